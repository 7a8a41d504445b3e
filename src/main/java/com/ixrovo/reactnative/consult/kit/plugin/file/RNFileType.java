package com.ixrovo.reactnative.consult.kit.plugin.file;

/**
 * Kind of file JS uploads ("fileType"): images are compressed first.
 */
public enum RNFileType {
    IMG("img"),
    FILE("file");

    private final String value;

    RNFileType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
