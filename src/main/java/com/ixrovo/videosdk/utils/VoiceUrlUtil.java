package com.ixrovo.videosdk.utils;

import com.ixrovo.hm.sdk.android.util.ImageUtils;

/**
 * Playable address of a doctor's voice reply: the reply is a file key on the public file server
 * (or already a full address).
 */
public class VoiceUrlUtil {
    public static String toPlayUrl(String voiceReply) {
        return ImageUtils.getPublicImageFullUrl(voiceReply);
    }
}
