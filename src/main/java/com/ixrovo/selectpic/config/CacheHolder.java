/*
 * Collects the picker's start options on one shared instance through chained setters, each of
 * which returns that same instance. start() copies part of them into AppConfig's static fields,
 * empties SelectionManager and opens ImagePickerActivity for a result, so options changed after
 * start() do not reach a session that is already open. The video limits and tips are not copied;
 * they stay here and are read through videoRejectTip with each video's duration and size. Options
 * persist on the instance from one session to the next until clear() puts back the defaults.
 */
package com.ixrovo.selectpic.config;

import android.app.Activity;
import android.content.Intent;

import com.ixrovo.selectpic.ImagePickerActivity;

/**
 * Options for opening the picker, set in a chain and applied by start(). Video limits are checked
 * when a video is picked.
 */
public class CacheHolder {
    /**
     * Created eagerly; every caller of getInstance() reads and changes these same options.
     */
    private static final CacheHolder INSTANCE = new CacheHolder();

    private String title = "";
    private boolean supportPicture = true;
    private boolean supportVideo = false;
    private int maxNumber = 1;
    /** Largest video in MB; 0 for no limit. */
    private double limitVideoMaxSize;
    /** Longest video in seconds; 0 for no limit. */
    private double limitVideoDuration;
    private String trackEventSource = "";
    private String videoDurationTip = "";
    private String videoMaxSizeTip = "";

    public static CacheHolder getInstance() {
        return INSTANCE;
    }

    public CacheHolder title(String title) {
        this.title = title == null ? "" : title;
        return this;
    }

    public CacheHolder supportPicture(boolean support) {
        this.supportPicture = support;
        return this;
    }

    public CacheHolder supportVideo(boolean support) {
        this.supportVideo = support;
        return this;
    }

    public CacheHolder maxNumber(int max) {
        this.maxNumber = max;
        return this;
    }

    public CacheHolder limitVideoMaxSize(double mb) {
        this.limitVideoMaxSize = mb;
        return this;
    }

    public CacheHolder limitVideoDuration(double seconds) {
        this.limitVideoDuration = seconds;
        return this;
    }

    public CacheHolder trackEventSource(String source) {
        this.trackEventSource = source == null ? "" : source;
        return this;
    }

    public CacheHolder videoDurationTip(String tip) {
        this.videoDurationTip = tip;
        return this;
    }

    public CacheHolder videoMaxSizeTip(String tip) {
        this.videoMaxSizeTip = tip;
        return this;
    }

    /** The tip to show when this video may not be picked, or null when it may. */
    public String videoRejectTip(long durationMs, long sizeBytes) {
        // Duration is checked first, so a video over both limits gets the duration tip. For
        // example, a 15 s limit and a 16000 ms video give 16000 > 15000, which is rejected.
        if (limitVideoDuration > 0 && durationMs > limitVideoDuration * 1000) {
            return videoDurationTip;
        }
        // The MB limit is converted to bytes by 1024 * 1024, so a 2.5 MB limit admits files of up
        // to 2621440 bytes.
        if (limitVideoMaxSize > 0 && sizeBytes > limitVideoMaxSize * 1024 * 1024) {
            return videoMaxSizeTip;
        }
        return null;
    }

    public void start(Activity activity, int requestCode) {
        if (activity == null) {
            return;
        }
        AppConfig.reset();
        AppConfig.pickPhoto = supportPicture;
        AppConfig.pickVideo = supportVideo;
        // A zero or negative maxNumber becomes 1, because SelectionManager.add compares against
        // maxCount and would otherwise accept nothing.
        AppConfig.maxCount = maxNumber > 0 ? maxNumber : 1;
        AppConfig.label = title;
        AppConfig.source = trackEventSource;
        // Emptied before launch so each session starts with nothing picked.
        SelectionManager.clear();
        activity.startActivityForResult(new Intent(activity, ImagePickerActivity.class), requestCode);
    }

    public void clear() {
        title = "";
        supportPicture = true;
        supportVideo = false;
        maxNumber = 1;
        limitVideoMaxSize = 0;
        limitVideoDuration = 0;
        trackEventSource = "";
        videoDurationTip = "";
        videoMaxSizeTip = "";
    }
}
