/*
 * Request codes passed between the video-talk presenter and its view, or registered as presenter
 * dependencies.
 */
package com.pingan.doctor.ui.activities.jpCloud;

class VideoTalkModel {

    static final int REQUEST_TYPE_INTERVAL = 1;
    static final int REQUEST_TYPE_HIDE_SYSTEM_AND_CONTROL = 2;
    static final int REQUEST_TYPE_VIDEO_UPLOAD_LOCAL = 3;
    static final int REQUEST_TYPE_VIDEO_UPLOAD_REMOTE = 4;
    static final int REQUEST_TYPE_ADD_SURFACE = 5;

}
