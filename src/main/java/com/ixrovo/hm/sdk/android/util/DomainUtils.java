/*
 * Static holder for one default domain string; getDomain returns null until setDefaultDomain runs.
 */
package com.ixrovo.hm.sdk.android.util;

public class DomainUtils {

    private static String DOMAIN_DEFAULT;

    public static String getDomain() {
        return DOMAIN_DEFAULT;
    }

    public static void setDefaultDomain(String domain) {
        DOMAIN_DEFAULT = domain;
    }
}
