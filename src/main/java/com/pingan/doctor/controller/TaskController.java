/*
 * Task-detail controller whose loadTaskDetailData posts message code 300 with a null payload
 * through the base controller's sendMessage.
 */
package com.pingan.doctor.controller;

import android.content.Context;
import android.os.Handler;

/**
 * Description: 待办详情
 */
public class TaskController extends BaseLogicController {
    public TaskController(Context liveContext, Handler liveHandler) {
        super(liveContext, liveHandler);
    }

    public void loadTaskDetailData(long taskId) {
        sendMessage(300, null);
    }
}
