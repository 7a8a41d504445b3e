/*
 * Declares the contract a pluggable activity exposes: the Activity lifecycle and input callbacks
 * it overrides, plus access to its plugin object and the activity that plugin works through. The
 * callback signatures match Activity's, so an implementing activity satisfies them with its own
 * overrides.
 */
package com.ixrovo.video.launcher.dynamicload.plugin.activity.internal;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.WindowManager;

import androidx.annotation.NonNull;

public interface IVideoPluginable<T extends Activity> {

    /**
     * proxyActivity is the activity to act through; remoteActivity is untyped, and the DL plugin
     * only uses it when it is a DLPluginPackage.
     */
    void attach(T proxyActivity, Object remoteActivity);
    boolean dispatchTouchEvent(MotionEvent ev);

    VideoPluginImpl<T> getPlugin();
    /**
     * Returns the activity from which the plugin's requests are issued.
     */
    T getThat();

    void onActivityResult(int requestCode, int resultCode, Intent data);
    void onBackPressed();
    void onConfigurationChanged(Configuration newConfig);
    void onCreate(Bundle savedInstanceState);
    boolean onCreateOptionsMenu(Menu menu);
    void onDestroy();
    boolean onKeyDown(int keyCode, KeyEvent event);
    boolean onKeyUp(int keyCode, KeyEvent event);
    void onNewIntent(Intent intent);
    boolean onOptionsItemSelected(MenuItem item);
    void onPause();
    void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);
    void onRestart();
    void onRestoreInstanceState(Bundle savedInstanceState);
    void onResume();
    void onSaveInstanceState(Bundle outState);
    void onStart();
    void onStop();
    boolean onTouchEvent(MotionEvent event);
    void onWindowAttributesChanged(WindowManager.LayoutParams params);
    void onWindowFocusChanged(boolean hasFocus);

    void setPlugin(VideoPluginImpl<T> plugin);
}
