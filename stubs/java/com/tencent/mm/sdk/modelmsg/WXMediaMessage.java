// Stand-in for the WeChat SDK's message (com.tencent.mm.sdk, not served by Maven Central): a media
// object with a title, a description and a thumbnail (JPEG bytes, at most 32 KB).
package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class WXMediaMessage {
    static final int THUMB_LIMIT = 32 * 1024;

    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    public final void setThumbImage(Bitmap thumb) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        thumb.compress(Bitmap.CompressFormat.JPEG, 85, out);
        thumbData = out.toByteArray();
    }

    final boolean checkArgs() {
        return mediaObject != null && mediaObject.checkArgs() && (thumbData == null || thumbData.length <= THUMB_LIMIT);
    }

    public interface IMediaObject {
        boolean checkArgs();
    }
}
