package com.ixrovo.reactnative.consult.kit.plugin.file;

/**
 * Bucket a JS upload goes to ("serverType"): public files anyone may read, private ones only with
 * the user's token.
 */
public enum RNServiceType {
    PUBLIC(0),
    PRIVATE(1);

    private final int code;

    RNServiceType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
