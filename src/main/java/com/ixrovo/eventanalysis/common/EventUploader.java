/*
 * Sends batches of event JSON to an HTTP endpoint. post wraps the array with a freshly built
 * EventHeader under the header and body keys, while postExposure builds a flat object of app and
 * user fields with the array under data. Both serialize the message and pass it through
 * formatMessage, which gzips, Base64-encodes and URL-encodes it, then hand the text to uploadData,
 * which posts it with HttpRequester and counts only status 200 as success. Empty input, no
 * network, encoding failure and non-200 replies are logged and returned as false.
 */
package com.ixrovo.eventanalysis.common;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.Nullable;

import com.ixrovo.bricksandroid.basicsupport.Config.ConfigReader;
import com.ixrovo.eventanalysis.debug.Logger;
import com.ixrovo.support.util.NetworkUtil;
import com.ixrovo.support.util.PackageUtil;
import com.ixreza.agent.android.instrumentation.Instrumented;
import com.ixreza.agent.android.instrumentation.JSONObjectInstrumentation;

import framework.network.gateway.api.client.HttpRequester;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息上传实现
 */
@Instrumented
public class EventUploader {

    private static final String TAG = "EventUploader";

    protected EventUploader() {}

    @Nullable
    protected static String formatMessage(String messageStr) {
        // A null or empty message yields null, which both post methods treat as failure.
        if (TextUtils.isEmpty(messageStr)) {
            return null;
        }

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            GZIPOutputStream gzipOutputStream = new GZIPOutputStream(byteArrayOutputStream);
            // getBytes uses the platform default charset, which is UTF-8 on Android.
            gzipOutputStream.write(messageStr.getBytes());
            // Closing before toByteArray is required: close finishes the deflate stream and writes
            // the gzip trailer, so reading earlier would give a truncated archive.
            gzipOutputStream.close();
            // Base64.DEFAULT inserts a line break every 76 output characters, which the URL
            // encoding below turns into %0A.
            byte[] encodedStr = Base64.encode(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);

            // URL encoding makes the Base64 text usable as a form value: + becomes %2B, / becomes
            // %2F and = becomes %3D.
            return URLEncoder.encode(new String(encodedStr), "UTF-8");
        } catch (Exception e) {
            return null;
        } finally {
            try {
                byteArrayOutputStream.close();
            } catch (IOException e) {
            }
        }
    }

    public static boolean post(Context context, String uploadUrl, JSONArray messageBody) {
        if (TextUtils.isEmpty(uploadUrl)) {
            Logger.w(TAG, "The uploadUrl is null");
            return false;
        }

        if (messageBody == null || messageBody.length() == 0) {
            Logger.w(TAG, "The messageBody is null");
            return false;
        }

        // Offline checks come before the header is built, so no device lookups run when nothing
        // can be sent.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            Logger.w(TAG, "The network is unavailable");
            return false;
        }

        JSONObject message = new JSONObject();
        try {
            // The header is built at send time, so its timestamp and network fields describe the
            // upload, not when the events happened.
            JSONObject header = EventHeader.getMessageHeader(context);
            message.put(EventField.str_header, header);
            message.put(EventField.str_body, messageBody);
        } catch (JSONException e) {
            Logger.w(TAG, "Failed to generate the message!");
            return false;
        }

        Logger.d(TAG, "The original post message is : " + JSONObjectInstrumentation.toString(message));

        String messageStr = formatMessage(JSONObjectInstrumentation.toString(message));
        if (TextUtils.isEmpty(messageStr)) {
            Logger.w(TAG, "The messageStr is null");
            return false;
        }

        try {
            // The encoded payload goes out as a single form field, s=<encoded text>; postExposure
            // sends the bare encoded text without a field name.
            return uploadData(String.format("s=%s", messageStr), uploadUrl);
        } catch (NullPointerException e) {
            Logger.w(TAG, "Failed to upload message!");
            return false;
        }
    }

    public static boolean postExposure(Context context, String uploadUrl, JSONArray messageBody, String proj) {
        if (TextUtils.isEmpty(uploadUrl)) {
            Logger.w(TAG, "The uploadUrl is null");
            return false;
        }

        if (messageBody == null || messageBody.length() == 0) {
            Logger.w(TAG, "The messageBody is null");
            return false;
        }

        if (!NetworkUtil.isNetworkAvailable(context)) {
            Logger.w(TAG, "The network is unavailable");
            return false;
        }

        JSONObject message = new JSONObject();
        try {
            message.put(EventField.exp_proj, proj);
            message.put(EventField.exp_appid, ConfigReader.getAppId());
            // The app version is read fresh here, without the cache and Unknown fallback that
            // EventHeader uses.
            message.put(EventField.exp_app_version, PackageUtil.getAppVersion(context));
            message.put(EventField.exp_user_id, String.valueOf(ConfigReader.getUserId()));
            message.put(EventField.exp_httpforwardip, "");
            message.put(EventField.exp_data, messageBody);
        } catch (JSONException e) {
            Logger.w(TAG, "Failed to generate the message!");
            return false;
        }

        Logger.d(TAG, "The original post message is : " + JSONObjectInstrumentation.toString(message));

        String messageStr = formatMessage(JSONObjectInstrumentation.toString(message));
        if (TextUtils.isEmpty(messageStr)) {
            Logger.d(TAG, "The messageStr is null");
            return false;
        }

        try {
            // Unlike post, the payload is sent without the s= prefix.
            return uploadData(messageStr, uploadUrl);
        } catch (NullPointerException e) {
            Logger.w(TAG, "Failed to upload message!");
            return false;
        }
    }

    protected static boolean uploadData(String data, String urlString) {
        // Both post methods have already checked these values, so this guard matters only for
        // direct callers.
        if (TextUtils.isEmpty(data) || TextUtils.isEmpty(urlString)) {
            return false;
        }

        Logger.d(TAG, "uploadData content length: " + data.length());

        HttpRequester.Response response = HttpRequester.post(urlString, data);
        // A null response is treated as a failed upload.
        if (response == null) {
            Logger.w(TAG, "The return response is null");
            return false;
        }

        // Only exactly 200 counts as success; 201, 204 or any redirect status returns false.
        if (response.statusCode == Constants.HTTP_OK) {
            Logger.d(TAG, "Post successfully");
            return true;
        }

        Logger.w(TAG, "The return code is: " + response.statusCode);
        return false;
    }
}
