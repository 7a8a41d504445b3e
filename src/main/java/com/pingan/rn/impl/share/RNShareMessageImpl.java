/*
 * Backs the React Native share bridge. Captured images arrive as base64, are stored through
 * ImageSaver, and the outcome settles the caller's promise. Gallery saves go to MediaStore, while
 * capture shares first write a local PNG and hand its path to ImageShareProvider. All work relies
 * on the context that initialize() stored.
 */
package com.pingan.rn.impl.share;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactContext;
import com.ixrovo.component.log.AppLogger;

import framework.app.rn.consult.kit.plugin.share.ShareMessageImpl;

public class RNShareMessageImpl implements ShareMessageImpl {
    private ReactContext mReactContext;

    @Override
    public void initialize(ReactContext reactContext) {
        mReactContext = reactContext;
    }

    @Override
    public void onDestroy(ReactContext reactContext) {
    }

    @Override
    public void operation(ReactContext reactContext, String action, Object... params) {
    }

    @Override
    public void saveCaptureMessages(String base64Data, Promise promise) {
        // save picture
        try {
            // Saves to MediaStore. A null result (failed insert) or a thrown error rejects.
            String url = ImageSaver.newOne(mReactContext).
                    withImageData(base64Data).
                    toMediaStore().
                    save();
            if (url == null) {
                promise.reject("error", "share image failed");
                return;
            }
            // The resolved value is a fixed message, not the saved URI.
            promise.resolve("save successful");
        } catch(Throwable tr) {
            AppLogger.tag("consult.share").e("share img:file path error->" + tr.getMessage());
            promise.reject("error", "share image failed");
        }
    }

    @Override
    public void showMessageCaptureToWechat(String base64Data, String type, Promise promise) {
        // save picture
        try {
            // The image is saved to the app's external DCIM directory rather than the gallery, so
            // the result is a plain file path for the share provider.
            String path = ImageSaver.newOne(mReactContext)
                    .withImageData(base64Data)
                    .toLocalStore()
                    .save();
            if(path != null) {
                // The type string is passed on unchanged as the platform selector.
                ImageShareProvider.
                        of(mReactContext).
                        shareImage(path, type);
                // Resolves as soon as shareImage() returns. Failures inside the save, including a
                // context that was never initialized, are caught below and reject.
                promise.resolve("share image successful");
            } else {
                promise.reject("error", "share image failed");
            }
        } catch(Throwable tr) {
            promise.reject("error", "share image failed");
        }
    }

    @Override
    public void updateNativePasteboard(String text, final Promise promise) {
        // Follows the same clipboard logic as RNSetPasteboardImpl: empty text or an uninitialized
        // context returns without settling the promise.
        if (mReactContext == null || TextUtils.isEmpty(text)) {
            return;
        }

        ClipboardManager clipboard = (ClipboardManager) mReactContext.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(text, text));
        AppLogger.tag("consult.share").e("share img:ClipboardManager->text:"+text);
        promise.resolve(null);
    }
}
