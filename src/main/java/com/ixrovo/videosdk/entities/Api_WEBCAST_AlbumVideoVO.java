/*
 * Album video entry; TYPE_AUDIO holds 40 as the audio videoType value, and mIsExposure is a plain
 * per-item flag.
 */
package com.ixrovo.videosdk.entities;

import java.io.Serializable;

public class Api_WEBCAST_AlbumVideoVO implements Serializable{

    public static int TYPE_AUDIO = 40;


    public long albumVideoId;
    public String albumVideoName;
    public int albumVideoPlay;
    public int videoType;

    public boolean mIsExposure;

}
