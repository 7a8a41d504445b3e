/*
 * Declares the store for medical service tip messages. It covers writes and deletes, by entity or
 * by message id, along with ordered and paged reads, a count, and read and click flags.
 */
package com.ixrovo.consult.im.internal.room.dao;

import com.ixrovo.consult.im.internal.room.entity.MedicalServiceMessage;
import java.util.List;

/**
 * Medical service tip messages; implemented by MsgMedicalServiceDaoFact.
 */
public interface IMsgMedicalServiceDao {

    void insertOrReplace(MedicalServiceMessage... messageMedicalServices);

    void delete(MedicalServiceMessage... messageMedicalServices);

    List<MedicalServiceMessage> getMsgByPushTimeASC();

    long count();

    /**
     * index and pageSize select one page of results and isDESC picks the direction.
     * getServiceTipMsgById takes the same three arguments.
     */
    List<MedicalServiceMessage> getServiceTipMsg(int index, int pageSize, boolean isDESC);

    MedicalServiceMessage getLastMedicalServiceMsg();

    List<MedicalServiceMessage> getServiceTipMsgById(int index, int pageSize, boolean isDESC);

    MedicalServiceMessage getLastMedicalServiceMsgById();

    void delete(List<MedicalServiceMessage> messageMedicalServices);

    long getUnReadMedicalServiceMsg();

    void deleteByMsgId(List<Long> msgId);

    void deleteByMsgId(Long... msgId);

    void clear();

    void updateServiceTipMsgClick(long msgId);

    void updateServiceTipMsgRead();
}
