/*
 * Phone-layout video activity on top of LSBaseShowActivity that switches between an in-page video
 * and a full-screen one. When pcMode is false, the full-screen button flips isFullScreen, resizes
 * the container and the surface to fit videoAspect, and updates the controller icon and back
 * button. When pcMode is true, the same button rotates the screen instead. pcMode is worked out
 * again from the broadcast on every full-screen click. In phone mode, back leaves full screen
 * before it closes the page, and gestures reach the base class only in landscape.
 */
package com.ixrovo.videosdk.liveshow.doctor;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ixrovo.videosdk.common.LiveShowUtils;
import com.ixrovo.videosdk.entities.BroadcastVO;
import com.ixrovo.videosdk.liveshow.doctor.ui.LSConsultMediaPlayerController;
import com.ixrovo.videosdk.utils.ScreenUtil;
import com.ixrovo.videosdk.vod.video.player.PhoneVideoView;
import com.pingan.doctor.R;


public class LSBasePhoneShowActivity extends LSBaseShowActivity {


    /**
     * When this is non-null, its appBroadcast flag sets pcMode on each full-screen click.
     */
    protected BroadcastVO broadcast;
    protected boolean isLocked = false;
    /**
     * Only toggleFullScreen flips this; onBackBtnClick reads it to leave full screen before
     * closing.
     */
    private boolean isFullScreen = false;

    private float portraitRatio = LiveShowUtils.portraitRatio;

    /*
    * 改变控制条的样式
    */
    private void setControllerState(boolean isFullScreen) {
        // Without a controller, the icon update is skipped, but the layout changes in
        // toggleFullScreen still apply.
        if (mediaController == null) {
            return;
        }
        mediaController.setFullScreenIcon(isFullScreen);
    }

    private void syncControllerFullScreen() {
        if (mediaController != null) {
            // The back button shows only in full screen.
            mediaController.setBackButtonVisible(isFullScreen);
        }
    }

    private void adjustVideoLayout(boolean fullScreen){
        if (fullScreen) {
            // screenRatio is height over width. For a screen 1000 wide and 2000 high it is 2.
            // videoAspect 2.5 takes the first branch: full width and height 2000 / 2.5 = 800.
            // videoAspect 1.5 takes the second branch: full height and width 1000 * 1.5 = 1500.
            float screenRatio = ScreenUtil.getScreenHeight(this) / ScreenUtil.getScreenWidth(this);
            RelativeLayout.LayoutParams params;
            if (videoAspect >= screenRatio) {
                float height = ScreenUtil.getScreenHeight(this) / videoAspect;
                params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) height);
            } else {
                float width = ScreenUtil.getScreenWidth(this) * videoAspect;
                params = new RelativeLayout.LayoutParams((int) width, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            // Centring puts equal bars on both sides of the fitted surface.
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            surfaceLayout.setLayoutParams(params);
            loadingLayout.setBackgroundResource(R.drawable.mp_phone_bg);
        } else {
            RelativeLayout.LayoutParams params;
            // Out of full screen, wide videos get height screenHeight / landscapeRatio and a width
            // scaled by videoAspect. Narrower ones scale their width from the small-screen
            // container height and fill its height.
            if (videoAspect >= LiveShowUtils.landscapeRatio) {
                float height = ScreenUtil.getScreenHeight(this) / LiveShowUtils.landscapeRatio;
                float width = height * videoAspect;
                params = new RelativeLayout.LayoutParams((int) width, (int) height);
            } else {
                float width = getResources().getDimensionPixelSize(R.dimen.ls_surface_container_height_small_screen) * videoAspect;
                params = new RelativeLayout.LayoutParams((int) width, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            surfaceLayout.setLayoutParams(params);
            loadingLayout.setBackgroundResource(R.drawable.mp_pc_bg);
        }
    }

    private void toggleFullScreen() {
        // The event logged reflects the state before it is toggled.
        if (isFullScreen) {
            makeEvent("pajk_live7th3_quit_fullscreen", "点击-退出全屏");
        } else {
            makeEvent("pajk_play_full_screen","全屏按钮");
        }
        isFullScreen = !isFullScreen;
        // The container is resized before the surface inside it, and the controller is updated
        // last from the new state.
        adjustContainerSize(isFullScreen);
        adjustVideoLayout(isFullScreen);
        setControllerState(isFullScreen);
        syncControllerFullScreen();
    }

    @Override
    protected void updateVideoAspect(int width, int height, boolean forceUpdate) {
        super.updateVideoAspect(width, height, forceUpdate);
    }

    @Override
    protected void updateControllerState() {
        // The base controller update runs only in pcMode. In phone mode, toggleFullScreen drives
        // the controller.
        if (pcMode) {
            super.updateControllerState();
        }
    }

    /**
     * Acts only in phone mode. A zero ratio means the player has no valid size yet, so the layout
     * is left alone.
     */
    protected void applyAspectRatio(float aspectRatio) {
        RelativeLayout.LayoutParams localLayoutParams;
        String debugString;
        float screenHeight;
        if (!pcMode) {
            // player参数非法时略过
            if (0 == aspectRatio) {
                return;
            }
            if ( aspectRatio < videoAspectRatio) {
                localLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // The surface fills the parent and is stretched with negative margins. For
                // example, surfaceWidth 1080, surfaceHeight 1920 and aspectRatio 0.5 give -(2160 -
                // 1920) / 2 = -120 at top and bottom, so the surface is 2160 tall and overflows
                // the container.
                screenHeight = -(surfaceWidth / aspectRatio - surfaceHeight) / 2;
                localLayoutParams.setMargins(0, (int) screenHeight, 0, (int) screenHeight);
                localLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                ((PhoneVideoView)videoView).layoutPending = true;
                surfaceLayout.setLayoutParams(localLayoutParams);
            } else {
                // Despite its name, this value is the height. For example, 1080 / 1.5 = 720 high
                // at full width.
                float screenWidth = surfaceWidth / aspectRatio;
                localLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) screenWidth);
                localLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                ((PhoneVideoView)videoView).layoutPending = true;
                surfaceLayout.setLayoutParams(localLayoutParams);
                debugString = surfaceWidth + "： height: " + surfaceHeight;
            }
        }
    }

    @Override
    public void onBackBtnClick() {
        // Only the analytics event depends on orientation. The back action below does not.
        if (Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation) {
            makeEvent("pajk_fulls_return_click", "返回按钮");
        } else if (Configuration.ORIENTATION_PORTRAIT == getResources().getConfiguration().orientation) {
            makeEvent("pajk_play_click_return", "点击-返回/关闭");
        }

        // In phone mode, a back press while in full screen only exits full screen.
        if (!pcMode) {
            if (isFullScreen) {
                toggleFullScreen();
            } else {
                onBackPressed();
            }
        } else {
            onBackPressed();
        }
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        // Portrait returns false without consuming the event, so taps go to the base class only in
        // landscape.
        if (Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation) {
            return super.onDown(motionEvent);
        }
        return false;
    }

    @Override
    public void onFullScreenBtnClick() {
        if (broadcast != null) {
            // App broadcasts use phone mode, and all others use pcMode. If there is no broadcast,
            // the current mode is kept.
            pcMode = !broadcast.appBroadcast;
        }
        if (!pcMode) {
            toggleFullScreen();
        } else {
            // In pcMode, full screen means rotating the activity; the requested orientation is the
            // opposite of the current one.
            if (Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation) {
                makeEvent("pajk_fulls_return_click", "返回按钮");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else if (Configuration.ORIENTATION_PORTRAIT == getResources().getConfiguration().orientation) {
                makeEvent("pajk_play_full_screen","全屏按钮");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
    }

    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        if (Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation) {
            return super.onScroll(motionEvent, motionEvent1, v, v1);
        }
        return false;
    }

    @Override
    public void onShareBtnClick() {
        // Only raises the base class's share flag and logs the event.
        shareInProgress = true;
        makeEvent("pajk_play_click_share","点击-分享按钮");
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The base touch handling runs only in pcMode landscape. Every other case goes straight to
        // the gesture detector.
        if (pcMode) {
            if (Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation) {
                return super.onTouch(v, event);
            } else {
                return gestureDetector.onTouchEvent(event);
            }
        } else {
            return gestureDetector.onTouchEvent(event);
        }
    }
}
