/*
 * Holds mutable process-wide connection settings and, once when the class loads, builds an ordered
 * map of SIS endpoints from the build-time host and IP arrays. In that map, domain names map to
 * false and literal IPs map to true. The default connection host, IP and port come from system
 * properties when those are set, and otherwise from the literals given.
 */
package cn.jiguang.core;

import cn.jiguang.BuildConfig;

import java.util.LinkedHashMap;

public class HostConfigConstants {
    public static String LOGIN_INFO = "";
    public static int SIS_PORT = 0;
    public static String REPORT_URL = "";
    public static String DEFAULT_CON_HOST;
    public static String DEFAULT_CON_IP;
    public static int DEFAULT_CON_PORT;
    // 连接地址域名列表
    public static final String[] SIS_HOSTS = BuildConfig.SIS_HOSTS;
    // 连接地址IP列表
    public static final String[] SIS_IPS = BuildConfig.SIS_IPS;
    // 连接地址信息列表
    public static LinkedHashMap<String, Boolean> SIS_INFO_LIST = new LinkedHashMap<>();

    static {
        // The default connection is a setting (system properties jpush.default.con.host/.ip/.port);
        // the IP points at this machine unless set.
        DEFAULT_CON_HOST = System.getProperty("jpush.default.con.host", "im64.jpush.cn");
        DEFAULT_CON_IP = System.getProperty("jpush.default.con.ip", "127.0.0.1");
        // Integer.getInteger returns the default 3000 when the property is absent or is not a
        // valid integer.
        DEFAULT_CON_PORT = Integer.getInteger("jpush.default.con.port", 3000);
        if (SIS_HOSTS != null && SIS_HOSTS.length > 0) {
            for (String host : SIS_HOSTS) {
                SIS_INFO_LIST.put(host, false);
            }
        }
        // The IPs are inserted after the hosts, so an entry listed in both arrays ends up true but
        // keeps the position of its first insertion.
        if (SIS_IPS != null && SIS_IPS.length > 0) {
            for (String host : SIS_IPS) {
                SIS_INFO_LIST.put(host, true);
            }
        }

    }
}
