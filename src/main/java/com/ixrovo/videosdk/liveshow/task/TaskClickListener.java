package com.ixrovo.videosdk.liveshow.task;

/**
 * Tap on a task of the live room's task list; taskUrl is the task's action (a room action code
 * such as "plhd" or "fxzb").
 */
public interface TaskClickListener {
    void onClick(String taskUrl);
}
