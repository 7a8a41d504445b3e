package com.pingan.doctor.ui.activities.web;

/**
 * Same shape as FragmentUrlModel: one url string, initially null.
 */
class UrlModel {

    private String url;

    public native String getUrl();

    public native void setUrl(String url);
}
