/*
 * Routes an outgoing message to a caller-supplied dispatcher. ImMessages with msgType 2 first go
 * through a Pcm2AmrTask on AmrThreadPool, and every other message goes straight to the dispatcher.
 * One shared instance is held in a Singleton whose create() builds it.
 */
package com.ixrovo.consult.im.internal.send;

import com.ixrovo.consult.im.internal.amr.AmrThreadPool;
import com.ixrovo.consult.im.internal.amr.Pcm2AmrTask;
import com.ixrovo.consult.im.internal.common.Singleton;
import com.ixrovo.consult.im.msg.ImMessage;
import com.ixrovo.consult.im.msg.Message;

public class MessageSubTypeOperateManager {

    private static final Singleton<MessageSubTypeOperateManager> instance =  new Singleton<MessageSubTypeOperateManager>() {

        @Override
        protected MessageSubTypeOperateManager create() {
            return new MessageSubTypeOperateManager();
        }
    };

    public static MessageSubTypeOperateManager getInstance(){
        return instance.get();
    }


    /**
     * Non-ImMessage values and ImMessages of any other msgType are sent on the caller's thread.
     * For msgType 2 the dispatcher is passed into the pool task, and this call returns without
     * sending.
     */
    public void assortMessage(SendMessageWrapper message, SubTypeMessageDispatcher dispatcher){
        Message msg = message.message;
        if( msg instanceof ImMessage ){
            if ( ((ImMessage) msg).msgType != 2){
                dispatcher.sendMessage(message);
            }else{
                //创建语音消息文件
                AmrThreadPool.getInstance().execute(new Pcm2AmrTask(message,dispatcher));
            }
        }else{
            dispatcher.sendMessage(message);
        }
    }



    /**
     * Performs the actual send. It is called directly here or handed to Pcm2AmrTask.
     */
    public interface SubTypeMessageDispatcher{
        void sendMessage(SendMessageWrapper message);
    }
}
