/*
 * Static helpers that take a Context which is either a proxy activity or a plugin's base activity,
 * find the paired activity on the other side, and return the side asked for, typed to a requested
 * class. The three-argument getActivity does the work. The getThat variants ask for the proxy side
 * (remote=false) and the getThis variants ask for the remote side (remote=true). The
 * single-argument getActivity only casts the Context to FragmentActivity.
 */
package com.ixrovo.video.launcher.dynamicload.utils;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.ixrovo.video.launcher.dynamicload.plugin.activity.VideoBaseActivity;
import com.ixrovo.video.launcher.dynamicload.plugin.activity.VideoBaseFragmentActivity;
import com.ixrovo.video.launcher.dynamicload.plugin.activity.VideoBaseFragmentAutoActivity;
import com.ixrovo.video.launcher.dynamicload.proxy.activity.VideoDLProxyActivity;
import com.ixrovo.video.launcher.dynamicload.proxy.activity.VideoDLProxyFragmentActivity;
import com.ixrovo.video.launcher.dynamicload.proxy.activity.VideoDLProxyFragmentAutoActivity;

/**
 * 运行过程中会涉及两种Activity：
 * （1）ProxyActivity：插件的代理Activity
 *           （1.1）VideoDLProxyActivity
 *           （1.2）VideoDLProxyFragmentAutoActivity
 *           （1.3）VideoDLProxyFragmentActivity
 *
 * （2）RemoteActivity：插件中定义的实际Activity
 *           （2.1）实现VideoBaseActivity
 *           （2.2）实现VideoBaseFragmentAutoActivity
 *           （2.3）实现VideoBaseFragmentActivity
 *
 */

public class DLContextUtils {
    /**
     * 获取Activity，remote=true获取到的是remote的Activity，否则获取到的是ProxyActivity
     */
    @Nullable
    public static Activity getActivity(@NonNull Context context, boolean remote) {
        // Passing Activity.class means any activity found on the requested side matches.
        return getActivity(context, Activity.class, remote);
    }

    //获取 proxy activity，即代理 activity
    @Nullable
    public static Activity getThatActivity(@NonNull Context context) {
        return getActivity(context, false);
    }

    //获取实际Activity
    @Nullable
    public static Activity getThisActivity(@NonNull Context context) {
        return getActivity(context, true);
    }

    /**
     * 直接将context转换为FragmentActivity
     */
    public static FragmentActivity getActivity(Context context) {
        // An unchecked cast: a Context that is not a FragmentActivity throws ClassCastException,
        // while null is returned as null.
        return (FragmentActivity) context;
    }

    // 获取 proxy activity，即代理 activity
    @Nullable
    public static <T extends Activity> T getThatActivity(@NonNull Context context, @NonNull Class<T> cla) {
        return getActivity(context, cla, false);
    }

    //获取实际Activity
    @Nullable
    public static <T extends Activity> T getThisActivity(@NonNull Context context, @NonNull Class<T> cla) {
        return getActivity(context, cla, true);
    }

    // cla 约束为Activity
    @Nullable
    public static <T extends Activity> T getActivity(@NonNull Context context, @NonNull Class<T> cla, boolean remote) {
        // Both start as null, so a Context matching none of the six types gives null for either
        // side.
        Activity proxyActivity = null;
        Activity remoteActivity = null;
        // 处理 proxy activity
        if (context instanceof VideoDLProxyActivity) {
            proxyActivity = (VideoDLProxyActivity) context;
            remoteActivity = (Activity) ((VideoDLProxyActivity) context).getRemoteActivity();
        } else if (context instanceof VideoDLProxyFragmentActivity) {
            proxyActivity = (VideoDLProxyFragmentActivity) context;
            remoteActivity = (Activity) ((VideoDLProxyFragmentActivity) context).getRemoteActivity();
        } else if (context instanceof VideoDLProxyFragmentAutoActivity) {
            proxyActivity = (VideoDLProxyFragmentAutoActivity) context;
            remoteActivity = (Activity) ((VideoDLProxyFragmentAutoActivity) context).getRemoteActivity();
        }
        // 处理 remote activity
        if (context instanceof VideoBaseActivity) {
            remoteActivity = (VideoBaseActivity) context;
            proxyActivity = ((VideoBaseActivity) context).getProxyActivity();
        } else if (context instanceof VideoBaseFragmentActivity) {
            remoteActivity = (VideoBaseFragmentActivity) context;
            proxyActivity = ((VideoBaseFragmentActivity) context).getProxyActivity();
        } else if (context instanceof VideoBaseFragmentAutoActivity) {
            remoteActivity = (VideoBaseFragmentAutoActivity) context;
            proxyActivity = ((VideoBaseFragmentAutoActivity) context).getProxyActivity();
        }

        // isInstance is false for null, so a missing partner or a partner of the wrong class both
        // give null. Example: for a VideoBaseActivity context, remote=true returns the context
        // itself, and remote=false returns its getProxyActivity() result if that result is an
        // instance of cla.
        if (remote) {
            if (cla.isInstance(remoteActivity)) {
                return cla.cast(remoteActivity);
            } else {
                return null;
            }
        } else {
            if (cla.isInstance(proxyActivity)) {
                return cla.cast(proxyActivity);
            } else {
                return null;
            }
        }
    }

}
