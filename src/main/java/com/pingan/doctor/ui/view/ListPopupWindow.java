/*
 * Shows a full-width drop-down list of DataEntity rows under an anchor view and reports the picked
 * row to one OnChangeListener. Callers must call setView before setData, because setView inflates
 * the layout and creates the adapter that setData notifies. setData copies rows into mData, which
 * the inner adapter reads for every row view. A row click forwards the row's entity and then
 * dismisses the window, and the dismiss listener then forwards onDismiss, so a click yields
 * onItemClick followed by onDismiss.
 */
package com.pingan.doctor.ui.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixrovo.bm.doctor.R;

import java.util.ArrayList;
import java.util.List;

public class ListPopupWindow extends PopupWindow implements AdapterView.OnItemClickListener {
    /**
     * Extra vertical offset in pixels passed to showAsDropDown, so the window opens 60 px below
     * the anchor's bottom edge.
     */
    private static final int Y_OFF = 60;
    private Context mContext;
    private LayoutInflater mInflater;
    private ListView mListView;
    private ListDataAdapter mAdapter;
    private List<DataEntity> mData = new ArrayList<DataEntity>();

    public static class DataEntity {
        public String id;
        public String displayText;
        /**
         * Drawable resource drawn left of the text; 0 leaves the row without an icon.
         */
        public int iconResId;

        public DataEntity() {
        }

        public DataEntity(String id, String showText) {
            this.id = id;
            this.displayText = showText;
        }
    }

    public ListPopupWindow(Context context) {
        super(context);
        mContext = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        setFocusable(true);
        setOutsideTouchable(true);
        // A non-null background together with the outside-touchable flag lets a touch outside the
        // window dismiss it.
        setBackgroundDrawable(new BitmapDrawable());
        // Width fills the parent and height wraps the rows.
        setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void showBelow(View anchor) {
        this.showAsDropDown(anchor, 0, Y_OFF);
    }

    public void setView() {
        View view = mInflater.inflate(R.layout.list_popup_window_layout, null);
        initView(view);
        this.setContentView(view);
    }

    private void initView(View view) {
        mListView = (ListView) view.findViewById(R.id.listPopupWindowListView);
        mAdapter = new ListDataAdapter();
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        setOnDismissListener(onDismissListener);
    }


    /**
     * Copies the given rows, so later changes to the caller's list do not reach the adapter; null
     * simply empties the list.
     */
    public void setData(List<DataEntity> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        mAdapter.notifyDataSetChanged();
    }

    private class ListDataAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mData == null ? 0 : mData.size();
        }

        @Override
        public DataEntity getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id later passed to onItemClick.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = mInflater.inflate(R.layout.list_popup_window_item, null);
            TextView text = view.findViewById(R.id.windowItemTextView);
            text.setText(getItem(position).displayText);
            text.setCompoundDrawablesWithIntrinsicBounds(getItem(position).iconResId, 0, 0, 0);
            return view;
        }
    }

    private OnDismissListener onDismissListener = new OnDismissListener() {

        @Override
        public void onDismiss() {
            if (mListener != null) {
                mListener.onDismiss();
            }
        }
    };

    private OnChangeListener mListener;

    public static interface OnChangeListener {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id, DataEntity dataEntity);

        public void onDismiss();
    }

    public void setOnChangeListener(OnChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mListener != null) {
            mListener.onItemClick(parent, view, position, id, mAdapter.getItem(position));
        }
        // Dismissing here fires onDismissListener, so the listener also gets onDismiss after every
        // item click.
        this.dismiss();
    }
}
