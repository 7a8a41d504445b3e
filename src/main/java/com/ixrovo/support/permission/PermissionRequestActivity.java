/*
 * PermissionRequester starts this activity with a pending-request id and the permissions still
 * missing, and onCreate asks the system for them. onRequestPermissionsResult works out whether the
 * denials are for good. If so, and the request asked for a settings tip, it shows the tip dialog;
 * it may open the app's settings and wait for onStart or onRestart. Every path ends in finishWith,
 * which removes the pending entry, closes without animation and dispatches a fresh grant check.
 * mInSettings and mTipPermissions are saved across recreation so the flow resumes.
 */
package com.ixrovo.support.permission;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;

/**
 * Invisible screen that shows the system permission dialog for PermissionRequester and hands the
 * answer back. Declared in the manifest with a translucent, no-title theme.
 */
public class PermissionRequestActivity extends Activity {
    static final String EXTRA_ID = "permission_request_id";
    static final String EXTRA_PERMISSIONS = "permission_request_permissions";
    /**
     * Lets onRequestPermissionsResult ignore results that belong to any other request.
     */
    private static final int REQUEST_CODE = 0x5E1;
    private static final String STATE_IN_SETTINGS = "permission_request_in_settings";
    private static final String STATE_TIP_PERMISSIONS = "permission_request_tip_permissions";

    private int mId;
    private boolean mInSettings;
    private String[] mTipPermissions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing id reads as 0. sNextId starts at 1, so 0 matches no pending entry and
        // finishWith then dispatches nothing.
        mId = getIntent().getIntExtra(EXTRA_ID, 0);
        String[] permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        if (savedInstanceState != null) {
            // Recreated while the system dialog was up: its result still arrives here.
            mInSettings = savedInstanceState.getBoolean(STATE_IN_SETTINGS);
            String[] tip = savedInstanceState.getStringArray(STATE_TIP_PERMISSIONS);
            if (tip != null) {
                // If the request is already gone, there is no one to show the dialog for, so the
                // activity closes and reports a for-good denial.
                PermissionRequester.Pending pending = PermissionRequester.peek(mId);
                if (pending != null) {
                    showSettingTip(pending, tip);
                } else {
                    finishWith(true);
                }
            }
            return;
        }
        // Before Android M there is no runtime dialog, so the activity reports the current grant
        // state at once.
        if (permissions == null || permissions.length == 0 || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            finishWith(false);
            return;
        }
        requestPermissions(permissions, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE) {
            return;
        }
        boolean forever = false;
        // The loop stops at the first denied permission that can still be asked, so forever stays
        // true only when every denied one shows no rationale. Example: CAMERA denied for good
        // gives true, then RECORD_AUDIO denied plainly gives false and the loop breaks. With
        // nothing denied it stays false.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] != android.content.pm.PackageManager.PERMISSION_GRANTED) {
                forever = !shouldShowRequestPermissionRationale(permissions[i]);
                if (!forever) {
                    break;
                }
            }
        }
        PermissionRequester.Pending pending = PermissionRequester.peek(mId);
        // The tip appears only when the caller's request set settingTip; otherwise the denial is
        // reported directly.
        if (forever && pending != null && pending.settingTip) {
            showSettingTip(pending, permissions);
            return;
        }
        finishWith(forever);
    }

    private void showSettingTip(final PermissionRequester.Pending pending, String[] permissions) {
        mTipPermissions = permissions;
        PermissionTipDialog.show(this, null, permissions, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mTipPermissions = null;
                dialog.dismiss();
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    // With recheckAfterSettings the activity stays open and answers when the user
                    // comes back. Otherwise, and on cancel, it finishes at once with forever true.
                    com.ixrovo.android.base.utility.permission.PermissionHelper.openCurrentAppSetting(
                            PermissionRequestActivity.this);
                    if (pending.recheckAfterSettings) {
                        mInSettings = true;
                        return;
                    }
                }
                finishWith(true);
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(STATE_IN_SETTINGS, mInSettings);
        // The tip permissions are kept so that onCreate can show the dialog again after
        // recreation; null is stored when no tip is showing.
        outState.putStringArray(STATE_TIP_PERMISSIONS, mTipPermissions);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // On return from settings both onRestart and onStart run. Clearing the flag first means
        // only the first of them finishes and dispatches.
        if (mInSettings) {
            mInSettings = false;
            finishWith(true);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (mInSettings) {
            mInSettings = false;
            finishWith(true);
        }
    }

    private void finishWith(boolean forever) {
        // take removes the entry, so any later finishWith finds null and dispatch does nothing.
        // dispatch re-reads every grant, so settings changes count.
        PermissionRequester.Pending pending = PermissionRequester.take(mId);
        finish();
        overridePendingTransition(0, 0);
        PermissionRequester.dispatch(pending, getApplicationContext(), forever);
    }
}
