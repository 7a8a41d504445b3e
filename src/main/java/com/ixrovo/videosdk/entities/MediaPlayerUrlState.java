/*
 * Plain holder pairing a player's unique id with a url and a playback position.
 */
package com.ixrovo.videosdk.entities;

/**
 * 记录那个播放对象，那个url，播放的多少了
 */
public class MediaPlayerUrlState {
    public long uniqueId;
    public String url;
    public long position;
}
