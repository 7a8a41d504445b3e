/*
 * Holds one mutable URL string behind a getter and setter.
 */
package com.pingan.doctor.ui.activities.web;

class FragmentUrlModel {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
