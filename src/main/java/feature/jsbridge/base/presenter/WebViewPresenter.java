/*
 * Holds the page's pending file-chooser callback until a camera or gallery result comes back, then
 * answers it and clears it. The hosting screen stores the callback with setFilePathCallback or
 * setUploadMessage, starts the camera with takePhoto or launches the chooser intent itself, and
 * routes each activity result to the matching on...Request method. The camera path and Uri made by
 * createImageFile are kept in fields that the camera result handlers read later, so a new pick
 * overwrites those of the previous one.
 */
package feature.jsbridge.base.presenter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import androidx.core.content.FileProvider;

import feature.jsbridge.base.view.IWebView;

import java.io.File;
import java.util.Collection;

/**
 * File choosing for an H5 page: the page's pending callback (Lollipop and later take a Uri array,
 * older ones a single Uri), the camera file, and turning camera / gallery results into the answer.
 * Request codes: 0 / 1 camera (Lollipop+ / older), 2 / 3 gallery.
 */
public class WebViewPresenter {
    private final IWebView mView;
    /**
     * Answered with a Uri array, or null for nothing chosen; each method that answers it nulls it
     * afterwards, so a second result for the same pick finds null and is ignored.
     */
    private ValueCallback<Uri[]> mFilePathCallback;
    private ValueCallback<Uri> mUploadMessage;
    private Uri mCameraUri;
    private String mCameraFilePath;

    public WebViewPresenter(IWebView view) {
        mView = view;
    }

    /** Not null, and not empty for text and collections. */
    public <T> boolean isValid(T t) {
        // Example: "" and an empty list give false, while " " (length 1) and an Integer give true.
        if (t == null) {
            return false;
        }
        if (t instanceof CharSequence) {
            return ((CharSequence) t).length() > 0;
        }
        if (t instanceof Collection) {
            return !((Collection<?>) t).isEmpty();
        }
        return true;
    }

    public ValueCallback<Uri[]> getFilePathCallback() {
        return mFilePathCallback;
    }

    public void setFilePathCallback(ValueCallback<Uri[]> callback) {
        mFilePathCallback = callback;
    }

    public void setUploadMessage(ValueCallback<Uri> uploadMessage) {
        mUploadMessage = uploadMessage;
    }

    public void setCameraUri(Uri uri) {
        mCameraUri = uri;
    }

    public Uri getCameraUri() {
        return mCameraUri;
    }

    public void setCameraFilePath(String path) {
        mCameraFilePath = path;
    }

    public boolean isGreaterOrEqualLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public boolean supportsFileChooserParams() {
        return isGreaterOrEqualLollipop();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public Intent createFileChooserIntent(WebChromeClient.FileChooserParams params) {
        return params.createIntent();
    }

    /** Makes the file the camera writes to (app pictures folder) and its content Uri. */
    public void createImageFile() {
        Context context = mView.getAppContext();
        // getExternalFilesDir returns null when external storage is not available, so the picture
        // then goes under internal files instead.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), "pictures");
        }
        dir.mkdirs();
        // The millisecond timestamp keeps each photo's name distinct between takes.
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        mCameraFilePath = file.getAbsolutePath();
        try {
            // FileProvider throws when the authority is not declared or the folder is not covered
            // by its paths; the catch then falls back to a plain file Uri.
            mCameraUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider_v1", file);
        } catch (Exception e) {
            mCameraUri = Uri.fromFile(file);
        }
    }

    public void takePhoto(Activity activity) {
        if (activity == null) {
            // Answers the page with nothing chosen so its file input is not left waiting.
            cancelFileChoose();
            return;
        }
        createImageFile();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mCameraUri);
        // Lets the camera app write the photo into the content Uri it is handed.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            activity.startActivityForResult(intent, isGreaterOrEqualLollipop() ? 0 : 1);
        } catch (Exception e) {
            // Starting the camera can fail, for example with no app for the capture action; the
            // page then gets nothing chosen.
            cancelFileChoose();
        }
    }

    /** Answers the page's pending chooser with "nothing chosen" and forgets it. */
    public void cancelFileChoose() {
        if (mFilePathCallback != null) {
            mFilePathCallback.onReceiveValue(null);
            mFilePathCallback = null;
        }
        if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(null);
            mUploadMessage = null;
        }
    }

    public void onCameraLollipopRequest(int resultCode) {
        if (mFilePathCallback == null) {
            return;
        }
        // A photo counts only when its file has data: RESULT_OK with a missing or 0-byte file
        // still answers null.
        boolean ok = resultCode == Activity.RESULT_OK && mCameraFilePath != null
                && new File(mCameraFilePath).length() > 0;
        mFilePathCallback.onReceiveValue(ok ? new Uri[]{mCameraUri} : null);
        mFilePathCallback = null;
    }

    public void onCameraLessLollipopRequest(int resultCode) {
        if (mUploadMessage == null) {
            return;
        }
        // The camera Uri is handed back on RESULT_OK without looking at the file.
        mUploadMessage.onReceiveValue(resultCode == Activity.RESULT_OK ? mCameraUri : null);
        mUploadMessage = null;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void onFileChooserLollipopRequest(int resultCode, Intent intent) {
        if (mFilePathCallback == null) {
            return;
        }
        // parseResult turns the chooser's result into the Uri array the page expects, null when
        // nothing was picked.
        mFilePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
        mFilePathCallback = null;
    }

    public void onFileChooserLessLollipopRequest(int resultCode, Intent intent) {
        if (mUploadMessage == null) {
            return;
        }
        // The picked Uri is the intent's data; a cancel or a missing intent answers null.
        mUploadMessage.onReceiveValue(resultCode == Activity.RESULT_OK && intent != null ? intent.getData() : null);
        mUploadMessage = null;
    }
}
