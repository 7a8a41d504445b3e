package com.ixrovo.reactnative.consult.kit.plugin.video;

/**
 * What a video consult view is created with (RNVideoConsultServiceImpl.createVideoView); no
 * caller sets anything on it yet.
 */
public class VideoConsultParam {
}
