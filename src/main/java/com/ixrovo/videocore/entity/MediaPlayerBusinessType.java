/*
 * Enumerates five player business types, each carrying a private string name and an int id from 1
 * to 5 that no code outside the enum can read.
 */
package com.ixrovo.videocore.entity;

public enum MediaPlayerBusinessType {
    TYPE_VIDEO("video", 1),
    TYPE_LIVE("live", 2),
    TYPE_RICH_LIVE_SHOW("rich_live", 3),
    TYPE_CONSULT_LIVE_SHOW("consult_live", 4),
    TYPE_CONTENT_VIDEO("content_video", 5);


    private String name;
    private int id;

    private MediaPlayerBusinessType(String name, int id) {
        this.name = name;
        this.id = id;
    }
}
