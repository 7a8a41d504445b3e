package com.pingan.doctor.ui.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.mobeta.android.dslv.DragSortListView;
import com.ixreza.agent.android.instrumentation.Instrumented;

/**
 * 快捷回复管理Activity
 */

@Instrumented
public class QuickReplyActivity extends BaseActivity implements ActivityIf {

    public static final int CLICK_MODE_FINISH_FOR_RESULT = 0;
    public static final int CLICK_MODE_EDIT = 1;
    public static final String KEY_CONTENT = "key_content";
    private DragSortListView mListView;
    private Button mAddButton;
    private QuickPresenter mPresenter;
    private TextView mLongPressTv;
    private ViewGroup mFooterVg;
    private final BaseAdapter mAdapter = new BaseAdapter() {

        @Override
        public native int getCount();

        @Override
        public native Object getItem(int position);

        @Override
        public native long getItemId(int position);

        @Override
        public native View getView(int position, View convertView, ViewGroup parent);

        public void onDeleteClick(final ViewHolder holder, View v) {
            mPresenter.setRemoveIndex(holder.listenerIndex);
            showDeleteDialog();
        }

        public void onContentClick(ViewHolder holder, View v) {
            if (mPresenter.canEdit()) {
                return;
            }
            int clickMode = mPresenter.getClickMode();
            if (clickMode != CLICK_MODE_FINISH_FOR_RESULT) {
                if (clickMode == CLICK_MODE_EDIT) {
                    mPresenter.setEditIndex(holder.listenerIndex);
                    EditQuickReplyActivity.startForResult(QuickReplyActivity.this,
                            mPresenter.getContent(holder.listenerIndex),
                            mPresenter.getQuickReplyId(holder.listenerIndex), QuickModel.REQUEST_CODE_EDIT);
                }
            } else {
                Intent intent = new Intent();
                intent.putExtra(KEY_CONTENT, mPresenter.getContent(holder.listenerIndex));
                setResult(RESULT_OK, intent);
                Intent eventIntent = new Intent("quickReplySelectedNativeEvent");
                eventIntent.putExtra("message", mPresenter.getContent(holder.listenerIndex));
                LocalBroadcastManager.getInstance(QuickReplyActivity.this).sendBroadcast(eventIntent);
                finish();
            }
        }
    };

    @Override
    protected native void onActivityResult(int requestCode, int resultCode, Intent data);

    @Override
    public native void onCreate(Bundle savedInstanceState);

    @Override
    protected native void onRestart();

    @Override
    public native void onStart();

    @Override
    public native void onResume();

    @Override
    public native void onPause();

    @Override
    public native void onStop();

    @Override
    public native void updateUI();

    public void onItemDragged(int from, int to) {
        mPresenter.drag(from, to);
        if (mPresenter.needNotifyChanged(from, to)) {
            mAdapter.notifyDataSetChanged();
        }
    }

    public void onEditToggleClick(View v) {
        mPresenter.updateQuickReply();
        mPresenter.reverseCanEdit();
        updateUI();
        mAdapter.notifyDataSetChanged();
    }

    public void onAddButtonClick(View v) {
        EditQuickReplyActivity.startForResult(this, null, 0L, QuickModel.REQUEST_CODE_ADD);
    }

    class ViewHolder {

        private TextView contentTv;
        private ImageView deleteIv;
        private ImageView dragIv;
        private View.OnClickListener contentListener;
        private View.OnClickListener deleteListener;
        private int listenerIndex;

        private ViewHolder() {
        }
    }

    private native void showDeleteDialog();

    public void onDeleteConfirmClick(DialogInterface dialog, int which) {
        mPresenter.deleteQuickReplyFromNet();
    }

    private static native Intent getIntent(Context context, int clickModeFinishForResult);

    private native void onQueryQuickReplyReceived();

    private native void onDeleteQuickReplyReceived();

    private native void onUpdateQuickReplyReceived();

    private native void onAddResult(Intent data);

    private native void onEditResult(Intent data);

    public static native void startForResult(Context context, int clickModeFinishForResult, int requestCode);

    public static native void start(Context context, int clickMode);

    @Override
    public native void finish();

    @Override
    public native void finishView();

    @Override
    public native Context getAppContext();

    @Override
    public native void showLoadingView();

    @Override
    public native void dismissLoadingView();

    @Override
    public native void onRequestReceived(int type);

    @Override
    public native void showToast(String msg);
}
