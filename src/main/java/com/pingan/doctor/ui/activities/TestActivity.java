package com.pingan.doctor.ui.activities;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.ixreza.agent.android.instrumentation.Instrumented;

@Instrumented
public class TestActivity extends BaseActivity {


    @Override
    public native Context getAppContext();

    @Override
    protected native void onCreate(Bundle savedInstanceState);

    @Override
    public native void handleMessage(Message msg);

    @Override
    protected native void onRestart();

    @Override
    protected native void onResume();

    @Override
    public native void onPause();

    @Override
    public native void onStop();

    @Override
    public native void onStart();

    @Override
    public native void finish();

    private native void initView();
}
