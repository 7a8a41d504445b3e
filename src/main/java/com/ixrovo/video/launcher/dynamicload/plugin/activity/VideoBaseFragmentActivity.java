/*
 * Lets a fragment-capable activity run either normally or as a shell that redirects its window,
 * views, resources, fragment manager and loader manager to another FragmentActivity. Every
 * override reads the plugin object's from value. With 0 it calls the superclass; with anything
 * else it forwards to getProxyActivity(), returns a fixed value, or does nothing. The plugin
 * object is built lazily by getPlugin() and can be swapped through setPlugin(). onCreate sets the
 * mode from the saved-state bundle, and the plugin activity and service starters pass straight
 * through to the plugin object.
 */
package com.ixrovo.video.launcher.dynamicload.plugin.activity;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.loader.app.LoaderManager;

import com.ixrovo.eventanalysis.autoevent.activity.AutoEventFragmentActivity;
import com.ixrovo.video.launcher.dynamicload.plugin.activity.internal.IVideoPluginable;
import com.ixrovo.video.launcher.dynamicload.plugin.activity.internal.VideoDefaultPluginImpl;
import com.ixrovo.video.launcher.dynamicload.plugin.activity.internal.VideoPluginImpl;

/**
 * 插件框架Fragment-Activity基类
 */
public class VideoBaseFragmentActivity extends AutoEventFragmentActivity implements IVideoPluginable<FragmentActivity> {

    private static final String TAG = "VideoBaseFragmentActivity";

    /**
     * Left null until getPlugin() first runs or setPlugin() supplies a value; read it through
     * getPlugin() so the default is created.
     */
    VideoPluginImpl<FragmentActivity> mPluginImpl = null;

    /**
     * Builds the internal-mode default: from 0, with this activity as proxy and that, so every
     * getFrom() check calls super until something changes the mode.
     */
    private VideoPluginImpl<FragmentActivity> getDefaultPlugin() {
        VideoDefaultPluginImpl that = new VideoDefaultPluginImpl<FragmentActivity>();
        that.setFrom(0);
        that.setProxyActivity(this);
        that.setThat(this);
        return that;
    }

    /**
     * Forwarded with no mode check; its effect is whatever the plugin object does with the proxy
     * and plugin it is given.
     */
    @Override
    public void attach(FragmentActivity proxyActivity, Object plugin) {
        getPlugin().attach(proxyActivity, plugin);
    }

    /**
     * Returns the plugin object's int unchanged; the service and plugin-activity helpers never
     * consult the mode.
     */
    public int bindPluginService(Intent service, ServiceConnection conn, int flags) {
        return getPlugin().bindPluginService(service, conn, flags);
    }

    /**
     * In non-zero mode the view is added to the proxy, the same split used by finish() and each
     * setContentView overload.
     */
    @Override
    public void addContentView(View view, ViewGroup.LayoutParams params) {
        if (getPlugin().getFrom() == 0) {
            super.addContentView(view, params);
        } else {
            getProxyActivity().addContentView(view, params);
        }

    }

    /**
     * In non-zero mode the touch is swallowed and false is returned; onTouchEvent, onKeyDown,
     * onKeyUp and onOptionsItemSelected also return false in that mode.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (getPlugin().getFrom() == 0) {
            return super.dispatchTouchEvent(ev);
        }
        return false;
    }

    /**
     * In non-zero mode the lookup runs on the proxy, matching where setContentView placed the
     * layout.
     */
    @Override
    public <T extends View> T findViewById(int id) {
        if (getPlugin().getFrom() == 0) {
            return super.<T>findViewById(id);
        }
        return getProxyActivity().<T>findViewById(id);
    }

    @Override
    public void finish() {
        if (getPlugin().getFrom() == 0) {
            super.finish();
        } else {
            getProxyActivity().finish();
        }
    }

    /**
     * This getter and the later context, window and support-manager getters use one rule: super in
     * mode 0, getProxyActivity() otherwise.
     */
    @Override
    public Context getApplicationContext() {
        if (getPlugin().getFrom() == 0) {
            return super.getApplicationContext();
        }
        return getProxyActivity().getApplicationContext();
    }

    @Override
    public ClassLoader getClassLoader() {
        if (getPlugin().getFrom() == 0) {
            return super.getClassLoader();
        }
        return getProxyActivity().getClassLoader();

    }

    @Override
    public Intent getIntent() {
        if (getPlugin().getFrom() == 0) {
            return super.getIntent();
        }
        return getProxyActivity().getIntent();

    }

    @Override
    public LayoutInflater getLayoutInflater() {
        if (getPlugin().getFrom() == 0) {
            return super.getLayoutInflater();
        }
        return getProxyActivity().getLayoutInflater();

    }

    @Override
    public MenuInflater getMenuInflater() {
        if (getPlugin().getFrom() == 0) {
            return super.getMenuInflater();
        }
        return getProxyActivity().getMenuInflater();

    }

    /**
     * Here non-zero mode asks the plugin object for the name instead of the proxy, so the result
     * depends on the plugin object alone.
     */
    @Override
    public String getPackageName() {
        if (getPlugin().getFrom() == 0) {
            return super.getPackageName();
        }
        return getPlugin().getPackageName();

    }

    /**
     * Called by every override, so the first one to run, even before onCreate, creates the
     * default. setPlugin skips null, so this class's methods never clear the object once it
     * exists.
     */
    @Override
    public VideoPluginImpl<FragmentActivity> getPlugin() {
        if (mPluginImpl == null) {
            mPluginImpl = getDefaultPlugin();
        }
        return mPluginImpl;
    }

    /**
     * Returns this activity when the plugin object has no proxy, so the forwarding branches never
     * receive null from here.
     */
    public FragmentActivity getProxyActivity() {
        FragmentActivity proxyActivity = getPlugin().getProxyActivity();
        if (proxyActivity == null) {
            proxyActivity = this;
        }
        return proxyActivity;
    }

    @Override
    public Resources getResources() {
        if (getPlugin().getFrom() == 0) {
            return super.getResources();
        }
        return getProxyActivity().getResources();

    }

    @Override
    public SharedPreferences getSharedPreferences(String name, int mode) {
        if (getPlugin().getFrom() == 0) {
            return super.getSharedPreferences(name, mode);
        }
        return getProxyActivity().getSharedPreferences(name, mode);

    }

    /**
     * In non-zero mode fragment transactions go to the proxy's fragment manager, so fragments
     * added there live in the proxy's window.
     */
    @Override
    public FragmentManager getSupportFragmentManager() {
        if (getPlugin().getFrom() == 0) {
            return super.getSupportFragmentManager();
        }
        return getProxyActivity().getSupportFragmentManager();
    }

    /**
     * Loaders are redirected the same way, in the same mode, as the fragment manager.
     */
    @Override
    public LoaderManager getSupportLoaderManager() {
        if (getPlugin().getFrom() == 0) {
            return super.getSupportLoaderManager();
        }
        return getProxyActivity().getSupportLoaderManager();
    }

    @Override
    public Object getSystemService(String name) {
        if (getPlugin().getFrom() == 0) {
            return super.getSystemService(name);
        }
        return getProxyActivity().getSystemService(name);

    }

    /**
     * A null that from the plugin object falls back to this activity, as getProxyActivity() does
     * for the proxy.
     */
    @Override
    public FragmentActivity getThat() {
        FragmentActivity that = getPlugin().getThat();
        if (that == null) that = this;
        return that;
    }

    @Override
    public Window getWindow() {
        if (getPlugin().getFrom() == 0) {
            return super.getWindow();
        }
        return getProxyActivity().getWindow();

    }

    @Override
    public WindowManager getWindowManager() {
        if (getPlugin().getFrom() == 0) {
            return super.getWindowManager();
        }
        return getProxyActivity().getWindowManager();

    }

    /**
     * This callback and the lifecycle, permission, state and window callbacks that follow call
     * super only in mode 0; otherwise they are no-ops.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (getPlugin().getFrom() == 0) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        if (getPlugin().getFrom() == 0) {
            super.onBackPressed();
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (getPlugin().getFrom() == 0) {
            super.onConfigurationChanged(newConfig);
        }
    }

    /**
     * The mode is read only from the saved-state bundle's "extra.from" int. With a null bundle the
     * plugin object keeps its own from (0 by default), and a missing key yields 0. For example,
     * extra.from = 2 sets from to 2, so super.onCreate is not called and proxy and that stay
     * unchanged.
     */
    @Override
    public void onCreate(Bundle bundle) {
        if (bundle != null) {
            getPlugin().setFrom(bundle.getInt("extra.from", 0));
        }
        // In mode 0 the framework creation runs first. Proxy is then set to this activity, and
        // that is taken through getProxyActivity(), which here returns the proxy just stored.
        if (getPlugin().getFrom() == 0) {
            super.onCreate(bundle);
            getPlugin().setProxyActivity(this);
            getPlugin().setThat(getProxyActivity());
        }

    }

    /**
     * Non-zero mode answers true without inflating a menu, unlike the input handlers, which answer
     * false.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (getPlugin().getFrom() == 0) {
            return super.onCreateOptionsMenu(menu);
        }
        return true;
    }

    @Override
    public void onDestroy() {
        if (getPlugin().getFrom() == 0) {
            super.onDestroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (getPlugin().getFrom() == 0) {
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (getPlugin().getFrom() == 0) {
            return super.onKeyUp(keyCode, event);
        }
        return false;
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (getPlugin().getFrom() == 0) {
            super.onNewIntent(intent);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (getPlugin().getFrom() == 0) {
            return super.onOptionsItemSelected(item);
        }
        return false;
    }

    @Override
    public void onPause() {
        if (getPlugin().getFrom() == 0) {
            super.onPause();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull  int[] grantResults) {
        if (getPlugin().getFrom() == 0) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onRestart() {
        if (getPlugin().getFrom() == 0) {
            super.onRestart();
        }

    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (getPlugin().getFrom() == 0) {
            super.onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    public void onResume() {
        if (getPlugin().getFrom() == 0) {
            super.onResume();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (getPlugin().getFrom() == 0) {
            super.onSaveInstanceState(outState);
        }

    }

    @Override
    public void onStart() {
        if (getPlugin().getFrom() == 0) {
            super.onStart();
        }
    }

    @Override
    public void onStop() {
        if (getPlugin().getFrom() == 0) {
            super.onStop();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getPlugin().getFrom() == 0) {
            return super.onTouchEvent(event);
        }
        return false;
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams params) {
        if (getPlugin().getFrom() == 0) {
            super.onWindowAttributesChanged(params);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (getPlugin().getFrom() == 0) {
            super.onWindowFocusChanged(hasFocus);
        }
    }

    @Override
    public void setContentView(View view) {
        if (getPlugin().getFrom() == 0) {
            super.setContentView(view);
        } else {
            getProxyActivity().setContentView(view);
        }
    }

    /**
     * Null is ignored so the current object stays. A new object's from value takes effect on the
     * next override call, since each one reads getFrom() again.
     */
    @Override
    public void setPlugin(VideoPluginImpl<FragmentActivity> plugin) {
        if (plugin == null) return;
        this.mPluginImpl = plugin;
    }

    /**
     * Uses requestCode -1, which Android treats as not wanting a result; the start and its return
     * code are handled by the plugin object.
     */
    public int startPluginActivity(Intent intent) {
        return startPluginActivityForResult(intent, -1);
    }

    public int startPluginActivityForResult(Intent intent, int requestCode) {
        return getPlugin().startPluginActivityForResult(intent, requestCode);
    }

    /**
     * Start, stop and unbind forward the intent, and the connection where given, and return the
     * plugin object's int unchanged.
     */
    public int startPluginService(Intent service) {
        return getPlugin().startPluginService(service);
    }

    public int stopPluginService(Intent service) {
        return getPlugin().stopPluginService(service);
    }

    public int unBindPluginService(Intent service,ServiceConnection conn) {
        return getPlugin().unBindPluginService(service,conn);
    }

    /**
     * As with the other overloads, the proxy receives the view in non-zero mode, so later lookups
     * must go to the proxy as well.
     */
    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        if (getPlugin().getFrom() == 0) {
            super.setContentView(view, params);
        } else {
            getProxyActivity().setContentView(view, params);
        }
    }

    /**
     * The layout resource is inflated into the proxy in non-zero mode, which is why findViewById
     * and getWindow forward to the proxy in that mode too.
     */
    @Override
    public void setContentView(int layoutResID) {
        if (getPlugin().getFrom() == 0) {
            super.setContentView(layoutResID);
        } else {
            getProxyActivity().setContentView(layoutResID);
        }
    }
}
