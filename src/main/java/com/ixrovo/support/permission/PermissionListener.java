package com.ixrovo.support.permission;

/**
 * Result of a runtime permission request. onDeined's flag is true when every denied permission is
 * denied for good ("don't ask again"), so only the settings screen can grant it.
 */
public interface PermissionListener {
    void onAllGranted(String[] permissions);

    void onDeined(boolean allForeverDenied, String[] deniedPermissions);
}
