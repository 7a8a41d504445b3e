package com.ixrovo.selectpic.bean;

/**
 * One picture or video of the device's media store, as listed in the picker and handed back (as
 * JSON) to the caller. For a video, imagePath is its thumbnail and videoPath the video file.
 */
public class MediaBean {
    /** MediaStore id. */
    public long mediaId;
    /** MediaStore bucket (folder) id. */
    public String folderId;
    public String folderName;
    public String path;
    public String mime;
    /** Date taken / modified, milliseconds; newest first in the grid. */
    public long dateToken;
    public String imagePath;
    public String videoPath;
    public Integer width;
    public Integer height;
    /** Video length in milliseconds. */
    public long videoDuration;
    /** File size in bytes. */
    public long videoSize;
    /** 0 picture, 1 video. */
    public int assetType;

    public boolean isVideo() {
        return assetType == 1;
    }
}
