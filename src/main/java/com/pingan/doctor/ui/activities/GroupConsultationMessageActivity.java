/*
 * Screen that lists the stored push notifications for one action id. Callers build its Intent with
 * the static getIntent, which puts the id under GroupModel.KEY_ACTION_ID. onCreate and onNewIntent
 * both read the id into GroupPresenter, reload the list off the main thread and clear the unread
 * count for that id. The list view's adapter comes from the presenter, which refreshes it when
 * loading finishes. The lifecycle overrides also report to the ActivityInfo tracing agent.
 */
package com.pingan.doctor.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.pingan.doctor.R;
import com.ixreza.agent.android.harvest.ActivityInfo;
import com.ixreza.agent.android.harvest.appstartinfo.AppStaticUtils;

import com.ixreza.agent.android.instrumentation.Instrumented;

@Instrumented
public class GroupConsultationMessageActivity extends BaseActivity implements IGroupView {
    private GroupPresenter mPresenter;

    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        mPresenter = new GroupPresenter(this);
        // setActionId must come before setDataFromPush, since the load queries by the stored id.
        mPresenter.setActionId(getIntent());
        setContentView(R.layout.activity_group_consultation_message);
        // The layout must contain a TitleBarView, or getTitleBar returns null and this line throws
        // NullPointerException.
        getTitleBar().setTitle("会诊消息");
        ListView listView = (ListView) findViewById(R.id.list_view);
        listView.setAdapter(mPresenter.getAdapter());
        mPresenter.setDataFromPush();
        mPresenter.updateMessageEntity();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored Intent keeps getIntent in step with the id now shown.
        setIntent(intent);
        mPresenter.setActionId(intent);
        mPresenter.setDataFromPush();
        mPresenter.updateMessageEntity();
    }

    public void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    public void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    public void onStart() {
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    protected void onRestart() {
        super.onRestart();
        AppStaticUtils.onAppRestart(getClass().getName());
    }

    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }

    /**
     * Static builder for callers; an Intent without this extra makes the screen use action id 0.
     */
    public static Intent getIntent(Context context, int actionId) {
        Intent intent = new Intent(context, GroupConsultationMessageActivity.class);
        intent.putExtra(GroupModel.KEY_ACTION_ID, actionId);
        return intent;
    }

    public void showLoadingView() {
        super.showLoadingView();
    }

    public void dismissLoadingView() {
        super.dismissLoadingView();
    }

    public void showToast(String text) {
        super.showToast(text);
    }

    public void finishView() {
        finish();
    }

    public void finish() {
        ActivityInfo.finishActivity(getClass().getName());
        super.finish();
    }

    public Context getAppContext() {
        return getApplicationContext();
    }

    public Context getContext() {
        return this;
    }

    public void onRequestReceived(int requestType) {
        super.onRequestReceived(requestType);
    }
}
