/*
 * Answers the video consult service calls with fixed results. isShown reports false, call time and
 * consult id report 0, and doctor name and video view come back null. The remaining calls have
 * empty bodies.
 */
package com.pingan.rn.impl.video;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ixrovo.reactnative.consult.kit.plugin.video.VideoConsultParam;

public class RNVideoConsultServiceImpl {

    public boolean isShown() {
        return false;
    }


    public void removeNotification(final Context context, int id) {

    }


    public void showVideoPauseNotification(final Context context, Intent contentIntent, int id, int iconRes, String title, int visibility) {

    }


    public long getCallTime() {
        return 0;
    }


    public void videoLogin(Context context) {

    }


    public long getPrescribeCardInfoConsultId(Context context) {
        return 0;
    }


    public void clearPrescribeCardInfo(Context context) {

    }

    public String getPrescribeCardDoctorName(Context context) {
        return null;
    }

    /**
     * Callers receive null here for any parameters, so they must cope with having no view to add.
     */
    public View createVideoView(Context context, VideoConsultParam builder) {
        return null;
    }

    public void destroy() {


    }


    public void finishVideo(final int disReason) {

    }
}
