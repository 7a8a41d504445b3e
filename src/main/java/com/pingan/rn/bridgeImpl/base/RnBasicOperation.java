/*
 * Static handlers for bridge calls. Each reads its arguments by position from an Object array,
 * then fills a constants map the caller supplies, settles a React Promise, or forwards the call to
 * analytics, logging, navigation or network services. Most methods return at once when params is
 * null or empty. Only that first check is made, so the caller must supply every later index at the
 * type the method casts it to. getUserInfo returns the userInfo map as JSON and
 * getConstantsForUserInfoManager copies it into constants, so both report the same keys.
 */
package com.pingan.rn.bridgeImpl.base;

import android.os.Build;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.google.gson.JsonObject;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.healthmodulebridge.ServiceManager;
import com.ixrovo.healthmodulebridge.service.NetworkService;
import com.ixrovo.support.util.AppUtils;
import com.ixrovo.support.util.DeviceUtils;
import com.pingan.rn.bridgeImpl.model.ParamParser;
import com.ixreza.agent.android.instrumentation.Instrumented;
import com.ixreza.agent.android.instrumentation.JSONObjectInstrumentation;

import app.doctor.base.session.DoctorSessionManager;
import foundation.infra.config.AppConfig;
import framework.infra.platform.env.SdkInfo;
import framework.infra.platform.helper.CrossingBridgeNotifier;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public class RnBasicOperation {

    /**
     * params[0] must be the message String; false is passed as the second argument of
     * CrossingBridgeNotifier.log.
     */
    public static void log(Object[] params)
    {
        if (null != params && params.length > 0)
        {
            CrossingBridgeNotifier.log((String) params[0], false);
        }
    }

    /**
     * params[0] holds the request fields as a ReadableMap and params[1] is the Promise for the
     * result. The promise resolves with the response JSON as text, or rejects with the error code
     * as a string plus the message.
     */
    public static void sendRequest(final ReactApplicationContext reactApplicationContext, Object... params)
    {
        if (null != params && params.length > 0)
        {
            final ReadableMap readableMap = (ReadableMap) params[0];

            final Promise promise = (Promise) params[1];

            // A null map rejects at once, before any parsing or network call.
            if (null == readableMap)
            {
                promise.reject(new Throwable("readableMap is null"));
                return;
            }
            // The parsed result supplies apiName, javaParams and securityType to the request; if
            // isValidParam is false, the promise is rejected instead.
            ParamParser paramParser = ParamParser.newInstance(readableMap).parse();
            if (paramParser.isValidParam())
            {
                ServiceManager.get().getNetworkService().sendRequest(reactApplicationContext, paramParser.apiName, paramParser.javaParams, paramParser.securityType,
                        JsonObject.class,
                        new NetworkService.OnResponseListener<JsonObject>()
                        {

                            @Override
                            public void onInernError(int errorCode, String errorMessage)
                            {
                                // An error code of 500 rejects with the code "500" and the message
                                // the service supplied.
                                promise.reject(String.valueOf(errorCode), errorMessage);
                            }

                            @Override
                            public void onComplete(boolean isOk, JsonObject Json, int errorCode, String errorMessage)
                            {
                                // A true flag with a null body counts as a failure and goes
                                // through onInernError with the code and message supplied.
                                if (isOk && (null != Json))
                                {
                                    promise.resolve(Json.toString());
                                }
                                else
                                {
                                    onInernError(errorCode, errorMessage);
                                }

                            }
                        });
            }
            else
            {
                promise.reject(new Throwable("apiName is null"));
            }
        }
    }

    /**
     * params[0] must be the Promise; the context is not read.
     */
    public static void getUserInfo(ReactApplicationContext reactApplicationContext, Object[] params)
    {
        if (null != params && params.length > 0)
        {
            final Promise promise = (Promise) params[0];
            // The doctor session as JSON text, with the same keys as the module's constants.
            promise.resolve(new JSONObject(userInfo()).toString());
        }
    }

    /** The signed-in doctor: user id, doctor id, name and avatar key ("" or 0 when unknown). */
    private static Map<String, Object> userInfo()
    {
        // The user id comes from MobileApiConfig and the other three values from the
        // DoctorSessionManager singleton.
        Map<String, Object> info = new HashMap<>();
        DoctorSessionManager session = DoctorSessionManager.getInstance();
        info.put("userId", MobileApiConfig.getInstance().getUserId());
        info.put("doctorId", session.getDoctorId());
        info.put("userName", session.sessionUser());
        info.put("userHeadIconKey", session.sessionValue());
        return info;
    }

    /**
     * params[0] must be a mutable Map; the two SdkInfo version values are added to it in place and
     * nothing is returned.
     */
    public static void getConstantsForSDKVersion(Object... params)
    {
        if (null != params && params.length > 0)
        {
            Map<String, Object> constants = (Map<String, Object>) params[0];
            constants.put("sdkVersion", SdkInfo.SDK_VERSION);
            constants.put("foundationVersion", SdkInfo.FOUNDATION_VERSION);
        }
    }

    /**
     * Copies every userInfo entry into the caller's map, so it holds the same four keys that
     * getUserInfo returns as JSON.
     */
    public static void getConstantsForUserInfoManager(ReactApplicationContext reactApplicationContext, Object[] params)
    {
        if (null != params && params.length > 0)
        {
            Map<String, Object> constants = (Map<String, Object>) params[0];
            constants.putAll(userInfo());
        }

    }

    /**
     * Fills params[0] with the field names "_mt" and "_st" and the security type numbers; the
     * combined value 10240 equals the UserLogin value 8192 plus the MobileOwner value 2048.
     */
    public static void getConstantsForApiManager(Object... params)
    {
        if (null != params && params.length > 0)
        {
            final Map<String, Object> constants = (Map<String, Object>) params[0];
            constants.put("RNAPIMethodName", "_mt");
            constants.put("RNAPISecurityType", "_st");
            constants.put("RNSecurityType_UserLogin", 8192);
            constants.put("RNSecurityType_None", 0);
            constants.put("RNSecurityType_RegisteredDevice", 256);
            constants.put("RNSecurityType_UserTrustedDevice", 1024);
            constants.put("RNSecurityType_MobileOwner", 2048);
            constants.put("RNSecurityType_MobileOwnerTrustedDevice", 4096);
            constants.put("RNSecurityType_UserLoginAndMobileOwner", 10240);
        }
    }

    /**
     * systemVersion is the numeric API level from Build.VERSION.SDK_INT, not a release string. The
     * context is used for the device id and for the app version name and code.
     */
    public static void getConstantsForDeviceInfoManager(ReactApplicationContext reactApplicationContext, Object[] params)
    {
        if (null != params && params.length > 0)
        {
            final Map<String, Object> constants = (Map<String, Object>) params[0];

            constants.put("systemName", "android");
            constants.put("systemVersion", Build.VERSION.SDK_INT);
            constants.put("model", Build.MODEL);
            constants.put("deviceId", DeviceUtils.getDeviceId(reactApplicationContext));
            AppConfig appConfig = AppConfig.getInstance();
            constants.put("appId", appConfig.getAppId());

            constants.put("appVersion", AppUtils.getVersionName(reactApplicationContext));
            constants.put("versionCode", AppUtils.getVersionCode(reactApplicationContext));
        }
    }

    /**
     * Resolves the Promise in params[0] with the source URL of the running catalyst instance; the
     * context must be non-null.
     */
    public static void path(ReactApplicationContext reactApplicationContext, Object... params)
    {
        if (null != params && params.length > 0)
        {
            final Promise promise = (Promise) params[0];

            String patch = reactApplicationContext.getCatalystInstance().getSourceURL();

            promise.resolve(patch);
        }
    }

    /**
     * Expects six params: four Strings (plugin id, module id, component name, page tag), then a
     * ReadableMap of page params and a Boolean that says whether to close the current page.
     * Unboxing params[5] throws if it is null.
     */
    public static void openNewRNView(ReactApplicationContext reactApplicationContext, Object[] params)
    {// 打开新RN
        if (reactApplicationContext != null && null != params && params.length > 0)
        {
            String pluginid = (String) params[0];
            String moduleid = (String) params[1];
            String componentname = (String) params[2];
            String pageTag = (String) params[3];
            ReadableMap param = (ReadableMap) params[4];
            boolean willCloseCurrentRN = (Boolean) params[5];

            // The page tag is added to the converted params object, so the new page receives it
            // inside "params" and not at the top level.
            JSONObject paramMap = CrossingBridgeNotifier.toJsonObject(param);
            JSONObject pathWayBack = new JSONObject();
            try
            {
                pathWayBack.put("pluginid", pluginid);
                pathWayBack.put("moduleid", moduleid);
                pathWayBack.put("componentname", componentname);
                paramMap.put("pageTag", pageTag);
                pathWayBack.put("params", paramMap);
                // The type is sent as the string "1", not a number.
                pathWayBack.put("type", "1");
            }
            catch (JSONException e)
            {
                // A JSON failure is only printed; the page is still opened with the fields set so
                // far.
                e.printStackTrace();
            }

            // The new page is opened before the current activity is finished, so closing never
            // comes before the launch.
            CrossingBridgeNotifier.openRNPage(reactApplicationContext, JSONObjectInstrumentation.toString(pathWayBack));
            if (willCloseCurrentRN && reactApplicationContext.getCurrentActivity() != null)//当前存在ReactNative页面，则关闭该页
            {
                reactApplicationContext.getCurrentActivity().finish();
            }
        }

    }

    /**
     * Ignores params and does nothing when no activity is attached.
     */
    public static void finishRNView(ReactApplicationContext reactApplicationContext, Object[] params)
    {
        if (reactApplicationContext != null && reactApplicationContext.getCurrentActivity() != null)
        {
            reactApplicationContext.getCurrentActivity().finish();
        }
    }

    public static void onResume(ReactApplicationContext reactApplicationContext, Object[] params)
    {// 页面便于统计
        if (null != params && params.length > 0)
        {
            // params[0] is the page name passed to the analysis service; onPause sends a page name
            // in the same way when the page is left.
            String pageName = (String) params[0];
            ServiceManager.get().getAnalysisService().onPageResume(reactApplicationContext, pageName);
        }

    }

    public static void onPause(ReactApplicationContext reactApplicationContext, Object[] params)
    {
        if (null != params && params.length > 0)
        {
            String pageName = (String) params[0];
            ServiceManager.get().getAnalysisService().onPagePause(reactApplicationContext, pageName);
        }
    }

    /**
     * Expects an event id, a label and an optional ReadableMap; a null map is sent as an empty
     * HashMap, so the service always gets a map.
     */
    public static void onEvent(ReactApplicationContext reactApplicationContext, Object[] params)
    {
        if (null != params && params.length > 0)
        {
            String eventId = (String) params[0];
            String label = (String) params[1];
            ReadableMap param = (ReadableMap) params[2];

            HashMap map;
            if (null == param)
            {
                map = new HashMap<>();
            }
            else
            {
                map = param.toHashMap();
            }

            ServiceManager.get().getAnalysisService().onEventMap(reactApplicationContext, eventId, label, map);
        }
    }

    /**
     * Works like onEvent without a label: params[0] is the event id and params[1] the optional
     * map.
     */
    public static void onRealtimeEvent(ReactApplicationContext reactApplicationContext, Object[] params)
    {
        if (null != params && params.length > 0)
        {
            String eventId = (String) params[0];
            ReadableMap param = (ReadableMap) params[1];

            HashMap map;
            if (null == param)
            {
                map = new HashMap<>();
            }
            else
            {
                map = param.toHashMap();
            }
            ServiceManager.get().getAnalysisService().onRealTimeEventMap(reactApplicationContext, eventId, map);
        }
    }

    /**
     * The three RNLog handlers each take only params[0] as the message and never read the context.
     */
    public static void logForReactLogModule(ReactApplicationContext reactApplicationContext, Object[] params)
    {
        if (null != params && params.length > 0)
        {
            String message = (String) params[0];

            CrossingBridgeNotifier.logMessage(message);
        }
    }


    public static void errorForReactLogModule(ReactApplicationContext reactApplicationContext, Object[] params)
    {
        if (null != params && params.length > 0)
        {
            String message = (String) params[0];
            CrossingBridgeNotifier.logError(message);
        }
    }

    public static void log2FileForReactLogModule(ReactApplicationContext reactApplicationContext, Object[] params)
    {
        if (null != params && params.length > 0)
        {
            String message = (String) params[0];
            CrossingBridgeNotifier.log2File(message);
        }
    }

    /**
     * Resolves the Promise in params[0] with the value CrossingBridgeNotifier.getAppVersion
     * returns for the context; the RNDeviceInfoManager constants carry the version name and code
     * separately.
     */
    public static void getAppVersionCode(ReactApplicationContext reactApplicationContext, Object[] params)
    {
        if (null != params && params.length > 0)
        {
            final Promise promise = (Promise) params[0];

            promise.resolve(CrossingBridgeNotifier.getAppVersion(reactApplicationContext));
        }
    }

}
