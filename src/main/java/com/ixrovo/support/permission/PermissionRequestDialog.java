package com.ixrovo.support.permission;

/**
 * The settings tip dialog under the name some callers use; see PermissionTipDialog.
 */
public class PermissionRequestDialog extends PermissionTipDialog {
}
