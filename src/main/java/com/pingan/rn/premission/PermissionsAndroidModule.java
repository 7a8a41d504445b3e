/*
 * Exposes Android runtime permission checks and requests to React Native JavaScript under the
 * module name "JKPermissionsAndroid", answering every call through a Promise. Checks combine
 * PermissionChecker.supports with PermissionUtils.isGranted. Requests that are not already
 * satisfied go through PermissionRequest.Builder, whose PermissionCallback resolves the promise
 * with "granted" or "denied" results. A denied single request also shows a toast naming the denied
 * permission groups, with the text built by getPermissionString. The rationale query needs a
 * PermissionAwareActivity and turns a missing or unsuitable activity into a rejected promise.
 */
package com.pingan.rn.premission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.SparseArray;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.ixrovo.im.core.xmpp.conn.ApplicationWrapper;
import com.ixrovo.im.core.xmpp.util.ToastUtil;
import com.ixrovo.support.permission.PermissionCallback;
import com.ixrovo.support.permission.PermissionChecker;
import com.ixrovo.support.permission.PermissionRequest;
import com.ixrovo.support.permission.PermissionUtils;
import com.pingan.doctor.R;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class PermissionsAndroidModule extends ReactContextBaseJavaModule {
    /**
     * This is the error code used whenever a promise is rejected because no suitable activity is
     * attached.
     */
    private static final String ERROR_INVALID_ACTIVITY = "E_INVALID_ACTIVITY";

    private final int mRequestCode;
    /**
     * These result strings are sent back to JavaScript, either on their own or as values in a map
     * from permission to result.
     */
    private final String GRANTED = "granted";
    private final String DENIED = "denied";
    private final String NEVER_ASK_AGAIN = "never_ask_again";

    private final SparseArray<Callback> mCallbacks;

    public PermissionsAndroidModule(ReactApplicationContext reactContext) {
        super(reactContext);

        mRequestCode = 0;
        mCallbacks = new SparseArray<>();
    }

    /**
     * Throws IllegalStateException when there is no current activity or the activity does not
     * implement PermissionAwareActivity, so callers must catch it.
     */
    private PermissionAwareActivity getPermissionAwareActivity() {
        Activity activity = getCurrentActivity();
        if (activity == null) {
            throw new IllegalStateException(
                    "Tried to use permissions API while not attached to an " + "Activity.");
        } else if (!(activity instanceof PermissionAwareActivity)) {
            throw new IllegalStateException(
                    "Tried to use permissions API but the host Activity doesn't"
                            + " implement PermissionAwareActivity.");
        }
        return (PermissionAwareActivity) activity;
    }

    /**
     * Turns permissions into a comma-separated list of localized group labels: CAMERA followed by
     * RECORD_AUDIO gives the camera label, a comma, then the audio label. Permissions outside the
     * listed groups add nothing. A comma is added only when the buffer already holds text, and an
     * empty input yields an empty string.
     */
    private String getPermissionString(String... permissions) {
        StringBuffer stringBuffer = new StringBuffer();

        for (String permission : permissions) {
            switch (permission) {
                case Manifest.permission.READ_CALENDAR:
                case Manifest.permission.WRITE_CALENDAR:
                    stringBuffer.append(stringBuffer.length() > 0 ? "," : "");
                    stringBuffer.append(getResString(R.string.permission_calendar));
                    break;
                case Manifest.permission.CAMERA:
                    stringBuffer.append(stringBuffer.length() > 0 ? "," : "");
                    stringBuffer.append(getResString(R.string.permission_camera));
                    break;
                case Manifest.permission.READ_CONTACTS:
                case Manifest.permission.WRITE_CONTACTS:
                case Manifest.permission.GET_ACCOUNTS:
                    stringBuffer.append(stringBuffer.length() > 0 ? "," : "");
                    stringBuffer.append(getResString(R.string.permission_contacts));
                    break;
                case Manifest.permission.ACCESS_FINE_LOCATION:
                case Manifest.permission.ACCESS_COARSE_LOCATION:
                    stringBuffer.append(stringBuffer.length() > 0 ? "," : "");
                    stringBuffer.append(getResString(R.string.permission_location));
                    break;
                case Manifest.permission.RECORD_AUDIO:
                    stringBuffer.append(stringBuffer.length() > 0 ? "," : "");
                    stringBuffer.append(getResString(R.string.permission_audio));
                    break;
                case Manifest.permission.READ_PHONE_STATE:
                case Manifest.permission.CALL_PHONE:
                case Manifest.permission.READ_CALL_LOG:
                case Manifest.permission.WRITE_CALL_LOG:
                case Manifest.permission.ADD_VOICEMAIL:
                case Manifest.permission.USE_SIP:
                case Manifest.permission.PROCESS_OUTGOING_CALLS:
                    stringBuffer.append(stringBuffer.length() > 0 ? "," : "");
                    stringBuffer.append(getResString(R.string.permission_phone_status));
                    break;
                case Manifest.permission.BODY_SENSORS:
                    stringBuffer.append(stringBuffer.length() > 0 ? "," : "");
                    stringBuffer.append(getResString(R.string.permission_sensors));
                    break;
                case Manifest.permission.READ_SMS:
                case Manifest.permission.SEND_SMS:
                case Manifest.permission.RECEIVE_SMS:
                case Manifest.permission.RECEIVE_WAP_PUSH:
                case Manifest.permission.RECEIVE_MMS:
                    stringBuffer.append(stringBuffer.length() > 0 ? "," : "");
                    stringBuffer.append(getResString(R.string.permission_read_sms));
                    break;
                case Manifest.permission.READ_EXTERNAL_STORAGE:
                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                    stringBuffer.append(stringBuffer.length() > 0 ? "," : "");
                    stringBuffer.append(getResString(R.string.permission_external_storage));
                    break;
                default:
                    break;
            }

        }

        return stringBuffer.toString();
    }

    /**
     * Resolves the string resource through the base context of the React application context.
     */
    private String getResString(int id) {
        return getReactApplicationContext().getBaseContext().getResources().getString(id);
    }

    /**
     * Resolves true only when the permission is both supported and granted. An unsupported
     * permission resolves false rather than rejecting.
     */
    @ReactMethod
    public void checkPermission(String permission, Promise promise) {
        Context mRealContext = getReactApplicationContext().getBaseContext();
        if (PermissionChecker.supports(mRealContext, permission)) {
            promise.resolve(PermissionUtils.isGranted(mRealContext, permission));
        } else {
            promise.resolve(false);
        }
    }

    @ReactMethod
    public void requestMultiplePermissions(final ReadableArray permissionArray, final Promise promise) {
        // Permissions already granted are written to this map now. The rest, including unsupported
        // ones, are collected in requestList and requested rather than answered here.
        final WritableMap grantedPermissions = Arguments.createMap();
        int count = 0, numberOfPermissionsAlreadyGranted = 0;
        final List<String> requestList = new ArrayList<>();
        Context mRealContext = getReactApplicationContext().getBaseContext();
        while (count < permissionArray.size()) {
            String permission = permissionArray.getString(count);
            if (PermissionChecker.supports(mRealContext, permission)) {
                if (PermissionUtils.isGranted(mRealContext, permission)) {
                    grantedPermissions.putString(permission, GRANTED);
                    numberOfPermissionsAlreadyGranted++;
                } else {
                    requestList.add(permission);
                }
            } else {
                requestList.add(permission);
            }
            count++;
        }

        // Resolves at once when every entry was already granted, which includes an empty array (0
        // == 0). For example, with CAMERA granted and RECORD_AUDIO not, the map holds {CAMERA:
        // granted} here and only RECORD_AUDIO is requested.
        if (permissionArray.size() == numberOfPermissionsAlreadyGranted) {
            promise.resolve(grantedPermissions);
            return;
        }
        PermissionRequest.Builder builder = new PermissionRequest.Builder();
        builder.permissions(requestList.toArray(new String[requestList.size()]));
        // On success, each requested permission is added to the same map as granted. On denial,
        // only the permissions reported in neverAskPermissions are added as denied, so other
        // requested permissions get no entry.
        builder.request(mRealContext, new PermissionCallback() {
            @Override
            public void onAllGranted(String[] permissions) {
                for (int i = 0; i < permissions.length; i++) {
                    grantedPermissions.putString(permissions[i], GRANTED);
                }
                promise.resolve(grantedPermissions);
            }

            @Override
            public void onDeined(boolean allneverAskAgain, String[] neverAskPermissions) {
                for (int i = 0; i < neverAskPermissions.length; i++) {
                    grantedPermissions.putString(neverAskPermissions[i], DENIED);
                }
                promise.resolve(grantedPermissions);
            }
        }, true, false);
    }

    @ReactMethod
    public void requestPermission(String permission, final Promise promise) {
        // Unlike the multi-permission request, this uses the current activity as its context and
        // rejects with E_INVALID_ACTIVITY when there is none.
        Context mRealContext = getCurrentActivity();
        if (mRealContext == null) {
            promise.reject(ERROR_INVALID_ACTIVITY,
                    "Tried to use permissions API while not attached to an " + "Activity.");
            return;
        }
        // Only a supported, already granted permission resolves immediately. An unsupported one is
        // still handed to the request.
        if (PermissionChecker.supports(mRealContext, permission)
                && PermissionUtils.isGranted(mRealContext, permission)) {
            promise.resolve(GRANTED);
            return;
        }

        PermissionRequest.Builder builder = new PermissionRequest.Builder();
        builder.permissions(new String[]{permission});
        builder.request(mRealContext, new PermissionCallback() {
            @Override
            public void onAllGranted(String[] permissions) {
                promise.resolve(GRANTED);
            }

            @Override
            public void onDeined(boolean allneverAskAgain, String[] neverAskPermissions) {
                // The toast text joins the denied group labels with the closing tip string. The
                // promise is resolved with DENIED before the toast is shown.
                String string = getPermissionString(neverAskPermissions) + getResString(R.string.permission_close_tips);
                promise.resolve(DENIED);

                ToastUtil.show(ApplicationWrapper.getAppContext(), string);
            }
        }, true, false);
    }

    @ReactMethod
    public void shouldShowRequestPermissionRationale(String permission, Promise promise) {
        // Runtime permissions exist only from API 23 (M), so earlier versions never need a
        // rationale and resolve false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            promise.resolve(false);
            return;
        }

        // A missing or unsuitable activity turns the IllegalStateException from
        // getPermissionAwareActivity into a rejection with E_INVALID_ACTIVITY.
        try {
            PermissionAwareActivity activity = getPermissionAwareActivity();
            promise.resolve(activity.shouldShowRequestPermissionRationale(permission));
        } catch (IllegalStateException e) {
            promise.reject(ERROR_INVALID_ACTIVITY, e);
        }
    }

    /**
     * JavaScript reaches this module through NativeModules under this name.
     */
    @Override
    public String getName() {
        return "JKPermissionsAndroid";
    }
}
