package com.ixrovo.videosdk.liveshow.doctor;

/**
 * Listener the consult question list is given (LSConsultView sets one with no callbacks).
 */
public interface ConsultQuestionListener {
}
