/*
 * Android service that hosts a call session: it creates the JpCloudPresenter in onCreate and acts
 * as its view, showing toasts and stopping itself when the presenter finishes. A headset-plug
 * receiver registered at the same time forwards each broadcast to enableSpeaker. onDestroy undoes
 * that setup by recycling the surface view, removing the presenter's manager listeners and
 * unregistering the receiver.
 */
package com.pingan.doctor.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.IBinder;
import androidx.annotation.Nullable;
import android.util.Log;

import com.ixrovo.usercenter.utils.Const;

public class JpCloudService extends Service implements IJpCloudView {
    private JpCloudPresenter mPresenter;

    /**
     * Registered only after mPresenter is assigned in onCreate, since onReceive dereferences it.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mPresenter.enableSpeaker(intent);
        }
    };



    @Override
    public void onCreate() {
        super.onCreate();
        mPresenter = new JpCloudPresenter(this);
        registerReceiver(mReceiver, new IntentFilter("android.intent.action.HEADSET_PLUG"));
        Log.i(JpCloudModel.TAG, "on create");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.recycleSurfaceView();
        mPresenter.removeListener();
        unregisterReceiver(mReceiver);
        Log.i(JpCloudModel.TAG, "on destroy");
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a fresh binder with no methods for clients to call.
        return new JpCloudBinder();
    }

    @Override
    public void showToast(String text) {

    }

    @Override
    public void showToast(int stringId) {
        Const.showToast(this, stringId);
    }

    @Override
    public Context getAppContext() {
        return getApplicationContext();
    }

    @Override
    public void finishView() {
        stopSelf();
    }

    @Override
    public void onRequestReceived(int requestType) {

    }

    @Override
    public void showLoadingView() {

    }

    @Override
    public void dismissLoadingView() {

    }

    public class JpCloudBinder extends Binder {

    }
}
