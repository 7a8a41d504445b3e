package com.pingan.doctor.ui.activities.web;

/**
 * Mutable holder of the URL that WebViewActivity treats as its current page.
 */
public class UrlModel {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
