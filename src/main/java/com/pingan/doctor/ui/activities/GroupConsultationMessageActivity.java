package com.pingan.doctor.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ixreza.agent.android.instrumentation.Instrumented;

/**
 * Screen that lists entries for one action id. Its data and adapter live in GroupPresenter.
 */
@Instrumented
public class GroupConsultationMessageActivity extends BaseActivity implements IGroupView {
    private GroupPresenter mPresenter;

    protected native void onCreate(Bundle paramBundle);

    protected native void onNewIntent(Intent paramIntent);

    public native void onResume();

    public native void onPause();

    public native void onStart();

    protected native void onRestart();

    public native void onStop();

    /**
     * Builds the launch intent. The action id decides which entries the presenter loads.
     */
    public static native Intent getIntent(Context context, int actionId);

    public native void showLoadingView();

    public native void dismissLoadingView();

    public native void showToast(String paramString);

    public native void finishView();

    public native void finish();

    public native Context getAppContext();

    public native Context getContext();

    public native void onRequestReceived(int paramInt);
}
