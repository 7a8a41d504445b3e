/*
 * Maps plugin activity and service classes to the proxy classes listed in its tables. init hands
 * two resolvers to DLPluginManager. The activity resolver first picks a lookup table by which base
 * class the plugin class extends. It then scans that table for an entry whose short name occurs
 * anywhere in the plugin's fully qualified class name. The service resolver works the same way
 * with its single table, and a class that matches nothing resolves to null.
 */
package com.ixrovo.video.launcher.activity;

import android.app.Activity;
import android.app.Service;
import android.content.Context;

import androidx.annotation.NonNull;

import com.ixrovo.video.launcher.dynamicload.plugin.activity.VideoBaseActivity;
import com.ixrovo.video.launcher.dynamicload.plugin.activity.VideoBaseFragmentAutoActivity;
import com.ixrovo.video.launcher.dynamicload.plugin.service.VideoBaseService;
import com.ixrovo.video.launcher.service.RoomChatProxyService;
import com.ryg.dynamicload.DLBasePluginActivity;
import com.ryg.dynamicload.DLBasePluginFragmentActivity;
import com.ryg.dynamicload.DLBasePluginFragmentAutoActivity;
import com.ryg.dynamicload.internal.DLPluginManager;
import com.ryg.dynamicload.internal.IGetProxyActivityClass;
import com.ryg.dynamicload.internal.IGetProxyServiceClass;

/**
 * description: manager for video sdk plugin mode
 */

public class VideoPluginManger {
    /**
     * Pairs a name fragment with the proxy activity returned when a plugin class name contains
     * that fragment.
     */
    static class ActivityClassInfo {
        String activityName;
        Class<? extends Activity> activityClass;
        ActivityClassInfo(String name, Class<? extends Activity> cls) {
            activityName = name;
            activityClass = cls;
        }
    }

    /**
     * Service counterpart of ActivityClassInfo, used only by the service table.
     */
    static class ServiceClassInfo {
        String serviceName;
        Class<? extends Service> serviceClass;
        ServiceClassInfo(String name, Class<? extends Service> cls) {
            serviceName = name;
            serviceClass = cls;
        }
    }

    /**
     * 自动匹配Activity~
     */
    private static ActivityClassInfo[] FRAGMENT_AUTO_TABLE = {
            new ActivityClassInfo("ScrollHeadShowActivity", ScrollHeadShowProxyActivity.class),
    };

    /**
     * 手动匹配使用的Activity (Match Activity manually)
     */
    private static ActivityClassInfo[] SIMPLE_TABLE = {
            new ActivityClassInfo("VideoPreviewActivity", VideoPreviewProxyActivity.class),
            new ActivityClassInfo("VideoRecordActivity", VideoRecordProxyActivity.class),
            new ActivityClassInfo("TakePhotoPreviewActivity", TakePhotoPreviewProxyActivity.class),
            new ActivityClassInfo("PhotoPreviewActivity", PhotoPreviewProxyActivity.class),
            new ActivityClassInfo("TakePhotoActivity", TakePhotoProxyActivity.class),
    };

    /**
     * 支持fragment的Activity (supporting fragment)
     */
    private static ActivityClassInfo[] FRAGMENT_TABLE = {
            new ActivityClassInfo("VideoMainActivity", VideoMainProxyActivity.class),
            new ActivityClassInfo("VideoDetailActivity", VideoDetailProxyActivity.class),
            new ActivityClassInfo("VideoPickerActivity", VideoPickerProxyActivity.class),
            new ActivityClassInfo("PhotoPickerActivity", PhotoPickerProxyActivity.class),
    };

    /**
     * 自动匹配Activity 视频模块 (Match Activity automatically, video modules)
     */
    private static ActivityClassInfo[] VIDEO_FRAGMENT_AUTO_TABLE = {
            new ActivityClassInfo("RicherShowActivity", RicherShowProxyActivity.class),
            new ActivityClassInfo("ScrollShowActivity", ScrollShowProxyActivity.class),
            new ActivityClassInfo("PhoneLiveActivity", PhoneLiveProxyActivity.class),
            new ActivityClassInfo("LSMediaPlayActivity", LSMediaPlayProxyActivity.class),
            new ActivityClassInfo("LSConsultLiveActivity", LSConsultLiveProxyActivity.class),
            new ActivityClassInfo("ContentVideoActivity", ContentVideoProxyActivity.class),
    };

    /**
     * 手动匹配使用的Activity 视频模块 (Match Activity manually, video modules.)
     */
    private static ActivityClassInfo[] VIDEO_SIMPLE_TABLE = {
            new ActivityClassInfo("LiveEndActivity", LiveEndProxyActivity.class),
            new ActivityClassInfo("LSRankingListActivity", LSRankingListProxyActivity.class),
    };

    /**
     * Activity匹配方式
     */
    private static IGetProxyActivityClass proxyActivityClass = new IGetProxyActivityClass() {
        // Branch order decides the table: a class that extends more than one of these bases is
        // looked up only in the table of the first matching branch. A class that extends none of
        // them yields null without scanning any table.
        @Override
        public Class<? extends Activity> getProxyActivityClass(Class<?> cls) {
            // Returning early on null keeps the isAssignableFrom calls below from being given a
            // null argument.
            if (cls == null) {
                return null;
            }
            Class<? extends Activity> proxyCls = null;
            if (VideoBaseFragmentAutoActivity.class.isAssignableFrom(cls)) {
                // 支持Fragment的实现
                proxyCls = findFromTable(cls, VIDEO_FRAGMENT_AUTO_TABLE);
            } else if (VideoBaseActivity.class.isAssignableFrom(cls)) {
                // Once a branch is taken, a failed scan returns null even if the class name would
                // have matched a row in another table.
                proxyCls = findFromTable(cls, VIDEO_SIMPLE_TABLE);
            } else if (DLBasePluginFragmentAutoActivity.class.isAssignableFrom(cls)) {
                // 支持Fragment的实现
                proxyCls = findFromTable(cls, FRAGMENT_AUTO_TABLE);
            } else if (DLBasePluginActivity.class.isAssignableFrom(cls)) {
                proxyCls = findFromTable(cls, SIMPLE_TABLE);
            } else if (DLBasePluginFragmentActivity.class.isAssignableFrom(cls)) {
                proxyCls = findFromTable(cls, FRAGMENT_TABLE);
            }
            return proxyCls;
        }
    };

    /**
     * Service匹配方式
     */
    private static ServiceClassInfo[] VIDEO_SERVICE_TABLE = {
            new ServiceClassInfo("RoomChatService", RoomChatProxyService.class),
    };

    /**
     * Only VideoBaseService subclasses are looked up. For example, a.b.RoomChatService contains
     * RoomChatService and resolves to RoomChatProxyService, while any other service class gives
     * null.
     */
    private static IGetProxyServiceClass proxyServiceClass = cls -> {
        if (cls == null) {
            return null;
        }
        Class<? extends Service> proxyCls = null;
        if (VideoBaseService.class.isAssignableFrom(cls)) {
            proxyCls = findProxyServiceFromTable(cls, VIDEO_SERVICE_TABLE);
        }
        return proxyCls;
    };

    private static Class<? extends Service> findProxyServiceFromTable(@NonNull Class<?> cls,
                                                                      @NonNull ServiceClassInfo[] table) {

        for (ServiceClassInfo classInfo : table) {
            // Substring test on the full name, so a class such as a.b.MyRoomChatServiceImpl
            // matches too; the first matching row wins.
            if (cls.getName().contains(classInfo.serviceName)) {
                return classInfo.serviceClass;
            }
        }
        return null;
    }

    /**
     * Linear scan in table order that returns the first row whose name is a substring of
     * cls.getName(). For example, x.y.PhoneLiveActivity checked against the video auto table skips
     * RicherShowActivity and ScrollShowActivity, then matches PhoneLiveActivity and returns
     * PhoneLiveProxyActivity. Because matching uses contains, a row whose name occurs inside
     * another class's name can shadow later rows, so row order matters when adding entries.
     */
    private static Class<? extends Activity> findFromTable(@NonNull Class<?> cls,
                                                           @NonNull ActivityClassInfo[] table) {

        for (ActivityClassInfo classInfo : table) {
            if (cls.getName().contains(classInfo.activityName)) {
                return classInfo.activityClass;
            }
        }
        return null;
    }

    /**
     * Registers both resolvers with the manager obtained for this context. The tables here are
     * reached only through those resolvers, so no class is mapped before this runs.
     */
    public static void init(Context context) {
        DLPluginManager.getInstance(context).setGetProxyClassInterface(proxyActivityClass);
        DLPluginManager.getInstance(context).setGetProxyServiceInterface(proxyServiceClass);
    }

}
