/*
 * Callback with one method, called with a non-null MessageResult once the message-setting target
 * page has received a successful setting event.
 */
package com.ixrovo.healthmodulebridge.businessbridge;

import androidx.annotation.NonNull;

import com.ixrovo.healthmodulebridge.businessbridge.messageutil.MessageResult;

public interface OnMessageSettingListener {

    /**
     * 当前消息设置界面跳转页已经接收设置成功事件
     *
     * @param result 设置结果页
     */
    void onSuccess(@NonNull MessageResult result);
}
