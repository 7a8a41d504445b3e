/*
 * Lists the user's quick replies and lets them be picked, edited, added, deleted or reordered by
 * drag. onCreate builds a QuickPresenter, reads the click mode from the Intent, binds the
 * DragSortListView to an adapter that reads every row from the presenter, and starts the query.
 * The title bar's right button toggles edit mode, which shows the delete and drag icons and
 * enables dragging. Server responses arrive through onRequestReceived and editor results through
 * onActivityResult. Both end in notifyDataSetChanged plus updateUI, which refreshes the list, the
 * title button, the footer and the hint.
 */
package com.pingan.doctor.ui.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.mobeta.android.dslv.DragSortListView;
import com.pingan.doctor.R;
import com.ixreza.agent.android.harvest.ActivityInfo;
import com.ixreza.agent.android.harvest.appstartinfo.AppStaticUtils;
import com.ixreza.agent.android.instrumentation.Instrumented;

/**
 * 快捷回复管理Activity
 */

@Instrumented
public class QuickReplyActivity extends BaseActivity implements ActivityIf {

    /**
     * Click modes: a row tap either returns its text and closes, or opens the editor for that row.
     */
    public static final int CLICK_MODE_FINISH_FOR_RESULT = 0;
    public static final int CLICK_MODE_EDIT = 1;
    /**
     * Result extra that holds the picked reply text.
     */
    public static final String KEY_CONTENT = "key_content";
    private DragSortListView mListView;
    private Button mAddButton;
    private QuickPresenter mPresenter;
    private TextView mLongPressTv;
    private ViewGroup mFooterVg;
    /**
     * Adapter with no data of its own: every count, item and text comes from mPresenter, so any
     * change to the model list must be followed by notifyDataSetChanged.
     */
    private final BaseAdapter mAdapter = new BaseAdapter() {

        @Override
        public int getCount() {
            return mPresenter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mPresenter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mPresenter.getItemId(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(QuickReplyActivity.this).inflate(R.layout.item_quick_reply, parent, false);
                holder = new ViewHolder();
                holder.contentTv = (TextView) convertView.findViewById(R.id.content_tv);
                holder.deleteIv = (ImageView) convertView.findViewById(R.id.delete_iv);
                holder.dragIv = (ImageView) convertView.findViewById(R.id.drag_iv);
                // The listeners are created once per inflated row and read holder.listenerIndex at
                // click time, so a recycled row acts on the position it was last bound to.
                holder.contentListener = v -> onContentClick(holder, v);
                holder.deleteListener = v -> onDeleteClick(holder, v);
                holder.contentTv.setOnClickListener(holder.contentListener);
                holder.deleteIv.setOnClickListener(holder.deleteListener);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.listenerIndex = position;
            holder.contentTv.setText(mPresenter.getContent(position));
            // 编辑状态下显示删除和拖动按钮
            int editVisible = mPresenter.canEdit() ? View.VISIBLE : View.GONE;
            holder.deleteIv.setVisibility(editVisible);
            holder.dragIv.setVisibility(editVisible);
            return convertView;
        }

        public void onDeleteClick(final ViewHolder holder, View v) {
            // Stores the row index in the presenter before showing the dialog, because the confirm
            // callback deletes by that stored index.
            mPresenter.setRemoveIndex(holder.listenerIndex);
            showDeleteDialog();
        }

        public void onContentClick(ViewHolder holder, View v) {
            // Content taps are ignored in edit mode.
            if (mPresenter.canEdit()) {
                return;
            }
            // A mode other than the two known ones does nothing.
            int clickMode = mPresenter.getClickMode();
            if (clickMode != CLICK_MODE_FINISH_FOR_RESULT) {
                if (clickMode == CLICK_MODE_EDIT) {
                    mPresenter.setEditIndex(holder.listenerIndex);
                    EditQuickReplyActivity.startForResult(QuickReplyActivity.this,
                            mPresenter.getContent(holder.listenerIndex),
                            mPresenter.getQuickReplyId(holder.listenerIndex), QuickModel.REQUEST_CODE_EDIT);
                }
            } else {
                // Select mode hands the text back in two ways, as the activity result under
                // KEY_CONTENT and as a local broadcast with a message extra, and then closes.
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled editor changes nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == QuickModel.REQUEST_CODE_ADD) {
            onAddResult(data);
        } else if (requestCode == QuickModel.REQUEST_CODE_EDIT) {
            onEditResult(data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        mPresenter = new QuickPresenter(this);
        // Without the extra, tapping a row opens the editor instead of returning a result.
        mPresenter.setClickMode(getIntent().getIntExtra(QuickModel.KEY_CLICK_MODE, CLICK_MODE_EDIT));
        setContentView(R.layout.activity_quick_reply);
        mListView = (DragSortListView) findViewById(R.id.drag_list_view);
        mLongPressTv = (TextView) findViewById(R.id.long_press_tv);
        mFooterVg = (ViewGroup) findViewById(R.id.footer_layout);
        mAddButton = (Button) findViewById(R.id.add_button);
        mListView.setAdapter(mAdapter);
        mListView.setDropListener(this::onItemDragged);
        mAddButton.setOnClickListener(this::onAddButtonClick);
        getTitleBar().setTitle("快捷回复");
        // The first label comes from the presenter; updateUI later changes only the button's text
        // and enabled state.
        getTitleBar().setRightButton(mPresenter.getRightButtonText(), this::onEditToggleClick);
        // Runs before the query, so an empty list shows the add footer and a disabled right button
        // straight away.
        updateUI();
        mPresenter.queryQuickReply();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        AppStaticUtils.onAppRestart(getClass().getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }

    @Override
    public void updateUI() {
        getTitleBar().setRightButtonText(mPresenter.getRightButtonText());
        getTitleBar().setRightButtonEnabled(mPresenter.isRightButtonEnabled());
        mFooterVg.setVisibility(mPresenter.getFooterVisible());
        mLongPressTv.setVisibility(mPresenter.getLongPressAndDragVisible());
        // Dragging is enabled only in edit mode.
        mListView.setDragEnabled(mPresenter.canEdit());
    }

    public void onItemDragged(int from, int to) {
        mPresenter.drag(from, to);
        // Skips the redraw when the row was dropped where it started.
        if (mPresenter.needNotifyChanged(from, to)) {
            mAdapter.notifyDataSetChanged();
        }
    }

    public void onEditToggleClick(View v) {
        // Order matters: updateQuickReply must see the old edit flag, so leaving edit mode sends
        // the new order before the flag flips and the rows are redrawn without their edit icons.
        mPresenter.updateQuickReply();
        mPresenter.reverseCanEdit();
        updateUI();
        mAdapter.notifyDataSetChanged();
    }

    public void onAddButtonClick(View v) {
        // A null text and id 0 open the editor for a new reply; its result returns with
        // REQUEST_CODE_ADD.
        EditQuickReplyActivity.startForResult(this, null, 0L, QuickModel.REQUEST_CODE_ADD);
    }

    /**
     * Per-row view cache; listenerIndex is the position last bound, which the click handlers read.
     */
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

    private void showDeleteDialog() {
        new AlertDialog.Builder(this)
                .setMessage("确定删除这条快捷回复吗？")
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.confirm, this::onDeleteConfirmClick)
                .show();
    }

    public void onDeleteConfirmClick(DialogInterface dialog, int which) {
        mPresenter.deleteQuickReplyFromNet();
    }

    /**
     * Builds the launch Intent with the given click mode under KEY_CLICK_MODE.
     */
    private static Intent getIntent(Context context, int clickModeFinishForResult) {
        Intent intent = new Intent(context, QuickReplyActivity.class);
        intent.putExtra(QuickModel.KEY_CLICK_MODE, clickModeFinishForResult);
        return intent;
    }

    private void onQueryQuickReplyReceived() {
        mAdapter.notifyDataSetChanged();
        updateUI();
    }

    private void onDeleteQuickReplyReceived() {
        mAdapter.notifyDataSetChanged();
        updateUI();
    }

    private void onUpdateQuickReplyReceived() {
        mAdapter.notifyDataSetChanged();
        updateUI();
    }

    private void onAddResult(Intent data) {
        mPresenter.onAddResult(data);
        mAdapter.notifyDataSetChanged();
        updateUI();
    }

    private void onEditResult(Intent data) {
        mPresenter.onEditResult(data);
        mAdapter.notifyDataSetChanged();
        updateUI();
    }

    public static void startForResult(Context context, int clickModeFinishForResult, int requestCode) {
        // 需要返回结果，只能由Activity启动
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(getIntent(context, clickModeFinishForResult), requestCode);
        }
    }

    public static void start(Context context, int clickMode) {
        Intent intent = getIntent(context, clickMode);
        // Starting from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void finish() {
        ActivityInfo.finishActivity(getClass().getName());
        super.finish();
    }

    @Override
    public void finishView() {
        finish();
    }

    @Override
    public Context getAppContext() {
        return getApplicationContext();
    }

    @Override
    public void showLoadingView() {
        super.showLoadingView();
    }

    @Override
    public void dismissLoadingView() {
        super.dismissLoadingView();
    }

    @Override
    public void onRequestReceived(int type) {
        switch (type) {
            case QuickModel.REQUEST_TYPE_QUERY_QUICK_REPLY:
                onQueryQuickReplyReceived();
                break;
            case QuickModel.REQUEST_TYPE_DELETE_QUICK_REPLY:
                onDeleteQuickReplyReceived();
                break;
            case QuickModel.REQUEST_TYPE_UPDATE_QUICK_REPLY:
                onUpdateQuickReplyReceived();
                break;
            // Unknown types are ignored.
            default:
                break;
        }
    }

    @Override
    public void showToast(String msg) {
        super.showToast(msg);
    }
}
