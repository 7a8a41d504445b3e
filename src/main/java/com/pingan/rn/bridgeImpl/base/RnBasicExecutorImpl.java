/*
 * Dispatches bridge calls for a set of general modules to the static methods of RnBasicOperation.
 * These cover network requests, API and device constants, the bundle path, analytics events,
 * navigation, the SDK version, user info and logging. The module name picks a branch and the
 * method name picks a call within it, both compared case-insensitively. The params array passes
 * through untouched, and each RnBasicOperation method sets its own expected layout. Most calls
 * receive the context stored by init, so calls made before init pass a null context.
 */
package com.pingan.rn.bridgeImpl.base;

import android.text.TextUtils;

import com.facebook.react.bridge.ReactApplicationContext;

import framework.infra.platform.helper.CrossingBridgeNotifier;

import rn.pajk.com.basemodules.bridge.BridgeExecutor;

public class RnBasicExecutorImpl implements BridgeExecutor {
    /**
     * "getConstants" is shared by ApiManager, RNDeviceInfoManager, RNSDKVersion and
     * RNUserInfoManager; the module branch decides which constants are filled.
     */
    private static final String CONSTANTS = "getConstants";
    private static final String GETAPPVERSIONCODE = "getAppVersionCode";
    private static final String PATH = "path";
    private static final String SENDREQUEST = "sendRequest";
    private static final String GETUSERINFO = "getUserInfo";
    private static final String ONREALTIMEEVENT = "onRealtimeEvent";
    /**
     * "log" is shared by RNEvent and RNLog, which send it to different operations.
     */
    private static final String LOG = "log";
    private static final String OPENNEWRNVIEW = "openNewRNView";
    private static final String FINISHRNVIEW = "finishRNView";
    private static final String ONRESUME = "onResume";
    private static final String ONPAUSE = "onPause";
    private static final String ONEVENT = "onEvent";
    private static final String LOG2FILE = "log2File";
    private static final String ERROR = "error";

    /**
     * Set by init and handed to every RnBasicOperation call that takes a context.
     */
    private ReactApplicationContext mReactApplicationContext;

    @Override
    public void executor(String moduleName, final String methodName, final Object... params) {
        // An empty or null name returns at once, with no report.
        if (!TextUtils.isEmpty(moduleName) && !TextUtils.isEmpty(methodName)) {
            try {
                // Within a known module, an unmatched method name does nothing and is not
                // reported; only an unknown module reaches the report in the final else.
                if ("ApiDispatcher".equalsIgnoreCase(moduleName)) {
                    if (SENDREQUEST.equalsIgnoreCase(methodName)) {
                        RnBasicOperation.sendRequest(mReactApplicationContext, params);
                    }
                } else if ("ApiManager".equalsIgnoreCase(moduleName)) {
                    if (CONSTANTS.equalsIgnoreCase(methodName)) {
                        RnBasicOperation.getConstantsForApiManager(params);
                    }
                } else if ("RNCurrentBundle".equalsIgnoreCase(moduleName)) {
                    if (PATH.equalsIgnoreCase(methodName)) {
                        RnBasicOperation.path(mReactApplicationContext, params);
                    }
                } else if ("RNDeviceInfoManager".equalsIgnoreCase(moduleName)) {
                    if (GETAPPVERSIONCODE.equalsIgnoreCase(methodName)) {
                        RnBasicOperation.getAppVersionCode(mReactApplicationContext, params);
                    } else if (CONSTANTS.equalsIgnoreCase(methodName)) {
                        RnBasicOperation.getConstantsForDeviceInfoManager(mReactApplicationContext, params);
                    }
                } else if ("RNEvent".equalsIgnoreCase(moduleName)) {
                    if (ONRESUME.equalsIgnoreCase(methodName)) {
                        RnBasicOperation.onResume(mReactApplicationContext, params);
                    } else if (ONPAUSE.equalsIgnoreCase(methodName)) {
                        RnBasicOperation.onPause(mReactApplicationContext, params);
                    } else if (ONEVENT.equalsIgnoreCase(methodName)) {
                        RnBasicOperation.onEvent(mReactApplicationContext, params);
                    } else if (ONREALTIMEEVENT.equalsIgnoreCase(methodName)) {
                        RnBasicOperation.onRealtimeEvent(mReactApplicationContext, params);
                    } else if (LOG.equalsIgnoreCase(methodName)) {
                       // Unlike RNLog's log, this call passes no context and goes through
                       // CrossingBridgeNotifier.log.
                       RnBasicOperation.log(params);
                    }
                } else if ("RNNavigator".equalsIgnoreCase(moduleName)) {
                    if (OPENNEWRNVIEW.equalsIgnoreCase(methodName)) {
                        RnBasicOperation.openNewRNView(mReactApplicationContext, params);
                    } else if (FINISHRNVIEW.equalsIgnoreCase(methodName)) {
                        RnBasicOperation.finishRNView(mReactApplicationContext, params);
                    }
                } else if ("RNSDKVersion".equalsIgnoreCase(moduleName)) {
                    if (CONSTANTS.equalsIgnoreCase(methodName)) {
                        RnBasicOperation.getConstantsForSDKVersion(params);
                    }
                } else if ("RNUserInfoManager".equalsIgnoreCase(moduleName)) {
                    if (CONSTANTS.equalsIgnoreCase(methodName)) {
                        RnBasicOperation.getConstantsForUserInfoManager(mReactApplicationContext, params);
                    } else if (GETUSERINFO.equalsIgnoreCase(methodName)) {
                        RnBasicOperation.getUserInfo(mReactApplicationContext, params);
                    }
                } else if ("RNLog".equalsIgnoreCase(moduleName)) {
                    if (LOG.equalsIgnoreCase(methodName)) {
                        RnBasicOperation.logForReactLogModule(mReactApplicationContext, params);
                    } else if (ERROR.equalsIgnoreCase(methodName)) {
                        RnBasicOperation.errorForReactLogModule(mReactApplicationContext, params);
                    } else if (LOG2FILE.equalsIgnoreCase(methodName)) {
                        RnBasicOperation.log2FileForReactLogModule(mReactApplicationContext, params);
                    }
                } else {
                    // For module "Foo" and method "bar" the text is "ModuleName:Foo
                    // ,MethodName:bar is not called".
                    CrossingBridgeNotifier.report("ModuleName:" + moduleName + " ,MethodName:" + methodName + " is not called");
                }
            } catch (Exception e) {
                // A ClassCastException or ArrayIndexOutOfBoundsException from a wrongly shaped
                // params array, such as a non-Promise where a promise is read, ends here and is
                // reported instead of thrown.
                CrossingBridgeNotifier.report("ModuleName:" + moduleName + " ,MethodName:" + methodName + " ,Exception:" + e.toString());
            }
        }
    }

    @Override
    public void init(ReactApplicationContext reactApplicationContext) {
        mReactApplicationContext = reactApplicationContext;
    }

    /**
     * The stored context is kept and nothing is released here.
     */
    @Override
    public void destroy(ReactApplicationContext reactApplicationContext) {

    }
}
