package com.ixrovo.videosdk.liveshow.base;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Holds the live show's error-code annotation; nothing in the live show uses it yet.
 */
public class Error {

    /**
     * Kept only in source; the annotation is dropped at compile time and cannot be read at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Code {
    }
}
