/*
 * React Native module that shows and hides one progress dialog fragment over the current activity.
 * At most one dialog reference is held. showProgress replaces a dialog that is no longer visible,
 * and hideProgress dismisses the dialog and clears the reference. Tearing down the React instance
 * also hides the dialog.
 */
package com.ixrovo.reactnative.consult.kit.plugin.prompt;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.ixrovo.reactnative.consult.kit.bridge.BasicMedicJavaModule;

import consult.medic.rn.kit.core.prompt.ProgressDialogFragment;

public class JKNPromptManager extends BasicMedicJavaModule {

    public final static String RN_NAME = "JKNPromptManager";
    private ProgressDialogFragment progressDialog;

    public JKNPromptManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return RN_NAME;
    }

    @ReactMethod
    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismissAllowingStateLoss();
            // Clearing the field makes the next showProgress create a fresh dialog instead of
            // checking a dismissed one.
            progressDialog = null;
        }
    }

    @Override
    public void onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy();
        hideProgress();
    }

    @ReactMethod
    public void showProgress(String overrideKey, String content) {
        Activity activity = getCurrentActivity();
        // Nothing is shown without a live activity, because the fragment needs its fragment
        // manager.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // When a dialog is already held, this waits half a second on the calling thread. It then
        // keeps the existing dialog if it is visible; otherwise it dismisses that dialog before
        // creating a new one.
        if (progressDialog != null) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (progressDialog.isVisible()) {
                return;
            }
            hideProgress();
        }
        FragmentManager fm = activity.getFragmentManager();
        progressDialog = ProgressDialogFragment.newInstance(content);
        FragmentTransaction ft = fm.beginTransaction();
        // The tag is the caller's key plus a suffix; for example, key "chat" gives the tag
        // "chat_rnprogress".
        ft.add(progressDialog, overrideKey + "_rnprogress");
        ft.commitAllowingStateLoss();
        ft.show(progressDialog);
    }
}
