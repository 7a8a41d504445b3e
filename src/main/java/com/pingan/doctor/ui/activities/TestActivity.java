/*
 * Developer test screen. onCreate inflates the layout and wires four buttons that each send an
 * empty message with their number to the inherited mHandler. handleMessage turns the message's
 * what value into a toast. The other lifecycle overrides only add ActivityInfo and AppStaticUtils
 * calls around or after super.
 */
package com.pingan.doctor.ui.activities;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.pingan.doctor.R;
import com.ixreza.agent.android.harvest.ActivityInfo;
import com.ixreza.agent.android.harvest.appstartinfo.AppStaticUtils;
import com.ixreza.agent.android.instrumentation.Instrumented;

/**
 * A developer's test screen: each of its four buttons posts its number to the screen's handler,
 * which shows it.
 */
@Instrumented
public class TestActivity extends BaseActivity {


    @Override
    public Context getAppContext() {
        // This returns the activity itself, while the other screens here return the application
        // context.
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        // initView must run after setContentView, because findViewById returns null before the
        // layout is inflated and setOnClickListener would then throw.
        initView();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    public void handleMessage(Message msg) {
        // Only msg.what is used; pressing the third button sends what = 3 and shows "测试3".
        showToast("测试" + msg.what);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        AppStaticUtils.onAppRestart(getClass().getName());
    }

    @Override
    protected void onResume() {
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
    public void onStart() {
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    @Override
    public void finish() {
        ActivityInfo.finishActivity(getClass().getName());
        super.finish();
    }

    private void initView() {
        findViewById(R.id.test_button_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // sendEmptyMessage fills only the what field, which is all handleMessage reads.
                mHandler.sendEmptyMessage(1);
            }
        });
        findViewById(R.id.test_button_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHandler.sendEmptyMessage(2);
            }
        });
        findViewById(R.id.test_button_3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHandler.sendEmptyMessage(3);
            }
        });
        findViewById(R.id.test_button_4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHandler.sendEmptyMessage(4);
            }
        });
    }
}
