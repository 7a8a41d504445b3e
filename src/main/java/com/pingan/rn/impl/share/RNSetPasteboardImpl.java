/*
 * Copies text from React Native to the system clipboard through the context that initialize()
 * stored.
 */
package com.pingan.rn.impl.share;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactContext;
import com.ixrovo.component.log.AppLogger;

import framework.app.rn.consult.kit.plugin.pasteboard.SetPasteboardImpl;

public class RNSetPasteboardImpl implements SetPasteboardImpl {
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
    public void updateNativePasteboard(String text, final Promise promise) {
        // With no initialized context or with empty text, the method returns at once and leaves
        // the promise neither resolved nor rejected.
        if (mReactContext == null || TextUtils.isEmpty(text)) {
            return;
        }

        ClipboardManager clipboard = (ClipboardManager) mReactContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // The text doubles as the clip label. Once the clip is set, the promise resolves with
        // null.
        clipboard.setPrimaryClip(ClipData.newPlainText(text, text));
        AppLogger.tag("consult.share").e("share img:ClipboardManager->text:"+text);
        promise.resolve(null);
    }
}
