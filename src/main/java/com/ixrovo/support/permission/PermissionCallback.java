package com.ixrovo.support.permission;

/**
 * The same result contract as PermissionListener, under the name some callers use.
 */
public interface PermissionCallback extends PermissionListener {
}
