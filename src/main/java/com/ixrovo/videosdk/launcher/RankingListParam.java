/*
 * Holder read by RankingListLauncher. Only pageSource is marked @Nullable, and the long ids stay 0
 * if unset.
 */
package com.ixrovo.videosdk.launcher;

import androidx.annotation.Nullable;

public class RankingListParam {

    public long anchorId;

    public long roomId;

    public long videoId;

    public String timesCode;

    @Nullable
    public String pageSource;
}
