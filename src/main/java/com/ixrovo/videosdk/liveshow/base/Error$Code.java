package com.ixrovo.videosdk.liveshow.base;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Kept only in source; the annotation is dropped at compile time and cannot be read at runtime.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface Error$Code{
}
