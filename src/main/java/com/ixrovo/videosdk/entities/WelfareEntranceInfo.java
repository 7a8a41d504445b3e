/*
 * Builds a welfare entrance, made of ids, an image and a link, from either a RoomActivityResult or
 * a RoomActivityClickMsg. The result path yields null when the entrance is not visible, so it only
 * ever returns visible entrances. The click path always returns an object.
 */
package com.ixrovo.videosdk.entities;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class WelfareEntranceInfo {
    public long outActivityId;
    public long outTimesCodeId;
    public boolean entranceIsVisible;
    public String entranceImage;
    public String entranceUrl;

    @Nullable
    public static WelfareEntranceInfo to(@NonNull RoomActivityResult result) {
        // A hidden entrance gives null rather than an object with the flag set to false, so
        // entranceIsVisible is true on every object this method returns.
        if (!result.entranceIsVisible) {
            return null;
        }
        WelfareEntranceInfo entranceInfo = new WelfareEntranceInfo();
        entranceInfo.outActivityId = result.outActivityId;
        entranceInfo.outTimesCodeId = result.outTimesCodeId;
        entranceInfo.entranceIsVisible = result.entranceIsVisible;
        entranceInfo.entranceImage = result.entranceImage;
        entranceInfo.entranceUrl = result.entranceUrl;
        return entranceInfo;
    }

    @NonNull
    public static WelfareEntranceInfo to(@NonNull RoomActivityClickMsg msg) {
        WelfareEntranceInfo entranceInfo = new WelfareEntranceInfo();
        entranceInfo.outActivityId = msg.outActivityId;
        entranceInfo.outTimesCodeId = msg.outTimesCodeId;
        // Forced to true here. The message's image and url fill entranceImage and entranceUrl.
        entranceInfo.entranceIsVisible = true;
        entranceInfo.entranceImage = msg.image;
        entranceInfo.entranceUrl = msg.url;
        return entranceInfo;
    }
}
