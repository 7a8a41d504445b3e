/*
 * Mutable holder of the values LiveEndLauncher sends as extras to the live-end screen; fields
 * marked @Nullable may stay unset.
 */
package com.ixrovo.videosdk.launcher;

import androidx.annotation.Nullable;

public class LiveEndParam {

    public long roomId;
    public String timesCode;
    public long anchorId;
    public String anchorName;

    @Nullable
    public String anchorIcon;
    @Nullable
    public String pageSource; //上层页面名

    public boolean needBack;

    public String currentUserFollowStatus;

    @Nullable
    public String retUrl;
    @Nullable
    public String retScheme;
}
