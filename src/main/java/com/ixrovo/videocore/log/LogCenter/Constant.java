/*
 * Holds the SDK version string that AppHelperUtil.getSdkVersion reports.
 */
package com.ixrovo.videocore.log.LogCenter;

public class Constant {
    /**
     * SDK版本号
     */
    public static final String SDK_VERSION = "1.0.1";
}
