/*
 * Two aspect ratios, width over height: 16:9 landscape and 9:16 portrait.
 */
package com.ixrovo.videosdk.vod.contentvideo;

public enum VideoSizeType {
    LandscapeVideo(1f * 16 / 9),
    PortraitVideo(1f * 9 / 16);

    public float scale;


    VideoSizeType(float scale) {
        this.scale = scale;
    }
}
