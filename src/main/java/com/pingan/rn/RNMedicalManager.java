/*
 * Wires the app into React Native at start-up and answers app facts to the consult kit. init
 * registers a scheme router, a factory that maps bridge names to native implementations, and the
 * module and view-manager classes. It then brings up the basic bridge services, the consult page
 * manager and the React Native manager, and finally requests upgrade settings. The display name,
 * version code and version name are read from the package once and kept in static fields, which
 * the app-info provider registered in registerModel reads on every call. All members are static.
 */
package com.pingan.rn;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.ixrovo.bricksandroid.basicsupport.Config.ConfigReader;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.component.log.AppLogger;
import com.ixrovo.healthmodulebridge.BridgeManager;
import com.ixrovo.healthmodulebridge.ServiceManager;
import com.ixrovo.reactnative.base.ReactNativeManager;
import com.ixrovo.reactnative.base.ResultCallback;
import com.ixrovo.reactnative.base.router.RnSchemeOperator;
import com.ixrovo.reactnative.base.router.RnSchemeRouter;
import com.ixrovo.reactnative.consult.kit.bridge.BridgeObjectFactory;
import com.ixrovo.reactnative.consult.kit.bridge.RnBridgeFactory;
import com.ixrovo.reactnative.consult.kit.bridge.ConsultBridge;
import com.ixrovo.reactnative.consult.kit.plugin.aispeech.module.JKNAiSpeechModule;
import com.ixrovo.reactnative.consult.kit.plugin.album.module.JKNImagePickerManager;
import com.ixrovo.reactnative.consult.kit.plugin.broadcast.JKNBroadcastManager;
import com.ixrovo.reactnative.consult.kit.plugin.config.JKNConfigManager;
import com.ixrovo.reactnative.consult.kit.plugin.config.JKNPropsManager;
import com.ixrovo.reactnative.consult.kit.plugin.file.module.JKNNetFileManager;
import com.ixrovo.reactnative.consult.kit.plugin.im.audio.JKNImAudioModule;
import com.ixrovo.reactnative.consult.kit.plugin.im.core.module.JKNDeleteDoctorChatMessage;
import com.ixrovo.reactnative.consult.kit.plugin.im.core.module.JKNIMLoginStatusObserver;
import com.ixrovo.reactnative.consult.kit.plugin.im.core.module.JKNMediaPickerManager;
import com.ixrovo.reactnative.consult.kit.plugin.im.core.module.JKNQueryDoctorChatHistoryMessage;
import com.ixrovo.reactnative.consult.kit.plugin.im.core.module.JKNReceiveDoctorChatMessageObserver;
import com.ixrovo.reactnative.consult.kit.plugin.im.core.module.JKNSendDoctorChatMessage;
import com.ixrovo.reactnative.consult.kit.plugin.im.core.module.JKNSendDoctorChatMessageResultObserver;
import com.ixrovo.reactnative.consult.kit.plugin.im.core.module.JKNSendDoctorChatReadACK;
import com.ixrovo.reactnative.consult.kit.plugin.im.core.module.JKNUnreadChatMessage;
import com.ixrovo.reactnative.consult.kit.plugin.image.JKNPictureBrowserViewManager;
import com.ixrovo.reactnative.consult.kit.plugin.location.JKNLocationManager;
import com.ixrovo.reactnative.consult.kit.plugin.log.JKNLoggerModule;
import com.ixrovo.reactnative.consult.kit.plugin.user.JKNUserInfoManager;
import com.ixrovo.reactnative.consult.kit.plugin.user.RNUserInfo;
import com.ixrovo.reactnative.model.RnSchemeModel;
import com.ixrovo.speech.R;
import com.ixrovo.support.util.AppVersionUtil;
import com.pingan.doctor.main.logging.DoctorMainLogger;
import com.pingan.rn.askbob.RNAskbobManager;
import com.pingan.rn.bridgeImpl.base.RnBasicBridgeImpl;
import com.pingan.rn.cache.JKNMemoryCache;
import com.pingan.rn.file.JKNChatFileManager;
import com.pingan.rn.file.RNFileSystemManager;
import com.pingan.rn.impl.aispeech.AiSpeechImpl;
import com.pingan.rn.impl.broadcast.RNMedBroadCastImpl;
import com.pingan.rn.impl.config.RNMedConfigManagerImpl;
import com.pingan.rn.impl.config.RNMedPropsModuleImpl;
import com.pingan.rn.impl.file.RNNetFileImpl;
import com.pingan.rn.impl.im.RNAlbumMediaImpl;
import com.pingan.rn.impl.im.RNDeleteDoctorChatMessageImpl;
import com.pingan.rn.impl.im.RNIMLoginStatusObserverImpl;
import com.pingan.rn.impl.im.RNImAudioModuleImpl;
import com.pingan.rn.impl.im.RNQueryDoctorChatHistoryMessageImpl;
import com.pingan.rn.impl.im.RNReceiveDoctorChatMessageObserverImpl;
import com.pingan.rn.impl.im.RNSendChatMessageImpl;
import com.pingan.rn.impl.im.RNSendDoctorChatMessageResultObserverImpl;
import com.pingan.rn.impl.im.RNSendDoctorChatReadACKImpl;
import com.pingan.rn.impl.im.RNUnreadChatMessageImpl;
import com.pingan.rn.impl.location.RNMedLocationManagerImpl;
import com.pingan.rn.impl.log.RNLoggerImpl;
import com.pingan.rn.impl.picture.RNPictureBrowserImpl;
import com.pingan.rn.impl.share.RNSetPasteboardImpl;
import com.pingan.rn.impl.share.RNShareMessageImpl;
import com.pingan.rn.impl.user.RNMedUserInfoManagerImpl;
import com.pingan.rn.impl.video.RNVideoConsultViewManagerImpl;
import com.pingan.rn.jsmodule.RNConsultChannelManager;
import com.pingan.rn.jsmodule.RNEventEmitter;
import com.pingan.rn.jsmodule.RNOfflineMessageModule;
import com.pingan.rn.lifecircle.JKAppLifeCircleModule;
import com.pingan.rn.msg.RNCoreDataManager;
import com.pingan.rn.msg.RNMessageReadedManager;
import com.pingan.rn.page.RNConsultPageManager;
import com.pingan.rn.page.RNInnerIMActivity;
import com.pingan.rn.premission.PermissionsAndroidModule;
import com.pingan.rn.record.RNAudioRecorderManager;
import com.pingan.rn.server.BridgeProviderImp;
import com.pingan.rn.server.ServiceProviderImp;
import com.pingan.rn.spm.RNMonitorManager;
import com.pingan.rn.third.reactnativecommunity.asyncstorage.AsyncStorageModule;
import com.pingan.rn.third.reactnativecommunity.picker.ReactDialogPickerManager;
import com.pingan.rn.third.reactnativecommunity.picker.ReactDropdownPickerManager;
import com.pingan.rn.upgrade.RnUpgradeChecker;
import com.pingan.rn.usr.UserInfoProvider;
import com.pingan.rn.utils.DisplayMetricsUtil;

import rnkit.common.plugin.consult.app.AppInfoProvider;
import lib.medic.reactnative.consult.core.ConsultAppContext;
import rnkit.common.plugin.consult.app.album.picker.impl.ImagePickerImpl;
import framework.infra.platform.helper.CrossingBridgeNotifier;

import rnboot.base.core.init.RnInitializer;

import rn.pajk.com.basemodules.bridge.ExecutorCacheProvider;
import com.ixrovo.reactnative.consult.kit.plugin.aispeech.module.JKNUSCEventModule;
import com.ixrovo.reactnative.consult.kit.plugin.api.JKNApiHelper;
import com.ixrovo.reactnative.consult.kit.plugin.avatardoc.JKN3DDoctorViewManager;
import com.ixrovo.reactnative.consult.kit.plugin.config.JKNConsultKitVersion;
import com.ixrovo.reactnative.consult.kit.plugin.copy.impl.JKNRNSetPasteboard;
import com.ixrovo.reactnative.consult.kit.plugin.crossing.JKNCrossingBridgeEmitterManager;
import com.ixrovo.reactnative.consult.kit.plugin.device.JKNDeviceMemory;
import com.ixrovo.reactnative.consult.kit.plugin.im.core.module.JKNImEventEmitter;
import com.ixrovo.reactnative.consult.kit.plugin.prompt.JKNPromptManager;
import com.ixrovo.reactnative.consult.kit.plugin.share.impl.JKNRNShareMessage;
import com.ixrovo.reactnative.consult.kit.plugin.user.JKNUserInfoEventEmitter;
import com.ixrovo.reactnative.consult.kit.plugin.video.JKNVideoConsultViewManager;
import com.ixrovo.reactnative.consult.kit.view.gradient.JKNLinearGradient;
import com.ixrovo.reactnative.consult.kit.view.image.RNPatchImage;
import com.ixrovo.reactnative.consult.kit.view.sheet.ActionSheetView;
import com.ixrovo.reactnative.module.ReactBaseSourceCode;
import com.pingan.rn.impl.avatardoctor.JKN3DDoctorView;
import com.pingan.rn.impl.video.JKNVideoConsultView;

public final class RNMedicalManager {

    /**
     * Cache for getDisplayName. An empty value means not yet resolved, so a lookup that leaves it
     * empty is tried again on the next call.
     */
    private static String displayName = "";
    /**
     * Cache for getVersionCode. Any value at or below zero counts as unset, so -1 forces the first
     * lookup, and a lookup that yields zero or less is repeated next time.
     */
    private static int versionCode = -1;
    /**
     * Cache for getVersionName; an empty value counts as unset, just as for displayName.
     */
    private static String versionName = "";

    // 获取应用实际名称
    public static String getDisplayName(Context context) {
        // Once any lookup has stored a non-empty name, it is returned without touching the
        // context.
        if (!TextUtils.isEmpty(displayName)) {
            return displayName;
        } else {
            try {
                PackageInfo packageInfo = null;
                try {
                    // Reads this app's own package with flags 0; only applicationInfo is used from
                    // the result.
                    packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                    int labelRes = packageInfo.applicationInfo.labelRes;
                    // labelRes is the resource id of the application label, which is resolved
                    // through the app's resources and cached before returning.
                    displayName = context.getResources().getString(labelRes);
                    return displayName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    // When the package lookup fails, the imported R class's app_name string is
                    // used instead and cached the same way.
                    displayName = context.getResources().getString(R.string.app_name);
                    return displayName;
                }
            } catch (Throwable e) {
                // Any other failure lands here and returns whatever is cached, which is empty on a
                // first call. This includes a null context and an exception thrown by the fallback
                // getString inside the inner catch. Nothing is stored, so the next call tries
                // again.
                return displayName;
            }
        }
    }

    // 获取app版本号
    public static int getVersionCode(Context context) {
        // A positive cached code is returned without consulting the context.
        if (versionCode > 0) {
            return versionCode;
        } else if (null != context) {
            // Whatever AppVersionUtil returns is stored, even zero or a negative value, though
            // such a value does not pass the check above and will be looked up again.
            versionCode = AppVersionUtil.getVersionCode(context);
            return versionCode;
        } else {
            // Without a context, a fixed fallback code is returned and not cached, so a later call
            // with a context still does the real lookup.
            return 30900;
        }
    }

    // 获取app版本名称
    public static String getVersionName(Context context) {
        // TextUtils.isEmpty treats null and empty alike, so either one leads to a fresh lookup.
        if (!TextUtils.isEmpty(versionName)) {
            return versionName;
        } else if (null != context) {
            // The name is cached only when a context is available.
            versionName = AppVersionUtil.getVersionName(context);
            return versionName;
        } else {
            // The fixed fallback name for a null context is not cached either.
            return "3.9.0";
        }
    }

    /**
     * All registrations run before ReactNativeManager.init, so the router, bridge factory,
     * modules, view managers and app-info provider are in place by the time it runs. The consult
     * page manager is initialised with the same Application just before it, and upgrade settings
     * are requested last.
     */
    public static void init(final Application application) {
        DoctorMainLogger.logger.log("initRNComp");
        registerRouter();
        registerObjectPool();
        registerModel(application);
        initBasicRn();
        RNConsultPageManager.init(application);
        ReactNativeManager.getInstance().init(application);
        RnUpgradeChecker.INSTANCE.downloadSetting(application);
    }

    /**
     * Injects the app's service and bridge providers into the ServiceManager and BridgeManager
     * singletons and registers the basic bridge executor. All of this happens before
     * RnInitializer.initialize, so those providers exist when initialisation runs.
     */
    private static void initBasicRn() {
        AppLogger.tag("rntest").info("initBasicRn----->");
        ServiceManager.get().injectServiceProvider(new ServiceProviderImp());
        BridgeManager.get().injectBridgeProvider(new BridgeProviderImp());
        ExecutorCacheProvider.register(new RnBasicBridgeImpl());
        RnInitializer.initialize();
    }

    /**
     * Registers native modules in two groups, registers view classes through registerPickers, and
     * then installs the AppInfoProvider. The Application received here is captured by that
     * provider and passed to the cached name and version getters.
     */
    private static void registerModel(final Application application) {
        // App-side modules. A consult-kit module in the next group whose RN_NAME is also tested in
        // registerObjectPool gets its implementation from that factory; a name the factory does
        // not list makes it return null.
        ResultCallback.registerModules(
                RNCoreDataManager.class,
                RNAskbobManager.class,
                PermissionsAndroidModule.class,
                DisplayMetricsUtil.class,
                JKAppLifeCircleModule.class,
                RNOfflineMessageModule.class,
                AsyncStorageModule.class,
                RNConsultChannelManager.class,
                JKNChatFileManager.class,
                RNEventEmitter.class,
                RNAudioRecorderManager.class,
                RNFileSystemManager.class,
                RNMonitorManager.class,
                JKNMemoryCache.class,
                RNMessageReadedManager.class);
        // The consult kit's modules, each answering under its own name.
        ResultCallback.registerModules(
                JKNAiSpeechModule.class,
                JKNUSCEventModule.class,
                JKNImagePickerManager.class,
                JKNApiHelper.class,
                JKN3DDoctorViewManager.class,
                JKNBroadcastManager.class,
                JKNConfigManager.class,
                JKNConsultKitVersion.class,
                JKNPropsManager.class,
                JKNRNSetPasteboard.class,
                JKNCrossingBridgeEmitterManager.class,
                JKNDeviceMemory.class,
                JKNNetFileManager.class,
                JKNImAudioModule.class,
                JKNDeleteDoctorChatMessage.class,
                JKNIMLoginStatusObserver.class,
                JKNImEventEmitter.class,
                JKNMediaPickerManager.class,
                JKNQueryDoctorChatHistoryMessage.class,
                JKNReceiveDoctorChatMessageObserver.class,
                JKNSendDoctorChatMessage.class,
                JKNSendDoctorChatMessageResultObserver.class,
                JKNSendDoctorChatReadACK.class,
                JKNUnreadChatMessage.class,
                JKNPictureBrowserViewManager.class,
                JKNLocationManager.class,
                JKNLoggerModule.class,
                JKNPromptManager.class,
                JKNRNShareMessage.class,
                JKNUserInfoEventEmitter.class,
                JKNUserInfoManager.class,
                JKNVideoConsultViewManager.class,
                ActionSheetView.class,
                ReactBaseSourceCode.class);
        // View classes go through registerPickers, not registerModules. This call covers the two
        // community pickers, the gradient and patch-image views, and the app's 3D doctor and video
        // consult views.
        ResultCallback.registerPickers(ReactDialogPickerManager.class, ReactDropdownPickerManager.class,
                JKNLinearGradient.class, RNPatchImage.class,
                JKN3DDoctorView.class, JKNVideoConsultView.class);
        // The provider is anonymous and keeps the Application from registerModel's parameter. Each
        // getter runs on every call, but name and versions come from the static caches after the
        // first successful lookup.
        ConsultAppContext.setAppInfoProvider(new AppInfoProvider() {
            @Override
            public String getAppDisplayName() {
                return RNMedicalManager.getDisplayName(application);
            }

            @Override
            public String getAppVersion() {
                return RNMedicalManager.getVersionName(application);
            }

            @Override
            public int getAppVersionCode() {
                return RNMedicalManager.getVersionCode(application);
            }

            @Override
            public String getAppId() {
                // The app id is a fixed string, returned unchanged.
                return "9";
            }

            @Override
            public String getChannelId() {
                // The channel is read from ConfigReader on every call and is not cached here.
                return ConfigReader.getChannel();
            }

            @Override
            public String getTFSUrl() {
                // The storage endpoints are fixed strings. The IM image and voice getters return
                // the same base, while the IM upload getter adds a path to that base.
                return "https://cdn.example/";
            }

            @Override
            public String getImImageTFSUrl() {
                return "https://message-im.example/";
            }

            @Override
            public String getImUploadFileTFSUrl() {
                return "https://message-im.example/tfs.do";
            }

            @Override
            public String getImVoiceTFSUrl() {
                return "https://message-im.example/";
            }

            @Override
            public String getUploadFileTFSUrl() {
                return "https://filegw.example/upload?tfsGroupId=0";
            }

            @Override
            public RNUserInfo getUserInfo() {
                // User info is asked of UserInfoProvider on every call rather than kept here.
                return UserInfoProvider.userInfo();
            }

            @Override
            public WritableMap getAppInfoExt() {
                // A new empty map is created on each call, so a caller that fills it does not
                // affect later calls.
                return Arguments.createMap();
            }

            @Override
            public String getDeviceToken() {
                // The device token is read from MobileApiConfig on every call.
                return MobileApiConfig.get().getDeviceToken();
            }

            @Override
            public int getEnvironmentType() {
                // Integer.valueOf parses the string to 4, and the result is unboxed to the int
                // return type.
                return Integer.valueOf("4");
            }
        });
    }

    /**
     * The factory is asked by name. Names are compared in order with equals, the first match wins,
     * a new implementation is built on every request, and any name not listed yields null.
     */
    private static void registerObjectPool() {
        // 按 RN 端传入的名称创建对应的 Bridge 实现
        RnBridgeFactory.register(new BridgeObjectFactory() {
            @Override
            public ConsultBridge get(ReactContext reactContext, String name) {
                if (JKNDeleteDoctorChatMessage.RN_NAME.equals(name)) {
                    return new RNDeleteDoctorChatMessageImpl();
                } else if (JKNIMLoginStatusObserver.RN_NAME.equals(name)) {
                    return new RNIMLoginStatusObserverImpl();
                } else if (JKNQueryDoctorChatHistoryMessage.RN_NAME.equals(name)) {
                    return new RNQueryDoctorChatHistoryMessageImpl();
                } else if (JKNReceiveDoctorChatMessageObserver.RN_NAME.equals(name)) {
                    return new RNReceiveDoctorChatMessageObserverImpl();
                } else if (JKNSendDoctorChatMessage.RN_NAME.equals(name)) {
                    return new RNSendChatMessageImpl();
                } else if (JKNSendDoctorChatMessageResultObserver.RN_NAME.equals(name)) {
                    return new RNSendDoctorChatMessageResultObserverImpl();
                } else if (JKNSendDoctorChatReadACK.RN_NAME.equals(name)) {
                    return new RNSendDoctorChatReadACKImpl();
                } else if (JKNUnreadChatMessage.RN_NAME.equals(name)) {
                    return new RNUnreadChatMessageImpl();
                } else if (JKNImAudioModule.RN_NAME.equals(name)) {
                    return new RNImAudioModuleImpl();
                } else if (JKNPictureBrowserViewManager.RN_NAME.equals(name)) {
                    return new RNPictureBrowserImpl();
                } else if (JKNAiSpeechModule.RN_NAME.equals(name)) {
                    // Only the AI speech bridge receives the ReactContext; every other branch
                    // builds its implementation with no arguments.
                    return new AiSpeechImpl(reactContext);
                } else if (JKNImagePickerManager.RN_NAME.equals(name)) {
                    // ImagePickerImpl comes from the plugin library's album picker package, not
                    // from this app's own implementation packages.
                    return new ImagePickerImpl();
                } else if (JKNNetFileManager.RN_NAME.equals(name)) {
                    return new RNNetFileImpl();
                } else if ("JKNVideoConsultViewManager".equals(name)) {
                    return new RNVideoConsultViewManagerImpl();
                } else if (JKNPropsManager.RN_NAME.equals(name)) {
                    return new RNMedPropsModuleImpl();
                } else if (JKNConfigManager.RN_NAME.equals(name)) {
                    return new RNMedConfigManagerImpl();
                } else if (JKNUserInfoManager.RN_NAME.equals(name)) {
                    return new RNMedUserInfoManagerImpl();
                } else if (JKNBroadcastManager.RN_NAME.equals(name)) {
                    return new RNMedBroadCastImpl();
                } else if (JKNLocationManager.RN_NAME.equals(name)) {
                    return new RNMedLocationManagerImpl();
                } else if (JKNLoggerModule.RN_NAME.equals(name)) {
                    return new RNLoggerImpl();
                } else if (JKNMediaPickerManager.RN_NAME.equals(name)) {
                    return new RNAlbumMediaImpl();
                } else if ("RNSetPasteboard".equals(name)) {
                    return new RNSetPasteboardImpl();
                } else if("RNShareMessage".equals(name)){
                    return new RNShareMessageImpl();
                }
                // Unknown names fall through to null.
                return null;
            }
        });
    }

    /**
     * Routes exactly one scheme, plugin RN_PADP_Medical_Pictor with module index and component
     * Pictor, to an intent for RNInnerIMActivity.
     */
    private static void registerRouter() {
        RnSchemeRouter.register(new RnSchemeOperator() {
            @Override
            public boolean isOperator(RnSchemeModel scheme) {
                // All three fields must match exactly with equals, so a scheme that differs in any
                // one of them, even only in case, is not claimed.
                if ("RN_PADP_Medical_Pictor".equals(scheme.pluginid)
                        && "index".equals(scheme.moduleid)
                        && "Pictor".equals(scheme.componentname)) {
                    return true;
                }
                return false;
            }

            @Override
            public void operator(Context context, RnSchemeModel scheme) {
                Intent intent = null;
                // The same triple is checked again here, so for any other scheme the intent stays
                // null and startIntent is given null.
                if ("RN_PADP_Medical_Pictor".equals(scheme.pluginid)
                        && "index".equals(scheme.moduleid)
                        && "Pictor".equals(scheme.componentname)) {
                    // scheme.params is handed unchanged to the activity's intent builder.
                    intent = RNInnerIMActivity.getIntent(context, scheme.params);
                }
                CrossingBridgeNotifier.startIntent(context, intent);
            }

        });
    }


}
