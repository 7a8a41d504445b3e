package com.ixrovo.component.callback;

import org.json.JSONObject;

/**
 * Answer of a permission query or request: the per-type result list and an overall code.
 */
public interface PermissionCallback {
    void onResult(JSONObject result, int code);
}
