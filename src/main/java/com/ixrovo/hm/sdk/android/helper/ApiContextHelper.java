/*
 * Keeps SDK-wide settings in static fields and uploads image and audio files through
 * VolleyRequestManager. init stores the app id, the four image URLs and a weak reference to the
 * application context. The getters and upload methods read that shared state, so init has to run
 * first, or the upload URLs are null. Each upload appends the user token from MobileApiConfig as a
 * _tk query parameter. It then either hands the raw reply to a NetListener, or reads the stored
 * file name from a JSON reply and reports it through an OnResponseListener.
 */
package com.ixrovo.hm.sdk.android.helper;

import android.content.Context;
import android.text.TextUtils;

import com.framework.bricks.forbusiness.HttpsUrlTools;
import com.network.NetListener;
import com.network.VolleyRequestManager;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.hm.sdk.android.R;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.papd.utils.FileUtil;
import com.ixrovo.hm.sdk.android.util.SharedPreferenceUtil;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiContextHelper {

    /**
     * These are the values for the fileType argument of doUploadPrivateFile and select the MIME
     * types image/jpeg and audio/amr; any other value sends a null MIME type.
     */
    public static final int TYPE_IMAGE = 0;
    public static final int TYPE_AUDIO = 1;
    private static final String TAG = ApiContextHelper.class.getSimpleName();
    /**
     * Starts with a null referent, so get() returns null until init receives a non-null context.
     * Only the application context is stored, and because the reference is weak it may be cleared
     * later, so every reader must allow for null.
     */
    private static WeakReference<Context> mAppContext = new WeakReference<Context>(null);

    public static final String BC_ACTION_USER_LOCKED    = "com.ixrovo.usercenter.action_user_locked";// 用户被锁

    private static String AppId;
    private static String PublicUploadImageUrl;
    private static String PrivateUploadImageUrl;
    private static String PublicImageUrl;
    private static String PrivateImageUrl;

    public ApiContextHelper() {
    }

    public static void init(Context context, String appId, String envUrl,
                            String publicKey, String publicUploadImageUrl,
                            String privateUploadImageUrl, String publicImageUrl,
                            String privateImageUrl) {
        // Each URL passes through HttpsUrlTools.httpChangeHttps before it is stored, so the
        // getters return the converted form rather than the arguments as given.
        publicUploadImageUrl = HttpsUrlTools.httpChangeHttps(publicUploadImageUrl);
        privateUploadImageUrl = HttpsUrlTools.httpChangeHttps(privateUploadImageUrl);
        publicImageUrl = HttpsUrlTools.httpChangeHttps(publicImageUrl);
        privateImageUrl = HttpsUrlTools.httpChangeHttps(privateImageUrl);
        AppId = appId;
        PublicUploadImageUrl = publicUploadImageUrl;
        PrivateUploadImageUrl = privateUploadImageUrl;
        PublicImageUrl = publicImageUrl;
        PrivateImageUrl = privateImageUrl;
        // A null context keeps the previous reference, so any application context saved by an
        // earlier init stays in place.
        if (context != null) {
            mAppContext = new WeakReference<Context>(context.getApplicationContext());
        }
    }

    public static String getAppId() {
        return AppId;
    }

    public static String getPublicUploadImageUrl() {
        return PublicUploadImageUrl;
    }

    public static String getPrivateUploadImageUrl() {
        return PrivateUploadImageUrl;
    }

    public static String getPublicImageUrl() {
        return PublicImageUrl;
    }

    public static String getPrivateImageUrl() {
        return PrivateImageUrl;
    }

    /**
     * Delegates to SharedPreferenceUtil.clearLogStatus; the app id and URLs set by init are left
     * unchanged.
     */
    public static void clearLoginInfo(Context context) {
        SharedPreferenceUtil.clearLogStatus(context);
    }

    /**
     * The upload URL with the user's token, joined with "&" when the URL already carries a query
     * string, otherwise with "?".
     */
    private static String withToken(String uploadUrl) {
        return uploadUrl + (uploadUrl.contains("?") ? "&" : "?") + "_tk="
                + URLEncoder.encode(MobileApiConfig.GetInstant().getUserToken());
    }

    /**
     * Uploads fileName as image/jpeg to the private upload URL and passes the reply unparsed to
     * netListener, whereas the other two upload methods parse the reply themselves.
     */
    public static void doUploadPrivateImage(Context context,
                                            String fileName,
                                            NetListener netListener) {
        try {
            String url = withToken(getPrivateUploadImageUrl());

            // Any exception, including one while reading or encoding the token, is printed and
            // reported to netListener as a failure with code -1.
            VolleyRequestManager.getInstance(context).uploadFile(url, null,
                    "image/jpeg", fileName, netListener);
        } catch (Exception e) {
            e.printStackTrace();
            if (netListener != null) {
                netListener.onFail(-1, e.getMessage());
            }
        }
    }

    public static void doUploadPrivateFile(Context context,
                                           final int fileType,
                                           final String fileParamsName,
                                           final OnResponseListener<String> lsn) {
        // Uses the caller's context if given, otherwise the one saved by init. ctx is final so
        // that the callback below can use it for error text.
        Context tmpCtx = null;
        if (context != null) {
            tmpCtx = context;
        } else {
            tmpCtx = mAppContext.get();
        }
        final Context ctx = tmpCtx;
        // The callback looks up this name as a key in the JSON reply, and the value found there is
        // the remote name passed to onComplete.
        final String fileName = FileUtil.getFileName(fileParamsName);

        String url = withToken(getPrivateUploadImageUrl());

        String mine_type = null;
        if (fileType == TYPE_IMAGE){
            mine_type = "image/jpeg";
        }else if (fileType == TYPE_AUDIO){
            mine_type = "audio/amr";
        }
        VolleyRequestManager.getInstance(tmpCtx).uploadFile(url, null,
                mine_type, fileParamsName, new NetListener<String>() {

                    @Override
                    public void onSuccess(String result) {
                        try {
                            // An empty reply, or a reply that fails to parse, is reported as error
                            // -1 with the reply as the message.
                            if (!TextUtils.isEmpty(result)) {
                                JSONObject jsonObject = new JSONObject(result);
                                //取到名字
                                String fileRemoteName = jsonObject.optString(fileName);
                                // A parsed reply that lacks this key, or has an empty value for
                                // it, becomes error -1 with the server_error_DEFAULT text rather
                                // than an empty name.
                                if (TextUtils.isEmpty(fileRemoteName)) {
                                    lsn.onError(-1, ctx.getString(R.string.server_error_DEFAULT));
                                    return;
                                }
                                lsn.onComplete(fileRemoteName);
                            } else {
                                lsn.onError(-1, result);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            lsn.onError(-1, result);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(final int code, final String msg) {

                        // Network failures pass their code and message to lsn unchanged.
                        lsn.onError(code, msg);
                    }
                });
    }

    public static void doUploadPublicImage(Context context,
                                           final String fileName,
                                           final OnResponseListener<String> lsn) {
        try {
            Context tmpCtx = null;
            if (context != null) {
                tmpCtx = context;
            } else {
                tmpCtx = mAppContext.get();
            }
            final Context ctx = tmpCtx;
            // fileName2 is the key looked up in the reply, while the full fileName is what gets
            // uploaded.
            final String fileName2 = FileUtil.getFileName(fileName);
            String url = withToken(getPublicUploadImageUrl());

            VolleyRequestManager.getInstance(ctx).uploadFile(
                    url,
                    null,
                    "image/jpeg",
                    fileName,
                    new NetListener<String>() {


                        @Override
                        public void onSuccess(String result) {
                            if (!TextUtils.isEmpty(result)) {
                                String fileNameRemote = "";
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    // If the reply is not valid JSON or lacks the key,
                                    // fileNameRemote stays or becomes "", and onComplete still
                                    // runs with that empty name. Only an empty reply is turned
                                    // into an error.
                                    fileNameRemote = jsonObject.optString(fileName2);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                lsn.onComplete(fileNameRemote);
                            } else {
                                lsn.onError(-1, result);
                            }
                        }

                        @Override
                        public void onFail(final int code, final String msg) {
                            lsn.onError(code, msg);
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
            // Failures before the request starts are reported as -1 with the network_unavailable
            // text. This reads the context parameter, or the fallback when it is null.
            Context errCtx = context != null ? context : mAppContext.get();
            lsn.onError(-1, errCtx != null ? errCtx.getString(R.string.network_unavailable) : null);
        }
    }

    /**
     * Returns the same _tk parameter that withToken appends to upload URLs, built from the current
     * user token on each call.
     */
    public static String getImageCookie() {
        return "_tk="
                + URLEncoder.encode(MobileApiConfig.GetInstant().getUserToken());
    }
}
