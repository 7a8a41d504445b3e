/*
 * Shows a focusable popup that holds a list of DataEntity rows and reports picks and dismissal to
 * one OnChangeListener. The constructor inflates the content and wires the list to an inner
 * adapter that reads the popup's own mData, so setData only needs to refill that list and notify.
 * A tap forwards the row's entity to the listener and then dismisses the popup. That dismissal
 * fires the listener's onDismiss once setOnChangeListener has registered the dismiss hook.
 */
package com.pingan.doctor.ui.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;

import com.pingan.doctor.R;
import com.pingan.doctor.ui.view.WrapWidthListView;
import com.ixreza.agent.android.harvest.crash.CrashTrail;
import com.ixreza.agent.android.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

@Instrumented
public class ListPopupWindow extends PopupWindow implements AdapterView.OnItemClickListener {
    private final Context mContext;
    private final LayoutInflater mInflater;

    private WrapWidthListView mListView;
    private ListDataAdapter mAdapter;
    private OnChangeListener mListener;
    private final List<DataEntity> mData = new ArrayList<DataEntity>();
    /**
     * Forwards dismissal only while a listener is set; this hook is registered by
     * setOnChangeListener, not by the constructor.
     */
    private final PopupWindow.OnDismissListener onDismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            if (mListener != null) {
                mListener.onDismiss();
            }
        }
    };

    public ListPopupWindow(Context context) {
        super(context);
        this.mContext = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Sizes the popup window to its content in both directions.
        setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setView();
        // Focusable plus outside-touchable, with a non-null transparent background, lets a tap
        // outside or a back press close the popup.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    private void setView() {
        View root = mInflater.inflate(R.layout.popup_window_menu_list, null);
        initView(root);
        setContentView(root);
    }

    private void initView(View root) {
        mAdapter = new ListDataAdapter();
        mListView = (WrapWidthListView) root.findViewById(R.id.menu_list);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
    }

    /**
     * Copies the elements into the popup's own list, so later changes to the caller's list are not
     * seen; null simply leaves the menu empty.
     */
    public void setData(List<DataEntity> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Also installs the dismiss hook, so onDismiss is forwarded only after this has been called.
     */
    public void setOnChangeListener(OnChangeListener listener) {
        mListener = listener;
        setOnDismissListener(onDismissListener);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CrashTrail.getInstance().onItemClickEnter(view, position, ListPopupWindow.class);
        // The listener gets the entity at the tapped position before the popup closes, so
        // onItemClick always arrives before onDismiss.
        if (mListener != null) {
            mListener.onItemClick(parent, view, position, id, mAdapter.getItem(position));
        }
        dismiss();
    }

    private class ListDataAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public DataEntity getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return null;
        }
    }

    public static class DataEntity {
        public String id;
        public String displayText;
        public long categoryId;
        public int iconResId;
    }

    public interface OnChangeListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id,
                         DataEntity selectedData);

        void onDismiss();
    }
}
