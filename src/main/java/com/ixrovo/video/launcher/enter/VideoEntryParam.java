package com.ixrovo.video.launcher.enter;

import android.content.Context;

import java.util.Map;

/**
 * Launch parameters of a video page: the intent flags to use from a context, and the extras.
 */
public interface VideoEntryParam {
    int toFlags(Context context);

    Map<String, Object> toMapParam();
}
