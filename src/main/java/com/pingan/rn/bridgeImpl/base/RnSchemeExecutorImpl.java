/*
 * Handles the RNScheme module's rnDispatchSchemeWithPageTag call by passing a URL to the scheme
 * service. For URLs that are not http or https, it links a Promise to a generated callback id
 * appended to the URL. A dispatch adds an entry to the id-to-promise map, and pajkCallBackMessage
 * removes it when the scheme service reports a result carrying that id, so this path settles each
 * promise at most once. destroy drops all pending promises without settling them. init must supply
 * the React context first, because a null context skips the dispatch.
 */
package com.pingan.rn.bridgeImpl.base;

import android.content.ContextWrapper;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.ixrovo.healthmodulebridge.ServiceManager;
import com.ixrovo.healthmodulebridge.pajkinterface.SchemeExecutor;
import com.ixreza.agent.android.instrumentation.Instrumented;
import com.ixreza.agent.android.instrumentation.JSONObjectInstrumentation;

import framework.infra.platform.helper.CrossingBridgeNotifier;

import java.util.HashMap;

import org.json.JSONObject;

import rn.pajk.com.basemodules.bridge.BridgeExecutor;

@Instrumented
public class RnSchemeExecutorImpl implements SchemeExecutor, BridgeExecutor {
    private final String CALLBACK_TAG = "&callBackId=";
    private static final String RNDISPATCHSCHEMEWITHPAGETAG = "rnDispatchSchemeWithPageTag";

    private ReactApplicationContext mReactApplicationContext;
    /**
     * Pending promises keyed by callback id; getCallBackPromises creates the map lazily and
     * destroy sets it back to null.
     */
    private HashMap<String, Promise> callBackPromises;

    @Override
    public void executor(String moduleName, String methodName, Object... params) {
        if (!TextUtils.isEmpty(moduleName) && !TextUtils.isEmpty(methodName)) {
            try {
                if ("RNScheme".equalsIgnoreCase(moduleName)) {
                    // Any other method name on RNScheme is ignored without a report.
                    if (RNDISPATCHSCHEMEWITHPAGETAG.equalsIgnoreCase(methodName)) {
                        rnDispatchSchemeWithPageTag(params);
                    }
                }
            } catch (Exception e) {
                CrossingBridgeNotifier.report("ModuleName:" + moduleName + " ,MethodName:" + methodName + " ,Exception:" + e.toString());
            }
        }
    }

    @Override
    public void init(ReactApplicationContext context) {
        mReactApplicationContext = context;
    }

    @Override
    public void destroy(ReactApplicationContext reactApplicationContext) {
        if (callBackPromises != null) {
            callBackPromises.clear();
            callBackPromises = null;
        }
    }


    /**
     * 需要返回callBackId
     *
     * @param params
     */
    private void rnDispatchSchemeWithPageTag(Object[] params) {
        // params[0] must be the URL String and params[2] the Promise to settle later.
        if (null != mReactApplicationContext && null != params && params.length >= 0) {
            String url = (String) params[0];
            String pageTag = (String) params[1];
            Promise promise = (Promise) params[2];

            // An empty URL does nothing and leaves the promise unsettled. For http and https URLs
            // no id is added and the promise is not stored, so pajkCallBackMessage cannot settle
            // it.
            if (!TextUtils.isEmpty(url)) {
                String callBackId;
                if (checkUrlNeedAddCallBackId(url)) {//需要拼callBackId
                    callBackId = getCallBackId();

                    // The promise is stored before dispatch so that a callback arriving during
                    // operateScheme can find it.
                    getCallBackPromises().put(callBackId, promise);

                    CrossingBridgeNotifier.report("callBackId: " + callBackId + " ,scheme: " + url);

                    StringBuilder urlBuilder;

                    try {
                        if (TextUtils.isEmpty(Uri.parse(url).getQuery()) && !url.contains("?")) {//不允许拼成"xxxx&callBackid"，改成"xxxx?&callBackid"
                            url += "?";
                        }
                    } catch (Exception notParseUriException) {
                        //do nothing
                    } finally {
                        urlBuilder = new StringBuilder().append(url).append(CALLBACK_TAG).append(callBackId);
                        url = urlBuilder.toString();
                    }

                }

                // The current activity is preferred as the context for the scheme service, with
                // the application context used when no activity is attached.
                ContextWrapper context = mReactApplicationContext.getCurrentActivity() == null ? mReactApplicationContext : mReactApplicationContext.getCurrentActivity();
                ServiceManager.get().getSchemeService().operateScheme(context, this, url);
            }
        }
    }

    /**
     * The id is parsed out of the result string, and removing its entry means a repeated id finds
     * no promise and is only reported. Success needs resultCode 1 and a non-null fileUri, and
     * resolves with its JSON text. A null fileUri rejects with "failed", and any other code
     * rejects with the JSON text as the message; both rejections use the result string as the
     * code.
     */
    @Override
    public void pajkCallBackMessage(String result, JSONObject fileUri, int resultCode) {
        String callBackId = CrossingBridgeNotifier.parseCallBackId(result);
        Promise promise = getCallBackPromises().remove(callBackId);
        if (promise != null) {
            if ((resultCode == 1) && (null != fileUri)) {
                CrossingBridgeNotifier.report("callBackId: " + callBackId + " , callBackData: " + ((fileUri instanceof JSONObject) ? JSONObjectInstrumentation.toString(fileUri) : fileUri.toString()) + " success");
                promise.resolve((fileUri instanceof JSONObject) ? JSONObjectInstrumentation.toString(fileUri) : fileUri.toString());
            } else if (null == fileUri) {
                CrossingBridgeNotifier.report("callBackId: " + callBackId + " , callBackData: null failed");
                promise.reject(result, "failed");
            } else {
                CrossingBridgeNotifier.report("callBackId: " + callBackId + " , callBackData: " + ((fileUri instanceof JSONObject) ? JSONObjectInstrumentation.toString(fileUri) : fileUri.toString()) + " failed");
                promise.reject(result, (fileUri instanceof JSONObject) ? JSONObjectInstrumentation.toString(fileUri) : fileUri.toString());
            }
        } else {
            CrossingBridgeNotifier.report("callBackId: " + callBackId + " , promise == null");
        }
    }

    /**
     * A counter that gives successive ids different suffixes even when the random part repeats.
     */
    private long num = 0;

    /**
     * Joins a random number from 0 to 2000000000 with the counter as text: random 1234567 and num
     * 3 give "12345673", so the digits are concatenated, not added.
     */
    private String getCallBackId() {
        try {
            num++;
            return Long.toString(Math.round((Math.random() * 2000000000))) + num;
        } catch (Exception e) {
            return Long.toString(num);
        }
    }

    private HashMap<String, Promise> getCallBackPromises() {
        if (callBackPromises == null) {
            callBackPromises = new HashMap<String, Promise>();
        }
        return callBackPromises;
    }

    private boolean checkUrlNeedAddCallBackId(String url) {
        // web addresses are opened as they are, without a callback id
        return !url.toLowerCase().startsWith("https://") && !url.toLowerCase().startsWith("http://");
    }
}
