/*
 * Declares the operations callers use to run one group chat session: listener registration,
 * lifecycle hooks tied to a group id, joining and quitting, and sending. RoomChatHttpImpl
 * implements it over the native library, where the group id lets calls for a group other than the
 * joined one be ignored.
 */
package com.ixrovo.imcore.roomchat;

import com.ixrovo.imcore.listener.ImMsgListener;
import com.ixrovo.imcore.model.MessageDd;
import com.ixrovo.imcore.model.MessageIm;

public interface RoomChatHttpService {

    /**
     * 添加消息监听器
     * @param msgListener
     */
    void addMsgListener(ImMsgListener msgListener);
    /**
     * 移除消息监听器
     */
    void removeMsgListener();
    /**
     * 判断用户是否登陆
     */
    boolean isLogin();
    /**
     * 初始化IM,初始化页面时
     */
    void onCreate();
    /**
     * 销毁IM,断开时
     */
    void onDestroy(long groupId);

    /**
     * quitIM，切换到后台时
     */
    void onPause(long groupId);

    /**
     * joinIM，切换到前台时
     */
    void onResume(long groupId);

    /**
     * 发送普通消息
     */
    void sendMessage(MessageIm messageIm);
    /**
     * 发送群消息
     */
    void sendGroupMessage(final MessageDd messageDd);
    /**
     * 重连
     */
    void reconnect();
    /**
     * 加入IM
     */
    void joinIM(long groupId);
    /**
     * 离开IM
     */
    void quitIM(long groupId);
}
