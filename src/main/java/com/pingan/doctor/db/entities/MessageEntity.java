/*
 * ORMLite row for one message or conversation entry, built from either a server notification or an
 * IM message through the two from factories. Fields without @DatabaseField, such as
 * msgChannelType, mImUser and mPatientEntity, live only in memory. The display name and avatar are
 * worked out on demand: the patient row is looked up through DatabaseManager by the IM user's uid,
 * and its values are preferred over the IM user's own.
 */
package com.pingan.doctor.db.entities;

import android.text.TextUtils;
import android.util.Pair;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.table.DatabaseTable;
import com.pingan.doctor.db.DatabaseManager;
import com.pingan.im.core.model.ImUser;
import com.pingan.im.core.model.MessageIm;

import java.io.Serializable;
import java.util.List;

/**
 * Message实体类
 */
@DatabaseTable
public class MessageEntity implements Serializable {
    /**
     * Fixed so that serialized instances keep matching this class as long as its fields stay
     * compatible.
     */
    private static final long serialVersionUID = 3194860598073292770L;
    private static final String TAG = "MessageEntity";
    @DatabaseField(generatedId = true)
    public long id;

    @DatabaseField
    public long uid;

    @DatabaseField
    public long create_time;

    @DatabaseField
    public long update_time;

    @DatabaseField
    public boolean has_praise;

    @DatabaseField
    public long total_count;

    @DatabaseField
    public String data;


    @DatabaseField
    public String udomain;

    /**
     * 消息类型
     */
    @DatabaseField
    public int message_type = 2;

    /**
     * 消息状态 0:表示成功，1:表示失败，2：表示消息在发送中，3：表示消息被删除
     */
    @DatabaseField
    public int status = MessageStatus.TYPE_SUCCESSFUL;

    /**
     * 消息内容类型
     */
    @DatabaseField
    public int msg_content_type;

    /**
     * 消息内容
     */
    @DatabaseField
    public String msg_content;

    /**
     * 未读的消息数
     */
    @DatabaseField
    public int new_msg_counter;

    /**
     * last message order
     */
    @DatabaseField
    public int order;

    /**
     * 免打扰标识
     */
    @DatabaseField
    public int disturb;

    /**
     * 0：单聊消息，1：群聊消息，2：命令消息
      */
    public int msgChannelType = 0;

    /**
     * Not persisted; loadPatientEntity reads its uid for the patient lookup, and the name and
     * avatar getters fall back to it.
     */
    public ImUser mImUser;

    /**
     * Not persisted; stays null until loadPatientEntity finds a matching row, and is left null
     * when the lookup fails or finds nothing.
     */
    public PatientEntity mPatientEntity;

    public Pair<String, String> getPatientNameAndAvatar() {
        // 加载用户信息
        loadPatientEntity();

        // The patient is loaded first so that both values below can prefer the stored patient over
        // the IM user.
        return Pair.create(getPatientNickName(), getPatientAvatar());
    }

    /**
     * Keeps the last avatar found; when neither the patient nor the IM user has one, the earlier
     * value is returned, or null if there never was one.
     */
    private String mPatientAvatar;

    private String getPatientAvatar() {
        if(mPatientEntity != null && !TextUtils.isEmpty(mPatientEntity.avater)) {
            mPatientAvatar = mPatientEntity.avater;
        } else if(mImUser != null && !TextUtils.isEmpty(mImUser.getUrl())){
            mPatientAvatar = mImUser.getUrl();
        }
        return mPatientAvatar;
    }

    private String mPatientNickName;

    /**
     * Order of preference is the patient's memo, then the patient's name, then the IM username, so
     * a patient with an empty memo and the name X gives X. An empty result is returned as an empty
     * string.
     */
    private String getPatientNickName() {
        if(mPatientEntity != null && !TextUtils.isEmpty(mPatientEntity.memo)) {
            mPatientNickName = mPatientEntity.memo;
        } else if(mPatientEntity != null && !TextUtils.isEmpty(mPatientEntity.name)){
            mPatientNickName = mPatientEntity.name;
        } else if(mImUser != null && !TextUtils.isEmpty(mImUser.getUsername())) {
            mPatientNickName = mImUser.getUsername();
        }

        if(TextUtils.isEmpty(mPatientNickName)) {
            return "";
        }
        return mPatientNickName;
    }

    public PatientEntity getPatientEntity() {
        loadPatientEntity();
        return mPatientEntity;
    }

    public void loadPatientEntity() {
        // Only a found patient is cached; while the lookup finds nothing, each call queries the
        // table again.
        if (mPatientEntity != null) {
            return;
        }
        loadPatientEntity(this);
    }

    /**
     * Matches the patient row by the IM user's uid. With several matches, the first row is taken.
     */
    private static void loadPatientEntity(MessageEntity entity) {
        long uid = 0;
        if(null != entity.mImUser) {
            uid = entity.mImUser.getUId();
        }
        // With no IM user, or a uid of zero or below, there is nothing to match, and
        // mPatientEntity is left as it was.
        if(uid <= 0) {
            return;
        }

        try {
            Dao<PatientEntity, Long> patientDao = DatabaseManager.getPatientEntityDao();
            // DatabaseManager returns null here when it cannot get the DAO.
            if (patientDao == null) {
                entity.mPatientEntity = null;
                return;
            }
            QueryBuilder<PatientEntity, Long> queryBuilder = patientDao.queryBuilder();
            queryBuilder.where().eq("uid", uid);
            List<PatientEntity> list = queryBuilder.query();
            if (list != null && !list.isEmpty()) {
                entity.mPatientEntity = list.get(0);
                return;
            }
            entity.mPatientEntity = null;
        } catch (Exception e) {
            e.printStackTrace();
            entity.mPatientEntity = null;
        }
    }

    public static MessageEntity from(NotificationEntity notificationEntity) {
        MessageEntity messageEntity = new MessageEntity();
        messageEntity.uid = notificationEntity.message_id;
        // When gmt_created is 0, the current time is used instead; update_time copies whichever
        // create_time was chosen.
        if(notificationEntity.gmt_created == 0) {
            messageEntity.create_time = System.currentTimeMillis();
        } else {
            messageEntity.create_time = notificationEntity.gmt_created;
        }
        messageEntity.update_time = messageEntity.create_time;
        // Content type 1 marks an empty or null title and 0 a non-empty one.
        messageEntity.msg_content_type = TextUtils.isEmpty(notificationEntity.title) ? 1 : 0;
        messageEntity.msg_content = notificationEntity.title;
        messageEntity.udomain = notificationEntity.ticker;
        // Entries made from notifications get 1 instead of the default message_type of 2.
        messageEntity.message_type = 1;
        messageEntity.data = notificationEntity.extra;

        return messageEntity;
    }

    /**
     * With updateTime false, both times take msg.getMsg_time(); with addStatus true, the entry
     * starts as TYPE_SENDING instead of the default TYPE_SUCCESSFUL.
     */
    public static MessageEntity from(MessageIm msg, boolean updateTime, boolean addStatus) {//updateTime 控制时间是否更新为最新
        MessageEntity messageEntity = new MessageEntity();
        if (updateTime) {
            messageEntity.create_time = System.currentTimeMillis();
        } else {
            messageEntity.create_time = msg.getMsg_time();
        }
        messageEntity.update_time = messageEntity.create_time;
        messageEntity.msg_content = msg.getContent();
        if (addStatus) {
            messageEntity.status = MessageStatus.TYPE_SENDING;
        }
        messageEntity.data = msg.getExtra();
        return messageEntity;
    }

    public static class MessageStatus {
        public static final int TYPE_SUCCESSFUL = 0;
        public static final int TYPE_FAILED = 1;
        public static final int TYPE_SENDING = 2;
        public static final int TYPE_DELETE = 3;
    }

    @Override
    public String toString() {
        // Leaves out data, update_time and the patient entity.
        return "MessageEntity{" +
                "id=" + id +
                ", uid=" + uid +
                ", create_time=" + create_time +
                ", has_praise=" + has_praise +
                ", total_count=" + total_count +
                ", udomain='" + udomain + '\'' +
                ", message_type=" + message_type +
                ", status=" + status +
                ", msg_content_type=" + msg_content_type +
                ", msg_content='" + msg_content + '\'' +
                ", new_msg_counter=" + new_msg_counter +
                ", order=" + order +
                ", disturb=" + disturb +
                ", mImUser=" + mImUser +
                '}';
    }
}
