/*
 * Package-wide constants: the Unknown placeholder and the hour offset 8 used as header fallbacks,
 * the HTTP 200 success code checked by uploads, plus separator characters, thread counts and
 * string values.
 */
package com.ixrovo.eventanalysis.common;

public class Constants {

    static final String UNKNOWN = "Unknown";
    static final int DEFAULT_TIMEZONE = 8;

    static final int HTTP_OK = 200;

    public static final char CHAR_SLASH = '/';
    public static final char CHAR_DASH = '-';

    static final int UPLOAD_CORE_THREAD_COUNT = 2;
    static final int UPLOAD_THREAD_TIMEOUT = 60;
    static final int UPLOAD_MAX_THREAD_COUNT = 4;

    public static final String EXPOSURE_PROJ = "baoguang";

    private Constants() {}
    public static final String RANDOM_LIST = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
}
