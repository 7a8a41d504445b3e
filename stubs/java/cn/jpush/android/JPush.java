package cn.jpush.android;

/**
 * Stand-in for the JPush SDK's global state (the client SDK is not available here): the app's
 * package name, set by JPushInterface.init.
 */
public class JPush {
    public static String PKG_NAME;
}
