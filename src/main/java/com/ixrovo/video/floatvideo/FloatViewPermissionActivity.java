/*
 * Gets overlay permission before the floating player is shown. If drawing over other apps is
 * already allowed, it replays the scheme at once. Otherwise it opens the system overlay settings
 * for this package, checks again when the user returns, and finishes in every case.
 */
package com.ixrovo.video.floatvideo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

/**
 * Asks for the overlay permission the floating player needs, through the system settings page,
 * and opens the floating player for the "schemeUrl" extra once it is granted.
 */
public class FloatViewPermissionActivity extends Activity {
    private static final int REQUEST_OVERLAY = 1;
    private String schemeUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        schemeUrl = getIntent().getStringExtra("schemeUrl");
        if (canDrawOverlays()) {
            replayAndFinish();
            return;
        }
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
        try {
            startActivityForResult(intent, REQUEST_OVERLAY);
        } catch (Exception e) {
            // No screen handles the settings intent, so the activity closes without showing the
            // player.
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The settings result code is not used; only the permission state decides.
        if (requestCode == REQUEST_OVERLAY && canDrawOverlays()) {
            replayAndFinish();
        } else {
            finish();
        }
    }

    private boolean canDrawOverlays() {
        // Below API 23 there is no runtime check, so the permission counts as held.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(this);
    }

    private void replayAndFinish() {
        if (schemeUrl != null) {
            // Application context, because this activity finishes right after.
            FloatViewSchemeUtil.showFloatView(null, getApplicationContext(), schemeUrl);
        }
        finish();
    }
}
