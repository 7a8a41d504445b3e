/*
 * Lets one activity class run either as a normal Android activity or as code driven through
 * another activity, switching on the plugin's from mode. In internal mode each override calls the
 * framework superclass. Otherwise most view, window, resource and context calls go to the proxy
 * activity, lifecycle callbacks do nothing, and touch, key and menu-item callbacks report the
 * event as unhandled. getPlugin creates the plugin lazily with internal defaults; it can be
 * replaced through setPlugin or configured through attach, and it receives the service and
 * plugin-activity requests. onCreate may restore the mode from saved state before choosing a path.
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
 * Every override reads getPlugin().getFrom() at call time, so changing the mode or the plugin
 * takes effect on the next call rather than being fixed when the activity is created.
 */
public class VideoBaseFragmentAutoActivity extends AutoEventFragmentActivity implements IVideoPluginable<FragmentActivity> {

    private static final String TAG = VideoBaseFragmentAutoActivity.class.getSimpleName();

    /**
     * Package-private and null until getPlugin or setPlugin fills it; read it through getPlugin so
     * the default is created when needed.
     */
    VideoPluginImpl<FragmentActivity> mPluginImpl;

    public VideoBaseFragmentAutoActivity() {
        super();
        mPluginImpl = null;
    }

    /**
     * Builds the fallback plugin in internal mode with both the proxy and that set to this
     * activity, so an activity that is never attached behaves like an ordinary FragmentActivity.
     */
    private VideoPluginImpl<FragmentActivity> getDefaultPlugin() {
        VideoPluginImpl<FragmentActivity> plugin = new VideoDefaultPluginImpl<>();
        plugin.setFrom(VideoPluginImpl.FROM_INTERNAL);
        plugin.setProxyActivity(this);
        plugin.setThat(this);
        return plugin;
    }

    /**
     * In external mode the view goes into the proxy's content, not this instance's window, because
     * onCreate skips super in that mode.
     */
    @Override
    public void addContentView(View view, ViewGroup.LayoutParams layoutParams) {
        if (getPlugin().getFrom() == VideoPluginImpl.FROM_INTERNAL) {
            super.addContentView(view, layoutParams);
        } else {
            getProxyActivity().addContentView(view, layoutParams);
        }
    }

    public int bindPluginService(Intent intent, ServiceConnection service, int flags) {
        return getPlugin().bindPluginService(intent, service, flags);
    }

    /**
     * Returning false in external mode reports the touch as not consumed and skips the framework's
     * dispatch to this instance's window.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (getPlugin().getFrom() == VideoPluginImpl.FROM_INTERNAL) {
            return super.dispatchTouchEvent(event);
        } else {
            return false;
        }
    }

    /**
     * Lookups in external mode search the proxy's view tree, matching where setContentView puts
     * the layout in that mode.
     */
    @Override
    public <T extends View> T findViewById(int id) {
        if (getPlugin().getFrom() == VideoPluginImpl.FROM_INTERNAL) {
            return super.<T>findViewById(id);
        }
        return getProxyActivity().<T>findViewById(id);
    }

    @Override
    public void finish() {
        if (getPlugin().getFrom() == VideoPluginImpl.FROM_INTERNAL) {
            super.finish();
        } else {
            getProxyActivity().finish();
        }
    }

    @Override
    public Context getApplicationContext() {
        if (getPlugin().getFrom() == VideoPluginImpl.FROM_INTERNAL) {
            return super.getApplicationContext();
        }
        return getProxyActivity().getApplicationContext();
    }

    @Override
    public ClassLoader getClassLoader() {
        if (getPlugin().getFrom() == VideoPluginImpl.FROM_INTERNAL) {
            return super.getClassLoader();
        }
        return getProxyActivity().getClassLoader();
    }

    @Override
    public Intent getIntent() {
        if (getPlugin().getFrom() == VideoPluginImpl.FROM_INTERNAL) {
            return super.getIntent();
        }
        return getProxyActivity().getIntent();
    }

    @Override
    public LayoutInflater getLayoutInflater() {
        if (getPlugin().getFrom() == VideoPluginImpl.FROM_INTERNAL) {
            return super.getLayoutInflater();
        }
        return getProxyActivity().getLayoutInflater();
    }

    @Override
    public MenuInflater getMenuInflater() {
        if (getPlugin().getFrom() == VideoPluginImpl.FROM_INTERNAL) {
            return super.getMenuInflater();
        }
        return getProxyActivity().getMenuInflater();
    }

    /**
     * Unlike the other context getters, external mode asks the plugin rather than the proxy: with
     * the DL plugin this is the stored plugin package's name, or null if attach was given no
     * DLPluginPackage.
     */
    @Override
    public String getPackageName() {
        if (getPlugin().getFrom() == VideoPluginImpl.FROM_INTERNAL) {
            return super.getPackageName();
        }
        return getPlugin().getPackageName();
    }

    /**
     * Lazily creates the default internal plugin on first use, so this never returns null; a
     * plugin supplied through setPlugin before the first call replaces the default entirely.
     */
    @Override
    public VideoPluginImpl<FragmentActivity> getPlugin() {
        if (null == mPluginImpl) {
            mPluginImpl = getDefaultPlugin();
        }
        return mPluginImpl;
    }

    /**
     * Falls back to this activity when the plugin has no proxy, for example a DL plugin before
     * attach runs.
     */
    public FragmentActivity getProxyActivity() {
        FragmentActivity fragmentActivity = getPlugin().getProxyActivity();
        return fragmentActivity == null ? this : fragmentActivity;
    }

    @Override
    public Resources getResources() {
        if (getPlugin().getFrom() == VideoPluginImpl.FROM_INTERNAL) {
            return super.getResources();
        }
        return getProxyActivity().getResources();
    }

    @Override
    public SharedPreferences getSharedPreferences(String name, int mode) {
        if (getPlugin().getFrom() == VideoPluginImpl.FROM_INTERNAL) {
            return super.getSharedPreferences(name, mode);
        }
        return getProxyActivity().getSharedPreferences(name, mode);
    }

    @NonNull
    @Override
    public FragmentManager getSupportFragmentManager() {
        if (getPlugin().getFrom() == VideoPluginImpl.FROM_INTERNAL) {
            return super.getSupportFragmentManager();
        } else {
            return getProxyActivity().getSupportFragmentManager();
        }
    }

    @NonNull
    @Override
    public LoaderManager getSupportLoaderManager() {
        if (getPlugin().getFrom() == VideoPluginImpl.FROM_INTERNAL) {
            return super.getSupportLoaderManager();
        } else {
            return getProxyActivity().getSupportLoaderManager();
        }
    }

    @Override
    public Object getSystemService(String name) {
        if (getPlugin().getFrom() == VideoPluginImpl.FROM_INTERNAL) {
            return super.getSystemService(name);
        }
        return getProxyActivity().getSystemService(name);
    }

    @Override
    public Window getWindow() {
        if (getPlugin().getFrom() == VideoPluginImpl.FROM_INTERNAL) {
            return super.getWindow();
        }
        return getProxyActivity().getWindow();
    }

    @Override
    public WindowManager getWindowManager() {
        if (getPlugin().getFrom() == VideoPluginImpl.FROM_INTERNAL) {
            return super.getWindowManager();
        }
        return getProxyActivity().getWindowManager();
    }

    /**
     * Like the other void lifecycle overrides below, external mode does nothing here, so neither
     * this instance's superclass nor the proxy sees the callback through this method.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (getPlugin().getFrom() == VideoPluginImpl.FROM_INTERNAL) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        if (getPlugin().getFrom() == VideoPluginImpl.FROM_INTERNAL) {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (getPlugin().getFrom() == VideoPluginImpl.FROM_INTERNAL) {
            super.onConfigurationChanged(newConfig);
        }
    }

    /**
     * The mode must be settled before the branch that follows: a restored instance takes it from
     * the saved bundle, otherwise the current plugin's mode stands.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Reading extra.from with FROM_INTERNAL as the default means a bundle without that key
        // resets the mode to internal, even if a plugin was set to external before creation.
        if (savedInstanceState != null) {
            getPlugin().setFrom(savedInstanceState.getInt("extra.from", VideoPluginImpl.FROM_INTERNAL));
        }
        // External mode skips super.onCreate and leaves the plugin's proxy and that untouched, so
        // they stay whatever attach or setPlugin provided.
        if (getPlugin().getFrom() == VideoPluginImpl.FROM_INTERNAL) {
            super.onCreate(savedInstanceState);
            // 这里还把自身赋给了插件
            getPlugin().setProxyActivity(this);
            // The previous call has just made this the proxy, so that also becomes this; the two
            // calls must stay in this order because that is copied from the proxy.
            getPlugin().setThat(this.getPlugin().getProxyActivity());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (getPlugin().getFrom() == VideoPluginImpl.FROM_INTERNAL) {
            return super.onCreateOptionsMenu(menu);
        }
        // In external mode this returns true, which by the Activity contract means the menu should
        // be shown, without letting the superclass populate it.
        return true;
    }

    @Override
    public void onDestroy() {
        if (getPlugin().getFrom() == VideoPluginImpl.FROM_INTERNAL) {
            super.onDestroy();
        }
    }

    /**
     * A false result in external mode tells the caller the key was not handled here, leaving the
     * handling to the caller.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (getPlugin().getFrom() == VideoPluginImpl.FROM_INTERNAL) {
            return super.onKeyDown(keyCode, event);
        } else {
            return false;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (getPlugin().getFrom() == VideoPluginImpl.FROM_INTERNAL) {
            return super.onKeyUp(keyCode, event);
        } else {
            return false;
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (getPlugin().getFrom() == VideoPluginImpl.FROM_INTERNAL) {
            super.onNewIntent(intent);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (getPlugin().getFrom() == VideoPluginImpl.FROM_INTERNAL) {
            return super.onOptionsItemSelected(item);
        } else {
            return false;
        }
    }

    @Override
    public void onPause() {
        if (getPlugin().getFrom() == VideoPluginImpl.FROM_INTERNAL) {
            super.onPause();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (getPlugin().getFrom() == VideoPluginImpl.FROM_INTERNAL) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onRestart() {
        if (getPlugin().getFrom() == VideoPluginImpl.FROM_INTERNAL) {
            super.onRestart();
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (getPlugin().getFrom() == VideoPluginImpl.FROM_INTERNAL) {
            super.onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    public void onResume() {
        if (getPlugin().getFrom() == VideoPluginImpl.FROM_INTERNAL) {
            super.onResume();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (getPlugin().getFrom() == VideoPluginImpl.FROM_INTERNAL) {
            super.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onStart() {
        if (getPlugin().getFrom() == VideoPluginImpl.FROM_INTERNAL) {
            super.onStart();
        }
    }

    @Override
    public void onStop() {
        if (getPlugin().getFrom() == VideoPluginImpl.FROM_INTERNAL) {
            super.onStop();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getPlugin().getFrom() == VideoPluginImpl.FROM_INTERNAL) {
            return super.onTouchEvent(event);
        } else {
            return false;
        }
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams params) {
        if (getPlugin().getFrom() == VideoPluginImpl.FROM_INTERNAL) {
            super.onWindowAttributesChanged(params);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (getPlugin().getFrom() == VideoPluginImpl.FROM_INTERNAL) {
            super.onWindowFocusChanged(hasFocus);
        }
    }

    @Override
    public void setContentView(View view) {
        if (getPlugin().getFrom() == VideoPluginImpl.FROM_INTERNAL) {
            super.setContentView(view);
        } else {
            getProxyActivity().setContentView(view);
        }
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        if (getPlugin().getFrom() == VideoPluginImpl.FROM_INTERNAL) {
            super.setContentView(view, layoutParams);
        } else {
            getProxyActivity().setContentView(view, layoutParams);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        if (getPlugin().getFrom() == VideoPluginImpl.FROM_INTERNAL) {
            super.setContentView(layoutResID);
        } else {
            getProxyActivity().setContentView(layoutResID);
        }
    }

    /**
     * A null argument is ignored, so the current plugin, or the lazily created default, stays in
     * place; a non-null plugin is used as given, with whatever from mode, proxy and that it
     * already holds.
     */
    @Override
    public void setPlugin(VideoPluginImpl<FragmentActivity> plugin) {
        if (null == plugin) {
            return;
        }
        mPluginImpl = plugin;
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        if (getPlugin().getFrom() == VideoPluginImpl.FROM_INTERNAL) {
            super.setRequestedOrientation(requestedOrientation);
        } else {
            getProxyActivity().setRequestedOrientation(requestedOrientation);
        }
    }

    public int startPluginActivity(Intent intent) {
        // A requestCode of -1 follows the Android convention that a negative code asks for no
        // result; with the default plugin this becomes startActivityForResult(intent, -1), which
        // behaves like startActivity.
        return this.startPluginActivityForResult(intent, -1);
    }

    public int startPluginActivityForResult(Intent intent, int requestCode) {
        // The plugin service and activity methods only forward to the plugin and return its int;
        // the DL plugin returns 0 when it skips the request, and the default plugin returns 0 in
        // every case.
        return getPlugin().startPluginActivityForResult(intent, requestCode);
    }

    public int startPluginService(Intent intent) {
        return getPlugin().startPluginService(intent);
    }

    public int stopPluginService(Intent intent) {
        return getPlugin().stopPluginService(intent);
    }

    public int unBindPluginService(Intent intent, ServiceConnection conn) {
        return getPlugin().unBindPluginService(intent, conn);
    }

    /**********************************************************************************************/
    /*                                                                                            */
    /*****************************************IVideoPluginable*****************************************/
    /**********************************************************************************************/

    @Override
    public void attach(FragmentActivity activity, Object object) {
        // Configuration is left to the plugin: the default plugin forces internal mode, while the
        // DL plugin keeps its mode and also records a DLPluginPackage and a plugin manager.
        getPlugin().attach(activity, object);
    }

    /**
     * Falls back to this when the plugin has no that, mirroring getProxyActivity.
     */
    @Override
    public FragmentActivity getThat() {
        FragmentActivity that = getPlugin().getThat();
        return that == null ? this : that;
    }

}
