/*
 * Reads all stored messages from the local database and attaches each message's patient data
 * before returning them. The controller needs no context or handler, so it passes null for both to
 * the base class.
 */
package com.pingan.doctor.controller;

import com.pingan.doctor.db.entities.MessageEntity;
import com.pingan.doctor.db.manager.IMessage;
import com.pingan.doctor.db.manager.impl.MessageImpl;

import java.util.List;

/**
 * @Description: 消息列表处理类
 */
public class MessageListController extends BaseLogicController {
    public MessageListController() {
        super(null, null);
    }

    /**
     * 获取本地数据库存储的消息数据
     * @return
     */
    public List<MessageEntity> loadMessageListDbData(){
        IMessage<MessageEntity> msgDb = new MessageImpl();
        List<MessageEntity> ml = msgDb.listAll();
        // If listAll returns null, the method returns null rather than an empty list.
        if(ml!=null){
            for(MessageEntity messageList:ml){
                messageList.loadPatientEntity();
            }
        }
        return ml;
    }
}
