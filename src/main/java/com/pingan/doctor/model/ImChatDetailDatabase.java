/*
 * Reads and writes the local chat store for one doctor–patient conversation. The doctor id,
 * patient id and domain id are fetched from the presenter on every call, so the ids always follow
 * the presenter's current state. Room MessageSend rows become MessageIm objects in one of two
 * ways: one at a time through MessageIm.from, or as a list through a Gson round trip. The newest
 * row is copied into the MessageImpl message store. Patient star state is read and written through
 * PatientManager.
 */
package com.pingan.doctor.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixrovo.consult.im.internal.room.RoomDatabase;
import com.ixrovo.consult.im.internal.room.entity.MessageSend;
import com.pingan.doctor.data.PatientManager;
import com.pingan.doctor.db.entities.MessageEntity;
import com.pingan.doctor.db.entities.PatientEntity;
import com.pingan.doctor.db.manager.IMessage;
import com.pingan.doctor.db.manager.impl.MessageImpl;
import com.pingan.doctor.interf.ImChatDetailPresenterIf;
import com.pingan.im.core.model.MessageIm;

import java.util.ArrayList;
import java.util.List;

public class ImChatDetailDatabase {

    private ImChatDetailPresenterIf mPresenter;

    public ImChatDetailDatabase(ImChatDetailPresenterIf presenter){
        mPresenter = presenter;
    }

    public void updateMessageEntityDb() {
        try {
            // Takes the newest stored message between this doctor and patient. Any exception here
            // or in the write below is printed and swallowed, so callers never see a failure.
            MessageSend messageImEntity = RoomDatabase.getMessageSendDaoFact().getLastestMessageImById(mPresenter.getDoctorUserId(), mPresenter.getPatientId());
            if (messageImEntity != null) {
                MessageIm message = new MessageIm();
                message.from(messageImEntity);

                // The message counts as sent to the patient when its toId equals the patient id;
                // otherwise it is treated as received.
                boolean isTo = messageImEntity.toId == mPresenter.getPatientId();
                MessageImpl impl = new MessageImpl();
                impl.addBy(message, isTo, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearDBMessageFlag() {
            // Only a positive patient id clears the unread counter. Zero or a negative id does
            // nothing.
            if(mPresenter.getPatientId() > 0){
                IMessage<MessageEntity> impl = new MessageImpl();
                impl.clearNewCounter(mPresenter.getPatientId(), mPresenter.getPatientDomainId());
            }
    }

    public long getMessageImId(long id) {
        MessageSend dbMessageIm = RoomDatabase.getMessageSendDaoFact().getMessageIm(id);
        // Returns 0 when no row matches, so callers must treat 0 as not found.
        if (dbMessageIm == null) {
            return 0;
        }
        return dbMessageIm._id;
    }

    public List<MessageIm> getAdditionalMessageImList(long id, long chatId) {
        List<MessageSend> res = RoomDatabase.getMessageSendDaoFact().getAdditionalMessageImList(
                mPresenter.getPatientId(), id, chatId);

        return convert(res);
    }

    /**
     * Serialises the rows to JSON and reads them back as MessageIm, so fields are matched by JSON
     * name. Fields MessageIm lacks are ignored, and a null input comes back as null.
     */
    private List<MessageIm> convert(Object res){
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(res), new TypeToken<ArrayList<MessageIm>>(){}.getType());
    }

    public List<MessageIm> getLocalMessagesByChatId(long start) {
        // Fetches at most 20 local messages for the patient, starting from start.
        List<MessageSend> localMessages = RoomDatabase.getMessageSendDaoFact().getLocalMessagesByChatId2(mPresenter.getPatientId(), start, 20);

        return convert(localMessages);
    }

    public void deleteAllMessages() {
        MessageImpl impl = new MessageImpl();
        MessageEntity entity = impl.get(mPresenter.getPatientId());
        if (entity != null) {
            entity.status = 3; //标示在正在删除
            impl.update(entity);
        }
    }

    public PatientEntity getPatientEntity() {
        // Looks the patient up by the current patient id with the fixed key "1004".
        return PatientManager.getInstance().get(mPresenter.getPatientId(), "1004");
    }

    public void updatePatientDb(boolean hasStar) {
        // getPatientEntity runs twice here, once to set is_star and once to pass the entity to
        // updateDBPatient.
        getPatientEntity().is_star = hasStar;
        PatientManager.getInstance().updateDBPatient(getPatientEntity());
    }

}
