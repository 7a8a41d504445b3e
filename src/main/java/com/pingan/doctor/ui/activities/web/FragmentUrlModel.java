package com.pingan.doctor.ui.activities.web;

/**
 * Package-private holder of one url string, which starts out null.
 */
class FragmentUrlModel {

    private String url;

    public native String getUrl();

    public native void setUrl(String url);
}
