package com.pingan.doctor.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingan.doctor.ui.presenter.ToolBoxPresenter;
import com.ixreza.agent.android.instrumentation.Instrumented;

@Instrumented
public class ToolBoxActivity extends BaseActivity {

    private ToolBoxPresenter mPresenter;
    private GridView mGridView;

    public static native Intent getIntent(Context context);

    @Override
    public native void onCreate(Bundle savedInstanceState);

    @Override
    protected native void onRestart();

    @Override
    public native void onResume();

    @Override
    public native void onPause();

    @Override
    public native void onStop();

    @Override
    public native void onStart();

    @Override
    public native void finish();

    @Override
    public native Context getAppContext();

    public void onToolItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
        switch (pos) {
            case 0:
                QuickReplyActivity.start(mContext, 1);
                break;
        }
    }

    private class ViewHolder {
        ImageView mainIconIv;//主图标
        ImageView preOpenIconIv;
        TextView nameTv;//名称
    }
}
