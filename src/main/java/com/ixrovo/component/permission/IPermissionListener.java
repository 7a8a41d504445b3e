package com.ixrovo.component.permission;

/**
 * Screens that go on with their action once every permission it needs is granted.
 */
public interface IPermissionListener {
    void onAllPermissionGranted();
}
