/*
 * Action menu shown as a frameless DialogFragment. setData chooses the menu entries from a
 * data-type code and keeps the object they act on. A tap hands that object and the chosen ItemType
 * to the listener, and then the dialog closes. The listener, title, object and menu are plain
 * fields, not fragment arguments or saved state.
 */
package com.pingan.doctor.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.pingan.doctor.R;
import com.ixreza.agent.android.harvest.crash.CrashTrail;
import com.ixreza.agent.android.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

@Instrumented
public class MessageItemActionDialog extends DialogFragment implements AdapterView.OnItemClickListener {

    public enum ItemType {
        COPY,//复制
        ADDMEDICARECORD,//加入病例
        MORE
    }

    private static class ItemData {
        public ItemData(String display, ItemType type) {
            displayText = display;
            this.type = type;
        }

        public String displayText;
        public ItemType type;
    }

    /**
     * Data-type codes accepted by setData; only DATA_TYPE_TXT maps to an entry in DataFactory.
     */
    public static final int DATA_TYPE_TXT = 0;

    public static final int DATA_TYPE_IMG = 1;

    public static final int DATA_TYPE_AUDIO = 2;

    private ListView mListView;
    private ItemAdapter mAdapter;
    private TextView mUserName;
    private OnItemClickListener mClickListener;
    /**
     * Rows the adapter reads; setData replaces them as a whole.
     */
    private final List<ItemData> mMenuDatas = new ArrayList<>();
    private String mTitle;
    /**
     * Object passed back unchanged to the listener on every tap.
     */
    private Object mObjData;

    /**
     * Public empty constructor, since the framework re-creates fragments through it; use
     * newInstance to also get the frameless transparent style.
     */
    public MessageItemActionDialog() {
    }

    public interface OnItemClickListener {
        void onItemClick(Object objData, ItemType type);
    }

    private static class DataFactory {
        /**
         * Builds a fresh list on each call: the text code gives a single COPY entry, and any other
         * code gives an empty list and so an empty menu.
         */
        public static List<ItemData> getDatas(int type) {
            final List<ItemData> list = new ArrayList<>();
            if (type == DATA_TYPE_TXT) {
                list.add(new ItemData("复制", ItemType.COPY));
            }

            return list;
        }
    }

    public static MessageItemActionDialog newInstance() {
        MessageItemActionDialog fragment = new MessageItemActionDialog();
        fragment.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.transparent_dialog);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setOnItemClickListener(OnItemClickListener mClickListener) {
        this.mClickListener = mClickListener;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    /**
     * Example: setData(msg, DATA_TYPE_TXT) leaves one COPY row, while setData(msg, DATA_TYPE_IMG)
     * leaves none. The adapter is notified only if it already exists, so a call made before the
     * view is built just fills mMenuDatas.
     */
    public void setData(Object obj, int type) {
        List<ItemData> datas = DataFactory.getDatas(type);

        mObjData = obj;

        mMenuDatas.clear();
        if (datas != null && !datas.isEmpty()) {
            mMenuDatas.addAll(datas);
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CrashTrail.getInstance().onItemClickEnter(view, position, MessageItemActionDialog.class);
        // The adapter is consulted only when a listener is set; the dialog is dismissed either
        // way.
        if (mClickListener != null) {
            ItemData selected = mAdapter.getItem(position);
            mClickListener.onItemClick(mObjData, selected.type);
        }
        dismiss();
    }

    private class ItemAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mMenuDatas.size();
        }

        @Override
        public ItemData getItem(int position) {
            return mMenuDatas.get(position);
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
}
