/*
 * Host activity that stands in for a plugin activity. It builds a VideoDLProxyImpl with itself,
 * and once attach supplies an IVideoPluginable it forwards lifecycle, input, menu, permission and
 * window callbacks to it. Resources, assets and theme come from the helper when it returns them
 * and from the framework otherwise, while the class loader comes from the helper with no fallback.
 * Each forward sits behind a null check because the plugin reference stays null until attach runs.
 * Several lifecycle methods are also bracketed by ActivityInfo tracing calls.
 */
package com.ixrovo.video.launcher.dynamicload.proxy.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.ixrovo.video.launcher.dynamicload.plugin.activity.internal.IVideoPluginable;
import com.ixrovo.video.launcher.dynamicload.proxy.activity.internal.VideoDLAttachable;
import com.ixrovo.video.launcher.dynamicload.proxy.activity.internal.VideoDLProxyImpl;
import com.ryg.dynamicload.internal.DLPluginManager;
import com.ixreza.agent.android.harvest.ActivityInfo;
import com.ixreza.agent.android.harvest.appstartinfo.AppStaticUtils;
import com.ixreza.agent.android.harvest.crash.CrashTrail;
import com.ixreza.agent.android.instrumentation.Instrumented;

/**
 * Video - Video 需要使用的代理类
 * 此类内部存在两个身份，一个是 自身，一个是被代理的插件。
 */
@Instrumented
public class VideoDLProxyActivity extends Activity implements VideoDLAttachable<Activity>
{
    // proxy 代理实体，所有的生命周期都会通过此 proxy 来驱动插件来完成生命周期。
    protected IVideoPluginable<Activity> mRemoteActivity;

    /**
     * Created in the constructor, so the overridden getters can use it from the first framework
     * call onward.
     */
    private VideoDLProxyImpl impl;
    public VideoDLProxyActivity()
    {
        super();
        impl = new VideoDLProxyImpl(this);
    }

    @Override
    public void attach(IVideoPluginable<Activity> proxy, DLPluginManager pluginManager)
    {
        // Only the plugin reference is stored; the plugin manager argument is not kept.
        mRemoteActivity = proxy;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        // The framework dispatch runs in every case, but when a plugin is attached its return
        // value replaces the framework's.
        boolean result = super.dispatchTouchEvent(event);
        if (mRemoteActivity != null)
        {
            result = mRemoteActivity.dispatchTouchEvent(event);
        }
        return result;
    }

    @Override
    public AssetManager getAssets()
    {
        // The helper is asked twice; when it returns null, the framework's assets are used.
        return impl.getAssets() == null? super.getAssets():impl.getAssets();
    }

    @Override
    public ClassLoader getClassLoader()
    {
        // Unlike the resource getters there is no fallback, and the bundle handling in onCreate
        // and onSaveInstanceState depends on this loader.
        return impl.getClassLoader();
    }

    public IVideoPluginable<Activity> getRemoteActivity()
    {
        return mRemoteActivity;
    }

    @Override
    public Resources getResources()
    {
        return (impl.getResources() == null) ? super.getResources() : impl.getResources();
    }

    @Override
    public Resources.Theme getTheme() {
        return (impl.getTheme() == null) ? super.getTheme() : impl.getTheme();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // The plugin handles the result before the framework does, the plugin-first order most
        // callbacks below also follow.
        if(this.mRemoteActivity != null)
        {
            this.mRemoteActivity.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed()
    {
        if(this.mRemoteActivity != null)
        {
            this.mRemoteActivity.onBackPressed();
        }
        super.onBackPressed();

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        if(this.mRemoteActivity != null)
        {
            this.mRemoteActivity.onConfigurationChanged(newConfig);
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        if(savedInstanceState != null)
        {
            // The loader is set before super.onCreate, so the saved bundle can resolve classes
            // that only the helper's loader can see.
            savedInstanceState.setClassLoader(getClassLoader());
        }
        super.onCreate(savedInstanceState);
        // This runs after super.onCreate, so the activity is fully created when the helper
        // receives the launch intent.
        this.impl.onCreate(getIntent());
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        if(this.mRemoteActivity != null)
        {
            // The plugin's return value is ignored, and only the framework's result decides
            // whether the menu is shown.
            this.mRemoteActivity.onCreateOptionsMenu(menu);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy()
    {
        if(this.mRemoteActivity != null)
        {
            this.mRemoteActivity.onDestroy();
        }
        super.onDestroy();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event)
    {

        // The check short-circuits: if the plugin consumes the key, the framework handler is
        // skipped; otherwise the key falls through to it.
        if(this.mRemoteActivity != null && this.mRemoteActivity.onKeyDown(keyCode, event))
        {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        // Same rule as dispatchTouchEvent: the framework runs first, then an attached plugin's
        // result wins.
        boolean result = super.onKeyUp(keyCode, event);
        if (this.mRemoteActivity != null)
        {
            result = this.mRemoteActivity.onKeyUp(keyCode, event);
        }
        return result;
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        if(this.mRemoteActivity != null)
        {
            this.mRemoteActivity.onNewIntent(intent);
        }
        super.onNewIntent(intent);
    }

    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The selection is recorded in the crash trail before the plugin or the framework handles
        // it.
        CrashTrail.getInstance().onOptionsItemSelectedEnter(item, VideoDLProxyActivity.class);
        if(this.mRemoteActivity != null)
        {
            this.mRemoteActivity.onOptionsItemSelected(item);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        // The pause is reported to tracing before the plugin is paused.
        ActivityInfo.pauseActivity(getClass().getName());
        if(this.mRemoteActivity != null)
        {
            this.mRemoteActivity.onPause();
        }

        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        if(this.mRemoteActivity != null)
        {
            this.mRemoteActivity.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onRestart()
    {
        if(this.mRemoteActivity != null)
        {
            this.mRemoteActivity.onRestart();
        }
        super.onRestart();
        // The restart is reported only after both the plugin and the framework have restarted.
        AppStaticUtils.onAppRestart(getClass().getName());

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        if(this.mRemoteActivity != null)
        {
            this.mRemoteActivity.onRestoreInstanceState(savedInstanceState);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume()
    {
        // The resume trace opens before the plugin and the framework resume, and it is closed
        // after both have run.
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        if (this.mRemoteActivity != null)
        {
            this.mRemoteActivity.onResume();
        }
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());

    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        if (this.mRemoteActivity != null)
        {
            // The loader is set only when a plugin is attached, so the values the plugin writes
            // into the bundle can be read back with the same loader.
            outState.setClassLoader(getClassLoader());
            this.mRemoteActivity.onSaveInstanceState(outState);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart()
    {
        ActivityInfo.onStartTrace(getClass().getName());
        if(this.mRemoteActivity != null)
        {
            this.mRemoteActivity.onStart();
        }

        super.onStart();

        ActivityInfo.endStartTrace(getClass().getName());
    }

    @Override
    protected void onStop()
    {
        // Tracing learns of the stop before the plugin does.
        ActivityInfo.stopActivity();
        if(this.mRemoteActivity != null)
        {
            this.mRemoteActivity.onStop();
        }
        super.onStop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        boolean result = super.onTouchEvent(event);
        if (this.mRemoteActivity != null)
        {
            // Same rule as dispatchTouchEvent: an attached plugin's result replaces the
            // framework's.
            result = this.mRemoteActivity.onTouchEvent(event);
        }
        return result;
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams params)
    {
        if(this.mRemoteActivity != null)
        {
            this.mRemoteActivity.onWindowAttributesChanged(params);
        }
        super.onWindowAttributesChanged(params);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        if(this.mRemoteActivity != null)
        {
            this.mRemoteActivity.onWindowFocusChanged(hasFocus);
        }
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public ComponentName startService(Intent service)
    {
        return super.startService(service);
    }

    @Override
    public void finish()
    {
        super.finish();
        // Finishing is reported only after super.finish has run.
        ActivityInfo.finishActivity(getClass().getName());
    }
}
