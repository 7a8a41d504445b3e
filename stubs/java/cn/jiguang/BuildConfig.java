package cn.jiguang;

/**
 * Stand-in for the JPush core SDK's build configuration (the SDK is not available here): the
 * build gives no extra connection hosts or IPs.
 */
public final class BuildConfig {
    public static final String[] SIS_HOSTS = new String[0];
    public static final String[] SIS_IPS = new String[0];
}
