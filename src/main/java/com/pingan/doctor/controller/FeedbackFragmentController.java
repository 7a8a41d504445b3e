/*
 * Feedback-screen controller that passes a context and handler to the shared base controller and
 * exposes sendFeedback for a message string.
 */
package com.pingan.doctor.controller;

import android.content.Context;
import android.os.Handler;

public class FeedbackFragmentController extends BaseLogicController{
    public FeedbackFragmentController(Context liveContext, Handler liveHandler) {
        super(liveContext, liveHandler);
    }

    public void sendFeedback(String msg){
    }
}
