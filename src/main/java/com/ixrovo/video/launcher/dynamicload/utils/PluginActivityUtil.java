/*
 * Routes plugin requests to start an activity, or to start, bind, stop or unbind a service, from
 * the page Context a caller holds to the plugin base activity that performs them. Each route
 * checks the Context against three families, each a pair of a plugin base class and a proxy class,
 * and takes the plugin instance either from the Context itself or from the proxy's
 * getRemoteActivity(). Before acting, every route writes the plugin's package name and its
 * getPlugin().getFrom() value onto the wrapper, then builds the Intent from it. Service routes
 * also force the Intent's package to a host package name. Two lookups at the end return the plugin
 * instance behind a proxy fragment activity when it matches a requested class.
 */
package com.ixrovo.video.launcher.dynamicload.utils;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ixrovo.video.launcher.dynamicload.VideoIntentWrapper;
import com.ixrovo.video.launcher.dynamicload.plugin.activity.VideoBaseActivity;
import com.ixrovo.video.launcher.dynamicload.plugin.activity.VideoBaseFragmentActivity;
import com.ixrovo.video.launcher.dynamicload.plugin.activity.VideoBaseFragmentAutoActivity;
import com.ixrovo.video.launcher.dynamicload.plugin.activity.internal.IVideoPluginable;
import com.ixrovo.video.launcher.dynamicload.proxy.activity.VideoDLProxyActivity;
import com.ixrovo.video.launcher.dynamicload.proxy.activity.VideoDLProxyFragmentActivity;
import com.ixrovo.video.launcher.dynamicload.proxy.activity.VideoDLProxyFragmentAutoActivity;

import framework.internal.logging.base.Logger;

/**
 * Only static methods and no fields, so each result depends solely on the runtime type of the
 * Context passed in and the wrapper's contents.
 */
public class PluginActivityUtil {

    // 插件Page直接 唤醒 插件Page
    public static void pluginPage2Activity(Context page, VideoIntentWrapper pluginIntent) {
        // -1 means no result callback, because the routes only call the ForResult variant when
        // requestCode is greater than zero.
        pluginPage2Activity(page, pluginIntent, -1);
    }

    /**
     * @param requestCode 请求码，有请求码才有回调，否则无
     */
    public static void pluginPage2Activity(Context page, VideoIntentWrapper pluginIntent, int requestCode) {
        // Dispatches on the Context family. Null has no guard here, but instanceof is false for
        // null, so a null page falls through to the error log instead of throwing.
        if (page instanceof VideoBaseActivity || page instanceof VideoDLProxyActivity) {
            // pluginActivity2Activity itself handles all three families, so this branch could also
            // take the others. Only the family-specific methods below reject foreign contexts.
            pluginActivity2Activity(page, pluginIntent, requestCode);
        } else if (page instanceof VideoBaseFragmentActivity || page instanceof VideoDLProxyFragmentActivity) {
            pluginFragmentActivity2Activity(page, pluginIntent, requestCode);
        } else if (page instanceof VideoBaseFragmentAutoActivity || page instanceof VideoDLProxyFragmentAutoActivity) {
            pluginFragmentAutoActivity2Activity(page, pluginIntent, requestCode);
        } else {
            // An unrecognised Context, including null, is only logged. Nothing is launched and the
            // caller is not told.
            Logger.error("the context is error");
        }
    }

    /**
     * 插件Activity直接 唤醒 插件Activity
     */
    public static void pluginActivity2Activity(Context activity, VideoIntentWrapper pluginIntent) {
        // Same -1 convention as above: a plain start with no result callback.
        pluginActivity2Activity(activity, pluginIntent, -1);
    }

    /**
     * 插件Activity直接 唤醒 插件Activity
     */
    public static void pluginActivity2Activity(Context activity, VideoIntentWrapper pluginIntent, int requestCode) {
        // A null wrapper or null Context returns silently without logging, unlike the dispatch
        // methods, which log for unknown types.
        if (pluginIntent == null || activity == null) {
            return;
        }
        // The first family covers a plugin activity used directly or a proxy standing in for one.
        // In both cases the work is done on the VideoBaseActivity instance, not on the proxy.
        if (activity instanceof VideoBaseActivity || activity instanceof VideoDLProxyActivity) {
            VideoBaseActivity dlBasePluginActivity = null;
            if (activity instanceof VideoBaseActivity) {
                dlBasePluginActivity = ((VideoBaseActivity) activity);
            } else {
                // The remote activity is cast to VideoBaseActivity. If the proxy holds an instance
                // of another type, the cast throws ClassCastException. If it holds none, the null
                // branch below logs instead.
                dlBasePluginActivity = (VideoBaseActivity) ((VideoDLProxyActivity) activity).getRemoteActivity();
            }
            // The wrapper is changed in place before getIntent is called, so the caller's wrapper
            // keeps this package name and entry origin after the call returns.
            if (dlBasePluginActivity != null) {
                //增加插件包名赋值
                pluginIntent.setPluginPackage(dlBasePluginActivity.getPackageName());
                //增加调起入口
                pluginIntent.setFrom(dlBasePluginActivity.getPlugin().getFrom());
                // Worked cases: requestCode 5 starts for result with 5. Both 0 and -1 take the
                // plain start, so 0 cannot be used as a real request code.
                if (requestCode > 0) {
                    dlBasePluginActivity.startPluginActivityForResult(pluginIntent.getIntent(activity), requestCode);
                } else {
                    dlBasePluginActivity.startPluginActivity(pluginIntent.getIntent(activity));
                }
            } else {
                Logger.error("dlBasePluginActivity is null");
            }
        } else if (activity instanceof VideoBaseFragmentActivity || activity instanceof VideoDLProxyFragmentActivity) {
            // Same pattern for the fragment-activity family: use the Context directly, or unwrap
            // the proxy's remote activity as a VideoBaseFragmentActivity.
            VideoBaseFragmentActivity dlBasePluginFragmentActivity = null;
            if (activity instanceof VideoBaseFragmentActivity) {
                dlBasePluginFragmentActivity = ((VideoBaseFragmentActivity) activity);
            } else {
                dlBasePluginFragmentActivity = (VideoBaseFragmentActivity) ((VideoDLProxyFragmentActivity) activity).getRemoteActivity();
            }
            if (dlBasePluginFragmentActivity != null) {
                //增加插件包名赋值
                pluginIntent.setPluginPackage(dlBasePluginFragmentActivity.getPackageName());
                //增加调起入口
                pluginIntent.setFrom(dlBasePluginFragmentActivity.getPlugin().getFrom());
                if (requestCode > 0) {
                    dlBasePluginFragmentActivity.startPluginActivityForResult(pluginIntent.getIntent(activity), requestCode);
                } else {
                    dlBasePluginFragmentActivity.startPluginActivity(pluginIntent.getIntent(activity));
                }
            } else {
                Logger.error("dlBasePluginFragmentActivity is null");
            }
        } else if (activity instanceof VideoBaseFragmentAutoActivity || activity instanceof VideoDLProxyFragmentAutoActivity) {
            // Same pattern for the auto fragment-activity family, whose remote activity is cast to
            // VideoBaseFragmentAutoActivity.
            VideoBaseFragmentAutoActivity dlBasePluginFragmentAutoActivity = null;
            if (activity instanceof VideoBaseFragmentAutoActivity) {
                dlBasePluginFragmentAutoActivity = ((VideoBaseFragmentAutoActivity) activity);
            } else {
                dlBasePluginFragmentAutoActivity = (VideoBaseFragmentAutoActivity) ((VideoDLProxyFragmentAutoActivity) activity).getRemoteActivity();
            }
            if (dlBasePluginFragmentAutoActivity != null) {
                //增加插件包名赋值
                pluginIntent.setPluginPackage(dlBasePluginFragmentAutoActivity.getPackageName());
                //增加调起入口
                pluginIntent.setFrom(dlBasePluginFragmentAutoActivity.getPlugin().getFrom());
                if (requestCode > 0) {
                    dlBasePluginFragmentAutoActivity.startPluginActivityForResult(pluginIntent.getIntent(activity), requestCode);
                } else {
                    dlBasePluginFragmentAutoActivity.startPluginActivity(pluginIntent.getIntent(activity));
                }
            } else {
                Logger.error("dlBasePluginFragmentAutoActivity is null");
            }
        } else {
            // A Context of none of the three families is only logged at debug level. No activity
            // is started.
            Logger.debug("dev_b", "pluginActivity2Activity \u6ca1\u6709\u5b9e\u73b0:" + activity);
        }

    }

    /**
     * 插件FragmentActivity直接 唤醒 插件FragmentActivity
     */
    public static void pluginFragmentActivity2Activity(Context fragmentActivity, VideoIntentWrapper pluginIntent) {
        // Plain start with no result callback, by the -1 convention.
        pluginFragmentActivity2Activity(fragmentActivity, pluginIntent, -1);
    }

    /**
     * 插件FragmentActivity直接 唤醒 插件FragmentActivity
     */
    public static void pluginFragmentActivity2Activity(Context fragmentActivity, VideoIntentWrapper pluginIntent, int requestCode) {
        // Unlike pluginActivity2Activity, this route accepts only the fragment-activity family.
        // Any other Context type is ignored with no log at all.
        if (pluginIntent == null || fragmentActivity == null) {
            return;
        }
        if (fragmentActivity instanceof VideoBaseFragmentActivity || fragmentActivity instanceof VideoDLProxyFragmentActivity) {
            VideoBaseFragmentActivity dlBasePluginFragmentActivity = null;
            if (fragmentActivity instanceof VideoBaseFragmentActivity) {
                dlBasePluginFragmentActivity = ((VideoBaseFragmentActivity) fragmentActivity);
            } else {
                // The proxy's remote activity becomes the launcher. A null remote is logged below,
                // and a remote of the wrong type throws on the cast.
                dlBasePluginFragmentActivity = (VideoBaseFragmentActivity) ((VideoDLProxyFragmentActivity) fragmentActivity).getRemoteActivity();
            }

            if (dlBasePluginFragmentActivity != null) {
                //增加插件包名赋值
                pluginIntent.setPluginPackage(dlBasePluginFragmentActivity.getPackageName());
                //增加调起入口
                pluginIntent.setFrom(dlBasePluginFragmentActivity.getPlugin().getFrom());
                // requestCode greater than zero requests a result. Zero or negative values start
                // plainly.
                if (requestCode > 0) {
                    dlBasePluginFragmentActivity.startPluginActivityForResult(pluginIntent.getIntent(fragmentActivity), requestCode);
                } else {
                    dlBasePluginFragmentActivity.startPluginActivity(pluginIntent.getIntent(fragmentActivity));
                }
            } else {
                Logger.error("dlBasePluginActivity is null");
            }
        }

    }

    /**
     * 插件FragmentActivity直接 唤醒 插件FragmentActivity
     */
    public static void pluginFragmentAutoActivity2Activity(Context fragmentActivity, VideoIntentWrapper pluginIntent, int requestCode) {
        // This route serves only the auto fragment-activity family. There is no two-argument
        // overload, so callers must always pass a request code, such as -1 for none.
        if (pluginIntent == null || fragmentActivity == null) {
            return;
        }
        // A Context outside this family does nothing and logs nothing.
        if (fragmentActivity instanceof VideoBaseFragmentAutoActivity || fragmentActivity instanceof VideoDLProxyFragmentAutoActivity) {
            VideoBaseFragmentAutoActivity dlBasePluginFragmentActivity = null;
            if (fragmentActivity instanceof VideoBaseFragmentAutoActivity) {
                dlBasePluginFragmentActivity = ((VideoBaseFragmentAutoActivity) fragmentActivity);
            } else {
                dlBasePluginFragmentActivity = (VideoBaseFragmentAutoActivity) ((VideoDLProxyFragmentAutoActivity) fragmentActivity).getRemoteActivity();
            }

            if (dlBasePluginFragmentActivity != null) {
                //增加插件包名赋值
                pluginIntent.setPluginPackage(dlBasePluginFragmentActivity.getPackageName());
                //增加调起入口
                pluginIntent.setFrom(dlBasePluginFragmentActivity.getPlugin().getFrom());
                // The same result rule as the other routes: only a positive requestCode asks for a
                // result.
                if (requestCode > 0) {
                    dlBasePluginFragmentActivity.startPluginActivityForResult(pluginIntent.getIntent(fragmentActivity), requestCode);
                } else {
                    dlBasePluginFragmentActivity.startPluginActivity(pluginIntent.getIntent(fragmentActivity));
                }
            } else {
                Logger.error("dlBasePluginActivity is null");
            }
        }

    }

    /**
     * Passes a null connection, which makes each bind route choose startPluginService instead of
     * binding.
     */
    public static void pluginPageStartService(Context context, VideoIntentWrapper pluginIntent) {
        pluginPageBindService(context, pluginIntent, null);
    }

    /**
     * Dispatches to the family-specific service route. A non-null conn binds and a null conn
     * starts the service.
     */
    public static void pluginPageBindService(Context context, VideoIntentWrapper pluginIntent, ServiceConnection conn) {
        if (pluginIntent == null || context == null) {
            return;
        }
        // Null is already rejected above, so the error branch below is reached only by Context
        // types outside the three families.
        if (context instanceof VideoBaseActivity || context instanceof VideoDLProxyActivity) {
            pluginActivityBindService(context, pluginIntent, conn);
        } else if (context instanceof VideoBaseFragmentActivity || context instanceof VideoDLProxyFragmentActivity) {
            pluginFragmentActivityBindService(context, pluginIntent, conn);
        } else if (context instanceof VideoBaseFragmentAutoActivity || context instanceof VideoDLProxyFragmentAutoActivity) {
            pluginFragmentAutoActivityBindService(context, pluginIntent, conn);
        } else {
            Logger.error("the context is error");
        }
    }

    /**
     * Passes a null connection, which makes each unbind route choose stopPluginService instead of
     * unbinding.
     */
    public static void stopServiceByPage(Context context, VideoIntentWrapper pluginIntent) {
        unbindServiceByPage(context, pluginIntent, null);
    }

    /**
     * Mirrors pluginPageBindService: the same family dispatch, ending in unbind when conn is
     * non-null and stop when it is null.
     */
    public static void unbindServiceByPage(Context context, VideoIntentWrapper pluginIntent, ServiceConnection conn) {
        if (pluginIntent == null || context == null) {
            return;
        }
        if (context instanceof VideoBaseActivity || context instanceof VideoDLProxyActivity) {
            unbindServiceByActivity(context, pluginIntent, conn);
        } else if (context instanceof VideoBaseFragmentActivity || context instanceof VideoDLProxyFragmentActivity) {
            unbindServiceByFragmentActivity(context, pluginIntent, conn);
        } else if (context instanceof VideoBaseFragmentAutoActivity || context instanceof VideoDLProxyFragmentAutoActivity) {
            unbindServiceByFragmentAutoActivity(context, pluginIntent, conn);
        } else {
            Logger.error("the context is error");
        }
    }

    /**
     * Binds or starts a service through a VideoBaseActivity, reached either directly or through
     * its proxy. Other Context types are ignored silently.
     */
    public static void pluginActivityBindService(Context context, VideoIntentWrapper pluginIntent, ServiceConnection conn) {
        if (pluginIntent == null || context == null) {
            return;
        }
        if (context instanceof VideoBaseActivity || context instanceof VideoDLProxyActivity) {

            // The host package source depends on the Context. A direct plugin activity uses its
            // application context's package. A proxy uses its own getPackageName().
            String hostPackageName = null;
            VideoBaseActivity dlBasePluginActivity = null;
            if (context instanceof VideoBaseActivity) {
                dlBasePluginActivity = ((VideoBaseActivity) context);
                // 主工程正常情况
                hostPackageName = dlBasePluginActivity.getApplicationContext().getPackageName();
            } else if (context instanceof VideoDLProxyActivity) {
                // 代理Activity
                hostPackageName = ((VideoDLProxyActivity) context).getPackageName();
                // The proxy branch takes its plugin instance from the remote activity. A null
                // remote leaves dlBasePluginActivity null and triggers the error log below.
                dlBasePluginActivity = (VideoBaseActivity) ((VideoDLProxyActivity) context).getRemoteActivity();
            }

            if (dlBasePluginActivity != null) {
                //增加插件包名赋值
                pluginIntent.setPluginPackage(dlBasePluginActivity.getPackageName());
                //增加调起入口
                pluginIntent.setFrom(dlBasePluginActivity.getPlugin().getFrom());
                // The Intent is built only after the wrapper has been given its package and
                // origin. Its package is then replaced by the host package resolved above.
                Intent intent = pluginIntent.getIntent(context);
                // 强制修改 Intent.setPackage()
                intent.setPackage(hostPackageName);
                Logger.debug("dev_a", "[pluginActivityBindService] proxy packageName:" + hostPackageName);
                if (conn != null) {
                    // BIND_AUTO_CREATE is the standard Android flag that creates the service, if
                    // needed, for as long as the binding exists.
                    dlBasePluginActivity.bindPluginService(intent, conn, Context.BIND_AUTO_CREATE);
                } else {
                    // With no connection, the service is started rather than bound.
                    dlBasePluginActivity.startPluginService(intent);
                }
            } else {
                Logger.error("dlBasePluginActivity is null");
            }
        }
    }

    /**
     * Counterpart of pluginActivityBindService. It resolves the host package and plugin instance
     * the same way, so the Intent is built as it was for the bind or start.
     */
    public static void unbindServiceByActivity(Context context, VideoIntentWrapper pluginIntent, ServiceConnection conn) {
        if (pluginIntent == null || context == null) {
            return;
        }
        if (context instanceof VideoBaseActivity || context instanceof VideoDLProxyActivity) {

            String hostPackageName = null;
            VideoBaseActivity dlBasePluginActivity = null;
            if (context instanceof VideoBaseActivity) {
                dlBasePluginActivity = ((VideoBaseActivity) context);
                // 主工程正常情况
                hostPackageName = dlBasePluginActivity.getApplicationContext().getPackageName();
            } else if (context instanceof VideoDLProxyActivity) {
                // 代理Activity
                hostPackageName = ((VideoDLProxyActivity) context).getPackageName();
                // The proxy case unwraps the remote VideoBaseActivity exactly as the bind route
                // does.
                dlBasePluginActivity = (VideoBaseActivity) ((VideoDLProxyActivity) context).getRemoteActivity();
            }

            if (dlBasePluginActivity != null) {
                //增加插件包名赋值
                pluginIntent.setPluginPackage(dlBasePluginActivity.getPackageName());
                //增加调起入口
                pluginIntent.setFrom(dlBasePluginActivity.getPlugin().getFrom());
                // The wrapper is stamped again before building the Intent, because this route does
                // not reuse the Intent built at bind time.
                Intent intent = pluginIntent.getIntent(context);
                // 强制修改 Intent.setPackage()
                intent.setPackage(hostPackageName);
                // A non-null conn unbinds. A null conn stops the service, pairing with the start
                // made by the bind route when it was given no connection.
                if (conn != null) {
                    dlBasePluginActivity.unBindPluginService(intent, conn);
                } else {
                    dlBasePluginActivity.stopPluginService(intent);
                }
            } else {
                Logger.error("dlBasePluginActivity is null");
            }
        }
    }

    /**
     * Fragment-activity version of pluginActivityBindService. It accepts only
     * VideoBaseFragmentActivity or its proxy.
     */
    public static void pluginFragmentActivityBindService(Context context, VideoIntentWrapper pluginIntent, ServiceConnection conn) {
        if (pluginIntent == null || context == null) {
            return;
        }
        if (context instanceof VideoBaseFragmentActivity || context instanceof VideoDLProxyFragmentActivity) {

            // The host package comes from the application context for a direct plugin activity, or
            // from the proxy's own package name.
            String hostPackageName = null;
            VideoBaseFragmentActivity dlBasePluginFragmentActivity = null;
            if (context instanceof VideoBaseFragmentActivity) {
                dlBasePluginFragmentActivity = ((VideoBaseFragmentActivity) context);
                // 主工程正常情况
                hostPackageName = dlBasePluginFragmentActivity.getApplicationContext().getPackageName();
            } else if (context instanceof VideoDLProxyFragmentActivity) {
                // 代理Activity
                hostPackageName = ((VideoDLProxyFragmentActivity) context).getPackageName();
                dlBasePluginFragmentActivity = (VideoBaseFragmentActivity) ((VideoDLProxyFragmentActivity) context).getRemoteActivity();
            }

            if (dlBasePluginFragmentActivity != null) {
                //增加插件包名赋值
                pluginIntent.setPluginPackage(dlBasePluginFragmentActivity.getPackageName());
                //增加调起入口
                pluginIntent.setFrom(dlBasePluginFragmentActivity.getPlugin().getFrom());
                // The Intent is built from the stamped wrapper, and then its package is
                // overwritten with the host package.
                Intent intent = pluginIntent.getIntent(context);
                // 强制修改 Intent.setPackage()
                intent.setPackage(hostPackageName);
                Logger.debug("dev_a", "[pluginFragmentActivityBindService] proxy packageName:" + hostPackageName);
                // A non-null conn binds with BIND_AUTO_CREATE. A null conn starts the service.
                if (conn != null) {
                    dlBasePluginFragmentActivity.bindPluginService(intent, conn, Context.BIND_AUTO_CREATE);
                } else {
                    dlBasePluginFragmentActivity.startPluginService(intent);
                }
            } else {
                Logger.error("dlBasePluginActivity is null");
            }
        }
    }

    /**
     * Fragment-activity counterpart of unbindServiceByActivity, with the same host package and
     * Intent steps.
     */
    public static void unbindServiceByFragmentActivity(Context context, VideoIntentWrapper pluginIntent, ServiceConnection conn) {
        if (pluginIntent == null || context == null) {
            return;
        }
        if (context instanceof VideoBaseFragmentActivity || context instanceof VideoDLProxyFragmentActivity) {

            String hostPackageName = null;
            VideoBaseFragmentActivity dlBasePluginFragmentActivity = null;
            if (context instanceof VideoBaseFragmentActivity) {
                dlBasePluginFragmentActivity = ((VideoBaseFragmentActivity) context);
                // 主工程正常情况
                hostPackageName = dlBasePluginFragmentActivity.getApplicationContext().getPackageName();
            } else if (context instanceof VideoDLProxyFragmentActivity) {
                // 代理Activity
                hostPackageName = ((VideoDLProxyFragmentActivity) context).getPackageName();
                dlBasePluginFragmentActivity = (VideoBaseFragmentActivity) ((VideoDLProxyFragmentActivity) context).getRemoteActivity();
            }

            if (dlBasePluginFragmentActivity != null) {
                //增加插件包名赋值
                pluginIntent.setPluginPackage(dlBasePluginFragmentActivity.getPackageName());
                //增加调起入口
                pluginIntent.setFrom(dlBasePluginFragmentActivity.getPlugin().getFrom());
                Intent intent = pluginIntent.getIntent(context);
                // 强制修改 Intent.setPackage()
                intent.setPackage(hostPackageName);
                // A non-null conn unbinds. A null conn stops the service.
                if (conn != null) {
                    dlBasePluginFragmentActivity.unBindPluginService(intent, conn);
                } else {
                    dlBasePluginFragmentActivity.stopPluginService(intent);
                }
            } else {
                Logger.error("dlBasePluginActivity is null");
            }
        }
    }

    /**
     * Auto fragment-activity version of the bind route. Other Context types are ignored silently.
     */
    public static void pluginFragmentAutoActivityBindService(Context context, VideoIntentWrapper pluginIntent, ServiceConnection conn) {
        if (pluginIntent == null || context == null) {
            return;
        }
        if (context instanceof VideoBaseFragmentAutoActivity || context instanceof VideoDLProxyFragmentAutoActivity) {

            // Host package resolution follows the same two cases as the other service routes.
            String hostPackageName = null;
            VideoBaseFragmentAutoActivity dlBasePluginFragmentActivity = null;
            if (context instanceof VideoBaseFragmentAutoActivity) {
                dlBasePluginFragmentActivity = ((VideoBaseFragmentAutoActivity) context);
                // 主工程正常情况
                hostPackageName = dlBasePluginFragmentActivity.getApplicationContext().getPackageName();
            } else if (context instanceof VideoDLProxyFragmentAutoActivity) {
                // 代理Activity
                hostPackageName = ((VideoDLProxyFragmentAutoActivity) context).getPackageName();
                dlBasePluginFragmentActivity = (VideoBaseFragmentAutoActivity) ((VideoDLProxyFragmentAutoActivity) context).getRemoteActivity();
            }

            if (dlBasePluginFragmentActivity != null) {
                //增加插件包名赋值
                pluginIntent.setPluginPackage(dlBasePluginFragmentActivity.getPackageName());
                //增加调起入口
                pluginIntent.setFrom(dlBasePluginFragmentActivity.getPlugin().getFrom());
                // The Intent is built, then its package is forced to the host package before
                // binding or starting.
                Intent intent = pluginIntent.getIntent(context);
                // 强制修改 Intent.setPackage()
                intent.setPackage(hostPackageName);
                Logger.info("dev_b", "[pluginFragmentAutoActivityBindService] proxy packageName:" + hostPackageName);
                // A non-null conn binds with BIND_AUTO_CREATE. A null conn starts the service.
                if (conn != null) {
                    dlBasePluginFragmentActivity.bindPluginService(intent, conn, Context.BIND_AUTO_CREATE);
                } else {
                    dlBasePluginFragmentActivity.startPluginService(intent);
                }
            } else {
                Logger.error("dlBasePluginFragmentAutoActivity is null");
            }
        }
    }

    /**
     * Auto fragment-activity counterpart of the unbind routes.
     */
    public static void unbindServiceByFragmentAutoActivity(Context context, VideoIntentWrapper pluginIntent, ServiceConnection conn) {
        if (pluginIntent == null || context == null) {
            return;
        }
        if (context instanceof VideoBaseFragmentAutoActivity || context instanceof VideoDLProxyFragmentAutoActivity) {

            String hostPackageName = null;
            VideoBaseFragmentAutoActivity dlBasePluginFragmentActivity = null;
            if (context instanceof VideoBaseFragmentAutoActivity) {
                dlBasePluginFragmentActivity = ((VideoBaseFragmentAutoActivity) context);
                // 主工程正常情况
                hostPackageName = dlBasePluginFragmentActivity.getApplicationContext().getPackageName();
            } else if (context instanceof VideoDLProxyFragmentAutoActivity) {
                // 代理Activity
                hostPackageName = ((VideoDLProxyFragmentAutoActivity) context).getPackageName();
                dlBasePluginFragmentActivity = (VideoBaseFragmentAutoActivity) ((VideoDLProxyFragmentAutoActivity) context).getRemoteActivity();
            }

            if (dlBasePluginFragmentActivity != null) {
                //增加插件包名赋值
                pluginIntent.setPluginPackage(dlBasePluginFragmentActivity.getPackageName());
                //增加调起入口
                pluginIntent.setFrom(dlBasePluginFragmentActivity.getPlugin().getFrom());
                Intent intent = pluginIntent.getIntent(context);
                // 强制修改 Intent.setPackage()
                intent.setPackage(hostPackageName);
                // A non-null conn unbinds. A null conn stops the service.
                if (conn != null) {
                    dlBasePluginFragmentActivity.unBindPluginService(intent, conn);
                } else {
                    dlBasePluginFragmentActivity.stopPluginService(intent);
                }
            } else {
                Logger.error("dlBasePluginActivity is null");
            }
        }
    }

    /**
     * Returns the plugin instance behind the proxy activity that holds the fragment, cast to
     * hostClass, or null.
     */
    @Nullable
    @SuppressWarnings("unchecked")
    public static <T> T getPluginHostActivity(@NonNull Fragment pluginFragment, @NonNull Class<T> hostClass) {
        // Fragment.getContext() returns null when the fragment is not attached. Null matches
        // neither proxy type, so the method then returns null.
        Context context = pluginFragment.getContext();
        IVideoPluginable<FragmentActivity> pluginActivity = null;
        // Only the two proxy fragment-activity types are unwrapped. A fragment held directly by a
        // plugin base activity leaves pluginActivity null, so null is returned.
        if (context instanceof VideoDLProxyFragmentActivity) {
            pluginActivity = ((VideoDLProxyFragmentActivity) context).getRemoteActivity();
        } else if (context instanceof VideoDLProxyFragmentAutoActivity) {
            pluginActivity = ((VideoDLProxyFragmentAutoActivity) context).getRemoteActivity();
        }
        // isInstance returns false for null and for a remote of another type, so one check covers
        // both a missing remote and a type mismatch. Example: for a proxy whose remote is a
        // VideoBaseFragmentActivity, passing VideoBaseFragmentActivity.class returns that remote.
        if (hostClass.isInstance(pluginActivity)) {
            // The unchecked cast is sound because isInstance has just confirmed the type.
            return (T) pluginActivity;
        } else {
            return null;
        }
    }

    /**
     * Same lookup as the Fragment overload, but starting from the activity itself instead of a
     * fragment's context.
     */
    @Nullable
    @SuppressWarnings("unchecked")
    public static <T> T getPluginHostActivity(@NonNull FragmentActivity pluginActivity, @NonNull Class<T> hostClass) {
        IVideoPluginable<FragmentActivity> activityIVideoPluginable = null;
        // A non-proxy activity leaves the variable null, so the isInstance check below returns
        // null.
        if (pluginActivity instanceof VideoDLProxyFragmentActivity) {
            activityIVideoPluginable = ((VideoDLProxyFragmentActivity) pluginActivity).getRemoteActivity();
        } else if (pluginActivity instanceof VideoDLProxyFragmentAutoActivity) {
            activityIVideoPluginable = ((VideoDLProxyFragmentAutoActivity) pluginActivity).getRemoteActivity();
        }
        // isInstance rejects both null and an instance of the wrong class, so the cast below runs
        // only on a matching instance.
        if (hostClass.isInstance(activityIVideoPluginable)) {
            return (T) activityIVideoPluginable;
        } else {
            return null;
        }
    }
}
