package com.pingan.papd.entity;

/**
 * The payload of a push message: what kind it is (action), the notification text, and for
 * group notices the link it opens. Filled from the push JSON.
 */
public class DataFromPush {
    public int action;
    public String title;
    public String subTitle;
    public String content;
    public String time;
    public String tipMsg;
    public String jumpTitle;
    public String jumpUrl;

    public int getAction() {
        return action;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    public String getTipMsg() {
        return tipMsg;
    }

    public String getJumpTitle() {
        return jumpTitle;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }
}
