package com.ixrovo.videosdk.compoundimage;

/**
 * What a share poster shows: cover, anchor avatar and nickname, title, and the link its QR code
 * is requested for.
 */
public class ShareImageData {
    public String coverUrl;
    public String avatarUrl;
    public String nickname;
    public String title;
    public String linkUrl;
}
