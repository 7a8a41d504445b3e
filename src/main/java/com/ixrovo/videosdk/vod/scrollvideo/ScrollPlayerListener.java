/*
 * Receives player callbacks from the scroll video view and turns them into state changes on the
 * host activity, analytics events and list-controller calls. Progress updates keep the activity's
 * current and total position and store a resume position per video id in the shared positionMap,
 * always while holding that map's lock. The playbackStarted flag is set on start and cleared on
 * pause, completion and error, so the next-video hint is posted at most once per start. On
 * completion the stored position is reset to zero, and the activity then either leaves fullscreen,
 * moves to the next list item or restarts the same video.
 */
package com.ixrovo.videosdk.vod.scrollvideo;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrovo.videosdk.entities.VideoVO;
import com.pingan.doctor.utils.DensityUtil;
import com.ixrovo.videosdk.vod.view.VideoPlayerListener;


import java.util.HashMap;
import java.util.Map;
import com.pingan.doctor.R;

class ScrollPlayerListener
        implements VideoPlayerListener {

    /**
     * Activity whose package-private fields this listener reads and writes; all playback state it
     * changes lives there, not here.
     */
    final ScrollShowActivity host;
    /**
     * True from onVideoStart until the next-video hint is posted or playback pauses, completes or
     * fails; it gates the hint so it fires once per start.
     */
    boolean playbackStarted;

    ScrollPlayerListener(ScrollShowActivity that) {
        this.host = that;
        playbackStarted = false;
    }

    @Override
    public void onPlayerState(int state) {
        // I'm not interested at this message.
    }

    @Override
    public void onVideoStart() {
        // Clearing playComplete lets onVideoPlaying store resume positions for this video again.
        host.playComplete = false;
        playbackStarted = true;

        Map<String, Object> param = new HashMap<>();
        param.put("video_path", host.videoPath);
        param.put("channel", "health");
        makeEvent(
                "pajk_unicast_click",
                "播放视频",
                param);
        // Tells the list which item is now playing, using the activity's current videoId.
        host.listController.switchVideo(host.videoId);
    }

    @Override
    public void onVideoPlaying(long position, long total) {
        host.currentMs = position;
        host.totalMs = total;
        //保存最新播放位置
        synchronized (host.positionMap) {
            // After completion the stored position stays at zero, so a late progress tick cannot
            // overwrite it and the video starts over when loaded again.
            if (!host.playComplete) {
                host.positionMap.put(host.videoId, host.currentMs);
            }
        }
        // Hint window is the last five seconds, skipped while comments or fullscreen are shown.
        // Example: total 60000 ms and position 55500 ms give 60500 > 60000, so it fires; at 54000
        // ms the sum is 59000 and it does not.
        if (!host.isCommentShown && !host.isFullScreen && playbackStarted
                && position < total
                && position + 5000 > total) {
            playbackStarted = false;
            if (host.listController.hasNextVideo(host.positionIndex)) {
                // Posted to the activity's handler, so the toast is built and shown outside this
                // player callback.
                host.handler.post(new ToastNextVideoRunnable(this));
            }
        }
    }

    @Override
    public void onSharePressed() {
        if (host.videoView != null) {
            // The tag holds the VideoVO that the activity's loadVideo attached to the player view.
            VideoVO video = (VideoVO) host.videoView.getTag();
            host.shareVideo(video);
        }
    }

    @Override
    public void onVideoFullscreen(boolean fullScreen) {
        host.onFullScreenChanged(fullScreen);
    }

    @Override
    public void onPlayerReady() {

    }

    @Override
    public void onBufferStart() {

    }

    @Override
    public void onBufferComplete(boolean success, long position, long total) {
        // Every buffer completion, whether it succeeded or not, asks the list to reschedule its
        // playing items.
        host.listView.schedulePlayingItems();
    }

    @Override
    public void onVideoPause() {
        playbackStarted = false;

        Map<String, Object> param = new HashMap<>();
        // Seconds with one decimal place; for example 12345 ms becomes "12.3".
        param.put("current_sec", String.format("%.1f", host.currentMs / 1000.0));
        param.put("PositionID", host.positionIndex);
        makeEvent("pajk_unicast_return", "暂停视频", param);
        host.listController.onProgress(host.videoId, host.totalMs, host.currentMs);
    }

    /**
     * Builds the toast but does not show it, so the caller must call show(). The given context
     * owns the Toast, while the layout is inflated through the host; the toast sits at the bottom,
     * 30 dp above the edge.
     */
    Toast makeToast(Context context, String text) {
        //自定义Toast控件
        Toast t = new Toast(context);
        View view = ((LayoutInflater) host.getThat().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.ls_toast_layout, null);
        TextView tv = (TextView) view.findViewById(R.id.tv);
        tv.setText(text);
        t.setView(view);
        t.setGravity(Gravity.BOTTOM, 0,
                DensityUtil.dip2px(host.getThat(), 30.0f));
        t.setDuration(Toast.LENGTH_SHORT);
        return t;
    }

    @Override
    public void onVideoPlayComplete() {
        // playComplete is set first so that onVideoPlaying stops storing positions, and the zero
        // stored below makes the video start from the beginning next time.
        host.playComplete = true;
        playbackStarted = false;
        //保存播放状态
        synchronized (host.positionMap) {
            host.positionMap.put(host.videoId, 0L);
        }
        Map<String, Object> param = new HashMap<>();
        param.put("current_sec", String.format("%.1f", host.currentMs / 1000.0));
        param.put("PositionID", host.positionIndex);
        makeEvent("pajk_unicast_return", "暂停视频", param);
        host.listController.onProgress(host.videoId, host.totalMs, host.currentMs);

        // In fullscreen the only step is to leave fullscreen; onFullScreenChanged then sees
        // playComplete and advances to the next video after a delay.
        if (host.isFullScreen) {
            if (host.videoView != null) {
                host.videoView.onFullScreenBtnClick();
            }
        } else if (!host.isPaused && host.dataLoaded
                && host.playComplete) {
            if (!host.isCommentShown
                    && host.listController.hasNextVideo(host.positionIndex)) {
                // comment is not shown, and has next video
                host.listController.playNextVideo(host.positionIndex);
            } else {
                // restart play the video
                host.restartVideo();
            }
        }
    }

    @Override
    public void onVideoPlayError(int errorCode) {
        playbackStarted = false;
        makeEvent("pajk_unicast_return", "暂停视频");
        host.listController.onProgress(host.videoId, host.totalMs, host.currentMs);
    }

    @Override
    public void onAttention() {
        if (host.videoView != null) {
            VideoVO video = (VideoVO) host.videoView.getTag();
            // The view is given the opposite status string, and the list controller receives the
            // flag computed from the status as it was before this tap.
            boolean follow = "FOLLOW".equals(video.currentUserFollowStatus);
            host.videoView.setPlayerInfo(host.showType, video.replyNumStr,
                    follow ? "UNFOLLOW" : "FOLLOW", video.title);
            host.listController.setFollowState(video.anchorUserId, follow);
        }
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onShowControls(boolean show) {

    }

    @Override
    public void onScreenOrientation(boolean landscape) {
        host.setOrientation(landscape);
    }

    @Override
    public void onPrivateData(long msid, String data) {
    }

    /**
     * The event methods forward to the activity, which adds the page-wide fields before reporting.
     */
    @Override
    public void makeEvent(String event, String label) {
        host.makeEvent(event, label);
    }

    @Override
    public void makeEvent(String event, String label, Map<String, Object> param) {
        host.makeEvent(event, label, param);
    }

    @Override
    public void makeEvent(String event, String label, Map<String, Object> param, String spm) {
        host.trackEventSpm(event, label, param, spm);
    }

    @Override
    public void makeExposureEvent(String event, String label, Map<String, Object> param, String spm) {
        host.reportExposure(event, label, param, spm);
    }

    @Override
    public void setBrightness(float brightness) {

        // Only this activity's window changes, not the system setting. WindowManager reads values
        // from 0 to 1 as a level and a negative value as no override.
        WindowManager.LayoutParams lp = host.getThat().getWindow().getAttributes();
        lp.screenBrightness = brightness;
        host.getThat().getWindow().setAttributes(lp);
    }
}
