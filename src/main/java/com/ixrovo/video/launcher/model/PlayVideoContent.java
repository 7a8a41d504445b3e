package com.ixrovo.video.launcher.model;

/**
 * What the "playVideo" scheme carries: the video id, the scheme to return to (hook), the start
 * position, business info and the page it came from.
 */
public class PlayVideoContent {
    public String id;
    public String hook;
    public String seek;
    public String bizInfo;
    public String pageSource;
}
