package com.ixrovo.support.permission;

/**
 * Request builder under the name some callers use; see PermissionRequester.
 */
public class PermissionManager {

    public static class Builder extends PermissionRequester.Builder {
    }
}
