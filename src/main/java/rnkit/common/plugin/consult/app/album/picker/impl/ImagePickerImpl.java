/*
 * Answers the picker's camera and gallery requests by starting a system activity for result, and
 * answers JS later from onActivityResult. Only one request is pending at a time: the latest
 * callback is kept in mCallback, and a new launch replaces an earlier one, which is then never
 * invoked. The camera writes to a cache file handed over through FileProvider, a gallery pick is
 * copied into the app cache, and both end in describe, which reads the picture's size without
 * loading its pixels.
 */
package rnkit.common.plugin.consult.app.album.picker.impl;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import androidx.core.content.FileProvider;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import lib.medic.reactnative.consult.core.plugin.album.AlbumCamera;

/**
 * Camera and album picking for JKNImagePickerManager with the system's camera and gallery. The
 * callback gets one map: uri, path, fileName, type, width and height of the picture, or
 * didCancel, or error.
 */
public class ImagePickerImpl implements AlbumCamera {
    /**
     * Request codes that tell this picker's results from other activity results in the same
     * activity.
     */
    private static final int REQUEST_CAMERA = 13001;
    private static final int REQUEST_LIBRARY = 13002;

    private ReactContext mContext;
    private Callback mCallback;
    private File mCameraFile;

    @Override
    public void initialize(ReactContext reactContext) {
        mContext = reactContext;
    }

    @Override
    public void onDestroy(ReactContext reactContext) {
        // A result arriving after destroy finds no callback and is ignored.
        mCallback = null;
    }

    @Override
    public void operation(ReactContext reactContext, String action, Object... params) {
    }

    @Override
    public void launchCamera(ReadableMap options, Callback ignored, Callback callback) {
        Activity activity = mContext == null ? null : mContext.getCurrentActivity();
        if (activity == null) {
            callback.invoke(error("no activity"));
            return;
        }
        // External cache when available, else internal cache; the camera app writes there through
        // the content URI below.
        File dir = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
        mCameraFile = new File(dir, "rn_camera_" + System.currentTimeMillis() + ".jpg");
        // The authority must match a FileProvider declared in the manifest with a path covering
        // this directory, or getUriForFile throws.
        Uri output = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileProvider_v1", mCameraFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, output)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // With no camera app, the callback is answered at once and nothing is stored.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            callback.invoke(error("no camera"));
            return;
        }
        mCallback = callback;
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    public void launchImageLibrary(ReadableMap options, Callback ignored, Callback callback) {
        Activity activity = mContext == null ? null : mContext.getCurrentActivity();
        if (activity == null) {
            callback.invoke(error("no activity"));
            return;
        }
        // Stored before launching so onActivityResult can find it.
        mCallback = callback;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(intent, REQUEST_LIBRARY);
    }

    @Override
    public void pickImage(ReadableMap options, Callback ignored, Callback callback) {
        // Same as launchImageLibrary; options and the middle callback go unused in all three
        // launches.
        launchImageLibrary(options, ignored, callback);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Not one of this picker's requests, or no request pending.
        if ((requestCode != REQUEST_CAMERA && requestCode != REQUEST_LIBRARY) || mCallback == null) {
            return;
        }
        Callback callback = mCallback;
        // Cleared before invoking, since a React Native callback may be called only once.
        mCallback = null;
        // Backing out of the other app ends here with didCancel.
        if (resultCode != Activity.RESULT_OK) {
            WritableMap cancel = Arguments.createMap();
            cancel.putBoolean("didCancel", true);
            callback.invoke(cancel);
            return;
        }
        try {
            File file;
            if (requestCode == REQUEST_CAMERA) {
                file = mCameraFile;
            } else {
                // A gallery picture is copied into the cache, so it has a path of its own.
                Uri uri = data == null ? null : data.getData();
                if (uri == null) {
                    callback.invoke(error("no picture"));
                    return;
                }
                // For example, a pick whose display name is photo.png becomes
                // rn_pick_<millis>_photo.png in the internal cache.
                file = new File(activity.getCacheDir(), "rn_pick_" + System.currentTimeMillis() + "_" + displayName(activity, uri));
                try (InputStream in = activity.getContentResolver().openInputStream(uri);
                     OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    // A null stream leaves an empty file behind instead of failing.
                    while (in != null && (n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
            }
            callback.invoke(describe(file));
        } catch (Exception e) {
            callback.invoke(error(e.toString()));
        }
    }

    private static String displayName(Activity activity, Uri uri) {
        try (Cursor c = activity.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (c != null && c.moveToFirst()) {
                return c.getString(0);
            }
        }
        // When the provider returns no row, the copy gets this generic name.
        return "image.jpg";
    }

    private static WritableMap describe(File file) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // inJustDecodeBounds reads only the header; on an undecodable file outWidth and outHeight
        // are -1 and outMimeType is null.
        BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
        WritableMap result = Arguments.createMap();
        result.putString("uri", Uri.fromFile(file).toString());
        result.putString("path", file.getAbsolutePath());
        result.putString("fileName", file.getName());
        result.putString("type", bounds.outMimeType);
        result.putInt("width", bounds.outWidth);
        result.putInt("height", bounds.outHeight);
        // WritableMap has no long setter, so the size in bytes goes in as a double.
        result.putDouble("fileSize", file.length());
        return result;
    }

    private static WritableMap error(String message) {
        WritableMap result = Arguments.createMap();
        result.putString("error", message);
        return result;
    }
}
