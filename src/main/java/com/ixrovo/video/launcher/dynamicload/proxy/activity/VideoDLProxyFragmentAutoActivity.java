/*
 * Runs a plugin activity inside this real FragmentActivity and passes the activity callbacks on to
 * it. onCreate hands the intent to VideoDLProxyImpl, which loads the plugin class and calls back
 * into attach. mRemoteActivity is therefore set only after that point, and stays null if loading
 * fails. Every forwarder checks for null and then falls back to the plain activity behaviour
 * alone. Asset, resource and theme lookups go to the same impl and use this activity's own while
 * no plugin package is loaded.
 */
package com.ixrovo.video.launcher.dynamicload.proxy.activity;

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
import androidx.fragment.app.FragmentActivity;

import com.ixrovo.eventanalysis.autoevent.activity.AutoEventFragmentActivity;
import com.ixrovo.video.launcher.dynamicload.plugin.activity.internal.IVideoPluginable;
import com.ixrovo.video.launcher.dynamicload.proxy.activity.internal.VideoDLAttachable;
import com.ixrovo.video.launcher.dynamicload.proxy.activity.internal.VideoDLProxyImpl;
import com.ryg.dynamicload.internal.DLPluginManager;

/**
 * Forwarding proxy for VideoBaseFragmentAutoActivity plugins, with the automatic event tracking of
 * AutoEventFragmentActivity. Same plugin-first order as VideoDLProxyFragmentActivity.
 */
public class VideoDLProxyFragmentAutoActivity extends AutoEventFragmentActivity implements VideoDLAttachable<FragmentActivity>
{
    private static final String TAG = VideoDLProxyFragmentAutoActivity.class.getSimpleName();

    /**
     * Set by attach during impl.onCreate; null before that and whenever the plugin could not be
     * launched.
     */
    protected IVideoPluginable<FragmentActivity> mRemoteActivity;
    /**
     * Built at field initialisation so the resource and class loader overrides below can be called
     * before onCreate; it returns nulls until a package is loaded.
     */
    private VideoDLProxyImpl impl = new VideoDLProxyImpl(this);

    @Override
    public void attach(IVideoPluginable<FragmentActivity> proxy, DLPluginManager pluginManager)
    {
        // The plugin manager argument is not kept; only the plugin instance is stored.
        this.mRemoteActivity = proxy;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        // The framework dispatch always runs. When a plugin is attached, its return value replaces
        // the framework's as the result.
        boolean result = super.dispatchTouchEvent(event);
        if (mRemoteActivity != null)
        {
            result = mRemoteActivity.dispatchTouchEvent(event);
        }
        return result;
    }

    public IVideoPluginable<FragmentActivity> getRemoteActivity()
    {
        return mRemoteActivity;
    }

    @Override
    public AssetManager getAssets()
    {
        return (impl.getAssets() == null) ? super.getAssets() : impl.getAssets();
    }

    @Override
    public ClassLoader getClassLoader()
    {
        // There is no super fallback here: the impl returns the plugin package's loader, or the
        // loader of its own class when no package is loaded.
        return impl.getClassLoader();
    }

    @Override
    public Resources getResources()
    {
        return (impl.getResources() == null) ? super.getResources() : impl.getResources();
    }

    @Override
    public Resources.Theme getTheme()
    {
        return (impl.getTheme() == null) ? super.getTheme() : impl.getTheme();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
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
    protected void onCreate(Bundle savedInstanceState)
    {
        // Saved state is discarded, so super.onCreate always gets null and restores no fragments;
        // a recreated activity starts fresh.
        if(savedInstanceState != null)
        {
            String   aTag =  "savedInstanceState" +savedInstanceState.toString();
            savedInstanceState.setClassLoader(getClassLoader());
            // saved fragment state is not restored
            savedInstanceState = null;
        }
        // super.onCreate must run before impl.onCreate, because the impl reads getIntent and
        // getTheme and launches the plugin against a created activity.
        super.onCreate(savedInstanceState);

        // This is where mRemoteActivity gets set: the impl loads the class, attaches it here and
        // calls its onCreate.
        this.impl.onCreate(getIntent());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // The plugin's return value is ignored; whether the menu shows is decided by super alone.
        if(this.mRemoteActivity != null)
        {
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
        // A true result from the plugin consumes the key, so super, and with it the default back
        // handling, is skipped.
        if(this.mRemoteActivity != null && this.mRemoteActivity.onKeyDown(keyCode, event))
        {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        boolean result = super.onKeyUp(keyCode, event);
        if (this.mRemoteActivity != null)
        {
            // The plugin's result overrides the framework's, as in dispatchTouchEvent.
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
        if(this.mRemoteActivity != null)
        {
            // The plugin's result is ignored, so the plugin cannot mark the item as handled here.
            this.mRemoteActivity.onOptionsItemSelected(item);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause()
    {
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
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        // super is not called, so only the plugin restores anything from this bundle.
        if(this.mRemoteActivity != null)
        {
            this.mRemoteActivity.onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    protected void onResume()
    {
        if(this.mRemoteActivity != null)
        {
            this.mRemoteActivity.onResume();
        }
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        if(this.mRemoteActivity != null)
        {
            // The bundle gets the plugin's class loader so that plugin classes written into it can
            // be read back. super is not called, so the activity saves no state of its own and
            // only the plugin's entries are stored.
            outState.setClassLoader(getClassLoader());
            this.mRemoteActivity.onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onStart()
    {
        if(this.mRemoteActivity != null)
        {
            this.mRemoteActivity.onStart();
        }

        super.onStart();
    }

    @Override
    protected void onStop()
    {
        if(this.mRemoteActivity != null)
        {
            this.mRemoteActivity.onStop();
        }
        super.onStop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // As in dispatchTouchEvent, super runs first and an attached plugin's result replaces it.
        boolean result = super.onTouchEvent(event);
        if (this.mRemoteActivity != null)
        {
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
}
