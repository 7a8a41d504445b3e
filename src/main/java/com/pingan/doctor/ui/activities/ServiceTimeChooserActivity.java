/*
 * Lists service durations fetched from the network and returns the tapped one to the caller.
 * onCreate reads the caller's current description, attaches an adapter over mListArray and starts
 * the fetch. The response replaces mResultList, whose descriptions are copied into mListArray in
 * the same order. The row whose text equals the caller's description shows a check mark. Tapping a
 * row stores its position and finishes with RESULT_OK, the item's description and its item code
 * parsed as an int.
 */
package com.pingan.doctor.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.ixrovo.hm.sdk.android.manager.DataNetManager;
import com.ixrovo.library.net.Api_DOCPLATFORM_FamousItem;
import com.ixrovo.library.net.Api_DOCPLATFORM_FamousItem_ArrayResp;
import com.pingan.doctor.R;
import com.pingan.doctor.ui.view.TitleBarView;
import com.ixrovo.im.core.xmpp.util.ToastUtil;
import com.ixrovo.hm.sdk.android.util.Preference;

import java.util.ArrayList;
import java.util.List;

public class ServiceTimeChooserActivity extends BaseActivity implements View.OnClickListener {
    private ListView mListView;

    private ChildrenListViewAdapter mCustomListAdapter;

    /**
     * Backing list shared with the adapter; it is rebuilt in place and followed by
     * notifyDataSetChanged.
     */
    private ArrayList<Item> mListArray = new ArrayList<Item>();

    /**
     * Raw items from the response; list positions index into it because mListArray is built in the
     * same order.
     */
    private List<Api_DOCPLATFORM_FamousItem> mResultList;

    private int mSelectedIndex = 0;

    /**
     * The caller's current description, or null when the extra is absent; the adapter checks for
     * null.
     */
    private String mItemDesc = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_time_chooser);

        Intent intent = getIntent();
        mItemDesc = intent.getStringExtra(Preference.EXTRA_SELECT_CURRENT_SERVICE_MINUTES_DESCRIPTION);

        onChildrenListGridViewCreate();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideInputMethod();
    }

    @Override
    public void showLeftBack() {
        super.showLeftBack();
        TitleBarView mTitleBarView = getTitleBar();
        if (mTitleBarView != null) {
            mTitleBarView.setLeftIcon(R.drawable.titlebar_back_icon, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideInputMethod();
                    onBackPressed();
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // No result is set on this path, so the caller receives no new values.
        super.onBackPressed();
        finish();
    }

    private void doSaveStatus() {
        // The item code must be a numeric string for Integer.valueOf below, e.g. "30" becomes 30.
        String priceType = mResultList.get(mSelectedIndex).itemCode;
        String describe = mResultList.get(mSelectedIndex).itemDesc;
        Intent intent = new Intent();
        intent.putExtra(Preference.EXTRA_SELECT_CURRENT_SERVICE_MINUTES_DESCRIPTION, describe);
        intent.putExtra(Preference.EXTRA_SELECT_CURRENT_SERVICE_PRICE_TYPE, Integer.valueOf(priceType));
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void hideInputMethod() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        IBinder windowToken = null;
        if (this != null && this.getCurrentFocus() != null) {
            windowToken = this.getCurrentFocus().getWindowToken();
        }
        if (imm != null && windowToken != null) {
            imm.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onTitleBarCreated() {
        getTitleBar().setTitle(R.string.service_time_title);
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        // Only the default branch exists, so every click is ignored here.
        switch (v.getId()) {
            default:
                break;
        }
    }

    public void getListFamousItemsFromNet() {
        DataNetManager.doListFamousItems(this, new OnResponseListener<Api_DOCPLATFORM_FamousItem_ArrayResp>() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                // On error only a toast is shown; the list keeps its previous contents, empty on
                // first load.
                ToastUtil.show(ServiceTimeChooserActivity.this, errorMessage);
            }

            @Override
            public void onComplete(Api_DOCPLATFORM_FamousItem_ArrayResp result) {
                // A null result keeps the previous items, but the list is still rebuilt from them.
                if (result != null) {
                    mResultList = result.value;
                }
                updateContactsListView();
            }
        });
    }

    private void onChildrenListGridViewCreate() {
        mListView = (ListView) findViewById(R.id.lv_service_time);
        mCustomListAdapter = new ChildrenListViewAdapter(mContext, R.layout.item_service_time_chooser, mListArray);
        mListView.setAdapter(mCustomListAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position doubles as the index into mResultList.
                mSelectedIndex = position;
                doSaveStatus();
            }
        });

        getListFamousItemsFromNet();
    }

    private void updateContactsListView() {
        // Clearing first keeps a repeated load from duplicating rows.
        mListArray.clear();
        if (mResultList != null) {
            for (int i = 0; i < mResultList.size(); i++) {
                Api_DOCPLATFORM_FamousItem currentItem = mResultList.get(i);
                // The index is stored but only the title is shown or compared.
                mListArray.add(new Item(currentItem.itemDesc, i));
            }
        }
        mCustomListAdapter.notifyDataSetChanged();
    }

    /**
     * Rows use the holder pattern: a new row is inflated and its views stored as its tag, and a
     * recycled row reads them back, so view lookups run once per inflated row.
     */
    public class ChildrenListViewAdapter extends ArrayAdapter<Item> {
        Context context;

        int layoutResourceId;

        /**
         * Receives the same list instance as mListArray, so rebuilding that list and calling
         * notifyDataSetChanged refreshes the rows.
         */
        ArrayList<Item> data = new ArrayList<Item>();

        public ChildrenListViewAdapter(Context context, int layoutResourceId, ArrayList<Item> imageTitleText) {
            super(context, layoutResourceId, imageTitleText);
            this.layoutResourceId = layoutResourceId;
            this.context = context;
            this.data = imageTitleText;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;
            RecordHolder holder = null;
            if(row == null) {
                // The context must be an Activity for this cast; here it is mContext.
                LayoutInflater inflater = ((Activity) context).getLayoutInflater();
                row = inflater.inflate(layoutResourceId, parent, false);

                holder = new RecordHolder();
                holder.txtTitle = (TextView) row.findViewById(R.id.txt_service_time_title);
                holder.checkedLayout = row.findViewById(R.id.checked_layout);

                row.setTag(holder);
            } else {
                holder = (RecordHolder) row.getTag();
            }

            Item imageTitles = data.get(position);
            holder.txtTitle.setText(imageTitles.getTitle());

            // Mark the currently selected duration
            if (mItemDesc != null && mItemDesc.equals(imageTitles.getTitle())) {
                holder.checkedLayout.setVisibility(View.VISIBLE);
            } else {
                holder.checkedLayout.setVisibility(View.INVISIBLE);
            }
            return row;
        }

        class RecordHolder {
            TextView txtTitle;
            View checkedLayout;
        }
    }

    /**
     * Pairs a row title with its position in the response; the int position is stored as a long.
     */
    private class Item {
        String title;

        long index;

        public Item(String title, int index) {
            super();
            this.title = title;
            this.index = index;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public long getIndex() {
            return index;
        }

        public void setIndex(long index) {
            this.index = index;
        }
    }
}
