package com.pingan.doctor.ui.activities.web;

/**
 * Integer message codes posted to WebViewActivity's handler. handleMessage switches on each value,
 * so every code must stay distinct.
 */
public class WebActControl {
    public static final int HIDE_LOADING = 38184;
    public static final int LOAD_WEBTK_KO = 38193;
    public static final int LOAD_WEBTK_OK = 38192;
    public static final int LOAD_WEBURL = 38194;
    public static final int RENEW_TOKEN_OK = 38197;
    public static final int SCHEME_URL = 6;
    public static final int TIMEOUT_ERROR = 38183;
}
