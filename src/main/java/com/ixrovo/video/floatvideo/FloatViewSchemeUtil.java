/*
 * Serves scheme-URL requests to show, query or close a floating video window, and answers through
 * a bridge callback. A show request checks the network first, then the overlay permission. Without
 * permission it shows a toast if the user was already prompted today, and otherwise opens
 * FloatViewPermissionActivity. With permission it reports success, parses the scheme's JSON into a
 * SchemeVideoInfo and shows it on the FloatVideoView singleton. The pending callback is shared in
 * the static sSchemeCallback, which doCallBack answers once and then clears.
 */
package com.ixrovo.video.floatvideo;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import com.ixrovo.healthmodulebridge.BridgeManager;
import com.ixrovo.video.floatvideo.entity.SchemeVideoInfo;
import com.ixrovo.video.goods.utils.FloatViewUtil;
import com.ixrovo.video.launcher.modulebasic.scheme.SchemeUtil;
import com.ixrovo.im.core.xmpp.util.ToastUtil;
import com.ixreza.agent.android.instrumentation.Instrumented;
import com.ixreza.agent.android.instrumentation.JSONObjectInstrumentation;

import framework.internal.logging.base.Logger;

import org.json.JSONException;
import org.json.JSONObject;
import com.pingan.doctor.R;

@Instrumented
public class FloatViewSchemeUtil {

    private static final String TAG = "FloatViewSchemeUtil";

    /**
     * Stays set on the path that opens the permission activity, because nothing on that path
     * reports or clears it.
     */
    public static Object sSchemeCallback;

    /**
     * On the no-network path a non-null callback is stored first, so doCallBack(false) reports
     * to it. A null callback leaves whatever an earlier call stored, if any.
     */
    public static void showFloatView(Object callback, Context context, String schemeUrl) {
        // Offline, the request fails at once and never reaches the permission check.
        if (!Utils.isNetworkAvailable(context)) {
            if (callback != null) {
                sSchemeCallback = callback;
            }
            String noNetworkText = context.getResources().getString(R.string.launch_local_error_network_access_failed);
            ToastUtil.showToast(context, noNetworkText, Toast.LENGTH_SHORT);
            doCallBack(false, schemeUrl);
        } else {
            realShowFloatView(callback, context, schemeUrl);
        }
    }

    /**
     * Success is reported before the scheme is parsed, so a later empty payload or parse failure
     * still leaves the caller told success.
     */
    static void realShowFloatView(Object callback, Context context, String schemeUrl) {
        if (callback != null) {
            sSchemeCallback = callback;
        }
        String failedText;
        if (!FloatViewUtil.checkPermission(context)) {
            // A second request on a day when the user was already prompted gets a long toast and a
            // failure report instead of the permission screen.
            if (FloatViewUtil.hasFloatViewPromoteToday(context)) {
                failedText = context.getResources().getString(R.string.launch_float_video_permission_open);
                ToastUtil.showToast(context, failedText, Toast.LENGTH_LONG);
                doCallBack(false, schemeUrl);
            } else {
                // Today is marked before the launch, so the next request today takes the toast
                // branch however the permission screen ends.
                FloatViewUtil.setHasFloatViewPromote(context);
                //直接申请权限
                Intent intent = new Intent(context, FloatViewPermissionActivity.class);
                // No result is reported on this path, and sSchemeCallback stays stored.
                intent.putExtra("schemeUrl", schemeUrl);
                context.startActivity(intent);
            }
            return;
        }
        doCallBack(true, schemeUrl);
        String schemeStr = SchemeUtil.getContent(schemeUrl);
        if (context != null) {
            try {
                if (TextUtils.isEmpty(schemeStr)) {
                    return;
                }
                JSONObject jb = new JSONObject(schemeStr);
                SchemeVideoInfo schemeVideoInfo = new SchemeVideoInfo();

                String playUrl = "";
                String clickUrl = "";
                if (jb.has("playUrl")) {
                    try {
                        // Both URL fields are decoded from Base64 first; if decoding throws, the
                        // raw string is kept.
                        playUrl = new String(Base64.decode(jb.optString("playUrl", ""), Base64.DEFAULT));
                    } catch (Exception e) {
                        playUrl = jb.optString("playUrl", "");
                    }
                }
                if (jb.has("clickScheme")) {
                    try {
                        clickUrl = new String(Base64.decode(jb.optString("clickScheme", ""), Base64.DEFAULT));
                    } catch (Exception e) {
                        clickUrl = jb.optString("clickScheme", "");
                    }
                }

                // Without a play URL no other field is copied, yet the empty SchemeVideoInfo is
                // still passed to show. A missing showType becomes 0 through optInt's default.
                if (!TextUtils.isEmpty(playUrl)) {
                    schemeVideoInfo.showType = jb.optInt("showType", 0);
                    schemeVideoInfo.playType = jb.optInt("playType", 0);
                    schemeVideoInfo.bizId = jb.optString("bizId");
                    schemeVideoInfo.bizType = jb.optString("bizType");
                    schemeVideoInfo.playUrl = playUrl;
                    schemeVideoInfo.clickUrl = clickUrl;

                    schemeVideoInfo.pageSource = jb.optString("pageSource");
                    schemeVideoInfo.timeCode = jb.optString("timeCode");
                    schemeVideoInfo.videoId = jb.optString("videoId");
                    schemeVideoInfo.roomId = jb.optString("roomId");
                    schemeVideoInfo.infoId = jb.optString("infoId");
                    schemeVideoInfo.vendor = jb.optLong("vendor");
                    schemeVideoInfo.positionFrequency = jb.optDouble("positionFrequency");
                    schemeVideoInfo.position = jb.optLong("position");
                }
                // Failures while showing the view are ignored, so the outer handlers never see
                // them.
                try {
                    FloatVideoView.getSingleInstance(context.getApplicationContext()).show(context, schemeVideoInfo);
                } catch (Exception e) {
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Answers the callback passed in, not sSchemeCallback. It sends resultCode 1 with status 1
     * when the bridged live view or FloatVideoView is visible, and 0 otherwise. If anything
     * throws, it sends status -1 with whatever result was built so far.
     */
    public static void hasFloatVideo(Context context, String schemeUrl, Object callback) {
        Logger.d(TAG, "executeSchemeUtil hasFloatVideo url : " + schemeUrl + "    ob : " + callback);
        JSONObject result = new JSONObject();
        try {
            boolean isLiveFloatVideoShow = BridgeManager.get().getFloatVideoViewBridge().isVisibility();
            boolean isOtherFloatVideoShow = FloatVideoView.isVisibility();

            Logger.d(TAG, "isLiveFloatVideoShow : "+isLiveFloatVideoShow + "    isOtherFloatVideoShow : "+isOtherFloatVideoShow);

            if (isLiveFloatVideoShow || isOtherFloatVideoShow) {
                result.put("resultCode", 1);
            } else {
                result.put("resultCode", 0);
            }
            Logger.d(TAG, "result : " + JSONObjectInstrumentation.toString(result));
            BridgeManager.get().getExecuteSchemeUtilBridge().schemeCallBack(callback, schemeUrl, result, 1);
        } catch (Exception e) {
            BridgeManager.get().getExecuteSchemeUtilBridge().schemeCallBack(callback, schemeUrl, result, -1);
        }
    }

    /**
     * Here resultCode is the string "0" with permission and "1" without, unlike the integers in
     * hasFloatVideo. Nothing is sent when no callback is stored or the URL is empty. After
     * sending, including the -1 status on a JSONException, the callback is cleared.
     */
    public static void doCallBack(boolean hasPermission, String schemeUrl) {
        if (sSchemeCallback != null && !TextUtils.isEmpty(schemeUrl)) {
            JSONObject result = new JSONObject();
            try {
                String notice = "";
                if (hasPermission) {
                    notice = "success, has permission";
                    result.put("resultCode", "0");
                } else {
                    notice = "no permission";
                    result.put("resultCode", "1");
                }
                result.put("msg", notice);
                BridgeManager.get().getExecuteSchemeUtilBridge().schemeCallBack(sSchemeCallback, schemeUrl, result, 1);
            } catch (JSONException e) {
                BridgeManager.get().getExecuteSchemeUtilBridge().schemeCallBack(sSchemeCallback, schemeUrl, result, -1);
                e.printStackTrace();
            }
            sSchemeCallback = null;
        }
    }

    /**
     * Any exception is ignored, including the one a null context causes.
     */
    public static void closeFloatView(Context context) {
        try {
            FloatVideoView.getSingleInstance(context.getApplicationContext()).hide("");
        } catch (Exception e) {
        }
    }
}
