/*
 * Sends one ImMessage through a file-upload step and then over XMPP. Construction fills in missing
 * fields and writes the message to the Room tables. For a resend, the constructor instead loads
 * the stored row and marks it with status 2. It then registers the task as cancelable and logs the
 * start. send() requires a positive _id and no stop flag, then hands the message to
 * TFSUploadManager. When the upload result arrives, its code goes to the retry callback; on code 0
 * the returned key becomes the content of a PajkMessage sent through the XMPP service. stop() sets
 * the message's stop flag, which the send path checks at several points, and disposes the upload
 * subscription.
 */
package com.ixrovo.consult.im.internal.send;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixrovo.consult.im.AppType;
import com.ixrovo.consult.im.ConsultImClient;
import com.ixrovo.consult.im.MessageSendParser;
import com.ixrovo.consult.im.UploadFileResponse;
import com.ixrovo.consult.im.internal.JsonUtil;
import com.ixrovo.consult.im.internal.conn.ConsultXmppConnectionManager;
import com.ixrovo.consult.im.internal.entity.VideoContent;
import com.ixrovo.consult.im.internal.mapper.ObjectMapper;
import com.ixrovo.consult.im.internal.room.RoomDatabase;
import com.ixrovo.consult.im.internal.room.dao.IMessageSendDao;
import com.ixrovo.consult.im.internal.room.dao.IMessageSendFailMappingDao;
import com.ixrovo.consult.im.internal.room.entity.MessageSend;
import com.ixrovo.consult.im.internal.room.entity.MessageSendFailMapping;
import com.ixrovo.consult.im.internal.send.log.ImMessageSenderLog;
import com.ixrovo.consult.im.internal.store.TFSUploadFinishListener;
import com.ixrovo.consult.im.internal.store.TFSUploadManager;
import com.ixrovo.consult.im.internal.store.TFSUploadMessage;
import com.ixrovo.consult.im.internal.tfsupload.VideoProgressManager;
import com.ixrovo.consult.im.internal.user.UserProfileInfoProvider;
import com.ixrovo.consult.im.internal.utils.ImMessageJsonUtils;
import com.ixrovo.consult.im.log.LogUtils;
import com.ixrovo.consult.im.msg.ImMessage;
import com.ixrovo.consult.im.msg.PajkMessage;
import com.pingan.papd.utils.FileUtil;
import com.ixrovo.im.core.xmpp.ImXmppConnection;
import com.ixrovo.im.core.xmpp.conn.JsonWrapper;
import com.ixrovo.im.core.xmpp.log.IMLogChannel;
import com.ixrovo.im.core.xmpp.log.IMLogConstants;
import com.ixrovo.im.core.xmpp.log.IMLogDelegate;
import com.ixrovo.im.core.xmpp.model.XmppMessageSend;
import com.ixrovo.im.core.xmpp.monitor.MonitorManager;
import com.ixrovo.im.core.xmpp.util.JsonMapper;
import com.ixrovo.usercenter.utils.StringUtil;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;

/**
 * Description: the process which send message.
 */
public class MessageSendTask extends SendTask implements CancelableTaskManager.ICancelableTask<ImMessage> {
    private static final String TAG = "MessageSendTask";
    /**
     * Holds the subscription to the upload result created in send(); stop() disposes it so a late
     * result is not processed.
     */
    Disposable disposable;
    /**
     * Taken from the wrapper by cast. It can be reassigned during the resend branch of
     * databaseOperation, so later steps read the object mapped from the database row.
     */
    protected ImMessage messageImToSend;
    protected SendMessageWrapper mSendMessageWrapper;
    /**
     * Stays null unless withRetryCallback is called; while null, fireRetryCall returns without
     * doing anything.
     */
    protected RetryCallback mRetryCallback;
    /**
     * Fetched once in the constructor and fetched again in processMessageCallback whenever it is
     * null or not connected.
     */
    protected ImXmppConnection mImXmppConnection;

    /**
     * Order matters: saveMessageToDb must run here before send(), because send() refuses any
     * message whose _id is still not positive. Registering with CancelableTaskManager lets stop()
     * and filter() be reached by uuid from outside.
     */
    public MessageSendTask(SendMessageWrapper sendMessageWrapper) {
        mSendMessageWrapper = sendMessageWrapper;
        messageImToSend = (ImMessage) sendMessageWrapper.message;
        mImXmppConnection = ConsultXmppConnectionManager.get().getImXmppConnection(true);

        boolean isResend = messageImToSend.isReSend;
        saveMessageToDb();

        CancelableTaskManager.getInstance().register(this);
        postMessageSendBeginEvent(isResend);
    }

    /**
     * Only acts when the client type is 2. There, if the feature has no entranceDoctorId or its
     * value is zero or less, the method reports the failure and returns true so the caller aborts.
     * A value that does not parse as a long throws inside the try, and the method returns false,
     * so the send goes ahead.
     */
    private boolean checkEntranceDoctorIdOrFailed(PajkMessage.Feature mFeature) {
        try {
            if (AppType.getInstance().getClient() == 2 && (mFeature.get("entranceDoctorId") == null || Long.parseLong(mFeature.get("entranceDoctorId")) <= 0)) {
                MessageSendFailedProcessor.INSTANCE.onSendFailed(mSendMessageWrapper);
                if (mSendMessageWrapper.message instanceof ImMessage) {
                    IMLogDelegate.getLogInstance().sendMessageFailed(messageImToSend.uuid,
                            ImMessageJsonUtils.getMessageSendReTryInfo((ImMessage) mSendMessageWrapper.message),
                            ImMessageJsonUtils.getDataExceptionInfo("Doctor App Sending msg has no entranceDoctorId"));
                }

                String errorMessage = IMLogConstants.ImConnectFailed;
                return true;
            }
        } catch (Throwable t) {
        }
        return false;
    }

    /**
     * For msgType 5 the text is parsed as VideoContent JSON. If the file name contains Chinese
     * characters, the file is renamed through FileUtil. The new name is written back into msgText
     * only when the rename returns a non-empty name.
     */
    private void checkVideoChinese() {
        if (messageImToSend != null && messageImToSend.msgType == 5) {
            VideoContent video = JsonWrapper.json2Obj(messageImToSend.msgText, VideoContent.class);
            if (FileUtil.isContainChinese(video.filename)) {
                String videoTempFileName = FileUtil.reNameFile(video.filename);
                if (!StringUtil.isEmpty(videoTempFileName)) {
                    video.filename = videoTempFileName;
                    messageImToSend.msgText = new Gson().toJson(video);
                }
            }
        }
    }

    /**
     * Maps the in-memory message to the Room entity by copying fields through ObjectMapper.
     */
    private MessageSend dataFormat(ImMessage messageIm) {
        return ObjectMapper.objectToObjectFormat(messageIm, MessageSend.class);
    }

    /**
     * Exactly one of two branches runs, or neither. New messages (resendFlag not 1 and isReSend
     * false) are inserted. Resends with resendFlag 0 and isReSend true update the stored row. A
     * message with resendFlag 1 skips both branches and keeps its own _id.
     */
    private void databaseOperation() {
        //重发插库
        LogUtils.log2File("MessageSend", "MessageSendTask databaseOperation resendFlag:" + messageImToSend.resendFlag + ",----isReSend:" + messageImToSend.isReSend);
        if (messageImToSend.resendFlag != 1 && !messageImToSend.isReSend) {
            initMessageImDefaultParams();
            LogUtils.log2File("MessageSend", "MessageSendTask databaseOperation insert messageImToSend:" + messageImToSend);
            getDao().insert(dataFormat(messageImToSend));
            // The row is read back by uuid to obtain the database-generated _id. If it is not
            // found, _id stays unset and send() later stops with insert_db_failed.
            MessageSend mMessageDataBaseObject = getDao().getMessageImByUUid(messageImToSend.uuid);
            if (mMessageDataBaseObject == null) {
                return;
            }

            // Records the new row's msgId, uuid, _id and previousMsgId in the fail-mapping table
            // alongside the message row.
            MessageSendFailMapping messageSendFailMapping = new MessageSendFailMapping();
            messageSendFailMapping.setMsgId(mMessageDataBaseObject.msgId);
            messageSendFailMapping.setUuid(mMessageDataBaseObject.uuid);
            messageSendFailMapping.set_imid(mMessageDataBaseObject._id);
            messageSendFailMapping.setPreviousMsgId(messageImToSend.previousMsgId);
            getMessageSendFailMappingDao().insert(messageSendFailMapping);

            // The generated _id is copied back before notifyCallback, so listeners see the
            // persisted identity.
            messageImToSend._id = mMessageDataBaseObject._id;
            messageImToSend.uuid = mMessageDataBaseObject.uuid;
            messageImToSend.notifyCallback(messageImToSend);
            LogUtils.log2File("MessageSend", "MessageSendTask databaseOperation insert end");

        }

        // Loads the stored row by _id and sets its status to 2 before sending. A missing row
        // leaves the message unchanged.
        if (messageImToSend.resendFlag == 0 && messageImToSend.isReSend) {
            MessageSend mMessageDataBaseObject = getDao().getMessageImsById(messageImToSend._id);
            if (mMessageDataBaseObject == null) {
                return;
            }
            mMessageDataBaseObject.status = 2;
            getDao().update(mMessageDataBaseObject);
            // From here on, the task sends the database copy, so any field set in memory but not
            // stored is dropped.
            messageImToSend = ObjectMapper.objectToObjectFormat(mMessageDataBaseObject, ImMessage.class);
            LogUtils.log2File("MessageSend", "MessageSendTask databaseOperation resending end");
        }
    }

    /**
     * Does nothing when no callback is set or the user stopped the send. Otherwise it wraps the
     * current message with the error code, which is 0 on a successful upload and -6 on a local
     * upload failure.
     */
    private void fireRetryCall(int errorCode) {
        if (mRetryCallback == null || messageImToSend.isStopFileSending()) {
            return;
        }
        messageImToSend.checkOrSetSendingTimeNow();

        mRetryCallback.onRetry(new SendMessageWrapper(
                messageImToSend,
                mSendMessageWrapper.chatClient,
                errorCode
        ));
        LogUtils.log2File("MessageSend", "Add resend msg call check task");
    }

    /**
     * Runs only for new messages. A uuid is generated if absent, and sender display data comes
     * from UserProfileInfoProvider.
     */
    private void initMessageImDefaultParams() {
        if (TextUtils.isEmpty(messageImToSend.uuid)) {
            messageImToSend.uuid = UUID.randomUUID().toString();
        }
        // For client type 2, the icon URL is not filled, and the nickname gets a fixed suffix
        // appended.
        if (AppType.getInstance().getClient() != 2) {
            messageImToSend.userIconUrl = UserProfileInfoProvider.get().getUserIconUrl();
        }
        messageImToSend.nickName = UserProfileInfoProvider.get().getUserNickName();
        if (AppType.getInstance().getClient() == 2) {
            messageImToSend.nickName = UserProfileInfoProvider.get().getUserNickName() + "医生";
        }
        // The nickname falls back to the user id when the profile gives an empty name.
        if (TextUtils.isEmpty(messageImToSend.nickName)) {
            messageImToSend.nickName = UserProfileInfoProvider.get().getUserId();
        }

        IMessageSendDao messageSendDao = getDao();
        // Chains the message to the last successful message of the same chat and person. With no
        // such message it uses 1, overriding whatever setMissesDefaultParameter set.
        MessageSend messageDatabaseSuccess = messageSendDao.getLastMessageSuccess(messageImToSend.chatId, messageImToSend.personId);
        if (messageDatabaseSuccess != null) {
            messageImToSend.previousMsgId = messageDatabaseSuccess.msgId;
        } else {
            messageImToSend.previousMsgId = 1L;
        }
    }

    /**
     * Optional hook: if ConsultImClient has a parser registered, it may change the message,
     * packet, feature, data and extra properties before they are serialized.
     */
    private void onMessageSendParser(PajkMessage pm, PajkMessage.Feature mFeature, PajkMessage.PajkData mPajkData, HashMap<String, String> extraProperties) {
        MessageSendParser parser = ConsultImClient.get().getMessageSendParser();
        if (parser != null) {
            parser.parser(messageImToSend, pm, mFeature, mPajkData, extraProperties);
        }
    }

    /**
     * A message with resendFlag 1 is logged as a retry and not counted again. Every other message
     * bumps MessageSenderCounter for its uuid and is logged as a new send.
     */
    private void postMessageSendBeginEvent(boolean isResend) {
        if (messageImToSend.resendFlag != 1) {
            MessageSenderCounter.addCounter(messageImToSend.uuid);
            IMLogDelegate.getLogInstance().sendMessage(messageImToSend.uuid, ImMessageJsonUtils.getMessageSendBeginInfo(messageImToSend));
        } else {
            IMLogDelegate.getLogInstance().sendMessageRetry(messageImToSend.uuid, ImMessageJsonUtils.getMessageSendReTryInfo(messageImToSend));
        }
    }

    /**
     * Runs after a successful upload, with the uploaded file key. It builds the PajkMessage,
     * applies the checks, and hands the result to the XMPP service.
     */
    private void processMessageCallback(String tfsKey) {
        // Text messages (msgType 1) and type 8 messages carry their own text, so only other
        // messages need a non-empty key. Without one, the error is logged and nothing is sent.
        if (messageImToSend.msgType != 1 && messageImToSend.type != 8 && TextUtils.isEmpty(tfsKey)) {
            IMLogDelegate.getLogInstance().sendMessageAction(messageImToSend.uuid, ImMessageJsonUtils.getMessageSendActionInfo(messageImToSend, "do_process_send_step_error", "fileTfsKey:" + tfsKey));
        } else {
            try {
                PajkMessage pm = new PajkMessage();
                pm.action = 1;

                PajkMessage.Feature mFeature = new PajkMessage.Feature();
                setFeatureData(mFeature);

                PajkMessage.PajkData mPajkData = new PajkMessage.PajkData();
                long fromId = setPajkData(tfsKey, mPajkData);
                HashMap<String, String> extraProperties = new HashMap<>();
                // The parser runs after the feature and data are filled but before the feature is
                // serialized, so its changes to mFeature are included in the packet.
                onMessageSendParser(pm, mFeature, mPajkData, extraProperties);

                // The feature map travels as a JSON string inside the data. Changes to mFeature
                // after this line would not be sent.
                mPajkData.feature = new Gson().toJson(mFeature);
                pm.data = mPajkData;
                // Runs after the parser, so msgType, version, userId, entranceDoctorId and ext
                // overwrite any value the parser put under the same key.
                putExtraProperties(mPajkData, fromId, extraProperties);

                // Checked late so that a stop() arriving during upload or packet building still
                // prevents the network send.
                if (messageImToSend.isStopFileSending()) {
                    IMLogDelegate.getLogInstance().sendMessageAction(messageImToSend.uuid, ImMessageJsonUtils.getMessageSendActionInfo(messageImToSend, "user_stop_send",""));
                    return;
                }

                // When the check fails, the failure is logged with error code 2, and also to the
                // SkyWalking channel if that channel is active.
                if (checkEntranceDoctorIdOrFailed(mFeature)) {
                    if (IMLogDelegate.getLogInstance().getChannelId() == IMLogChannel.SKYWALKING) {
                        ImMessageSenderLog.onMessageSendFailed(messageImToSend, 2);
                    }

                    IMLogDelegate.getLogInstance().sendMessageFailed(messageImToSend.uuid, ImMessageJsonUtils.getMessageSendFailedByUUid(messageImToSend.uuid), MonitorManager.getInstance().getErrorInfo(messageImToSend.uuid, false, MessageSendErrorCode.getErrorMsgByCode(2)));
                    return;
                }

                if (mImXmppConnection != null && mImXmppConnection.isConnected()) {
                    XmppMessageSend xms = new XmppMessageSend();
                    setXmppMessageSendData(pm, extraProperties, xms);

                    // If the connection exists but its service does not, a new connection is
                    // requested. The message is not sent from this call.
                    if (mImXmppConnection.getImService() != null) {
                        mImXmppConnection.getImService().sendMessage(xms);
                        IMLogDelegate.getLogInstance().sendMessageAction(messageImToSend.uuid, ImMessageJsonUtils.getMessageSendActionInfo(messageImToSend, "do_send_msg", ""));
                    } else {
                        //create ImService again
                        ConsultXmppConnectionManager.get().checkOrCreateConnection();
                        IMLogDelegate.getLogInstance().sendMessageAction(messageImToSend.uuid, ImMessageJsonUtils.getMessageSendActionInfo(messageImToSend, "do_send_msg_error", "ImService is not create"));
                    }
                    LogUtils.log2File("MessageSend", "MessageSendTask processMessageCallback xmpp send success");

                } else {
                    // The message is not sent from this call; only the connection reference is
                    // refreshed for later sends.
                    mImXmppConnection = ConsultXmppConnectionManager.get().getImXmppConnection(true);
                    IMLogDelegate.getLogInstance().sendMessageAction(messageImToSend.uuid, ImMessageJsonUtils.getMessageSendActionInfo(messageImToSend, "do_send_msg_error", "IM is not connected when sending message"));
                    LogUtils.log2File("MessageSend", "MessageSendTask processMessageCallback xmpp is null or conneted fail, Continue to connection again");
                }
            } catch (Exception e) {

                // Any exception while building or sending, including JSONException from
                // setFeatureData, is logged as a send-step error and not rethrown.
                IMLogDelegate.getLogInstance().sendMessageAction(messageImToSend.uuid, ImMessageJsonUtils.getMessageSendActionInfo(messageImToSend, "do_send_step_error:" + e.getMessage(),""));
                LogUtils.log2File("MessageSend", "MessageSendTask processMessageCallback xmpp send fail" + e.toString());
            }
        }
    }

    /**
     * When tenantId is positive, it is wrapped as JSON under ext; for example, tenantId 7 gives
     * ext = {"tenantId":7}. msgType is the data type chosen in setPajkData, not msgType.
     */
    private void putExtraProperties(PajkMessage.PajkData mPajkData, long fromId, HashMap<String, String> extraProperties) {
        if (messageImToSend.getTenantId() > 0) {
            Map<String, Object> extObject = new HashMap<>();
            extObject.put("tenantId", messageImToSend.getTenantId());
            extraProperties.put("ext", new Gson().toJson(extObject));
        }

        extraProperties.put("msgType", "" + mPajkData.type);
        extraProperties.put("version", "0.1");

        // Client type 2 sends toId as userId and the real doctor id as entranceDoctorId. Client
        // type 1 sends the sender id and chatId. Any other client type adds neither key.
        switch (AppType.getInstance().getClient()) {
            case 2:
                extraProperties.put("userId", String.valueOf(messageImToSend.toId));
                extraProperties.put("entranceDoctorId", String.valueOf(messageImToSend.getRealDoctorId()));
                break;
            case 1:
                extraProperties.put("userId", String.valueOf(fromId));
                extraProperties.put("entranceDoctorId", String.valueOf(messageImToSend.chatId));
                break;
        }
    }

    /**
     * Catches every exception, so a failed save leaves the task constructed; send() then stops
     * because _id is not positive.
     */
    private void saveMessageToDb() {
        try {
            checkVideoChinese();
            setMissesDefaultParameter();

            databaseOperation();

            LogUtils.log2File("MessageSendTask", "Save sending message to db with info:" + messageImToSend._id);
        } catch (Exception e) {
            LogUtils.log2File("MessageSendTask", "Save sending message to db failed with info:" + messageImToSend);
        }
    }

    /**
     * Builds the string map that becomes PajkData.feature. Audio length goes under key 1002 for
     * msgType 2, and image scale under key 1001 for msgType 3. Zero or empty optional fields are
     * left out.
     */
    private void setFeatureData(PajkMessage.Feature mFeature) throws JSONException {
        switch (messageImToSend.msgType) {
            case 2:
                mFeature.put("1002", String.valueOf(messageImToSend.audioLength));
                break;
            case 3:
                mFeature.put("1001", messageImToSend.imageScale);
                break;
        }

        if (messageImToSend.getBizSceneId() > 0) {
            mFeature.put("bizSceneId", String.valueOf(messageImToSend.getBizSceneId()));
        }
        if (!TextUtils.isEmpty(messageImToSend.nickName)) {
            mFeature.put("c1", messageImToSend.nickName);
        }

        if (!TextUtils.isEmpty(messageImToSend.userIconUrl)) {
            mFeature.put("c2", messageImToSend.userIconUrl);
        }

        // c3 receives the same nickname as c1.
        if (!TextUtils.isEmpty(messageImToSend.nickName)) {
            mFeature.put("c3", messageImToSend.nickName);
        }
        if (!TextUtils.isEmpty(messageImToSend.uuid)) {
            mFeature.put("uuid", messageImToSend.uuid);
        }

        if (messageImToSend.resendFlag != 0) {
            mFeature.put("resendFlag", "" + messageImToSend.resendFlag);
        }
        if (messageImToSend.personId > 0) {
            mFeature.put("personId", "" + messageImToSend.personId);
        }
        if (messageImToSend.planes > 0) {
            mFeature.put("planes", String.valueOf(messageImToSend.planes));
        }

        switch (AppType.getInstance().getClient()) {
            case 2:
                if (messageImToSend.chatId != 0) {
                    mFeature.put("entranceDoctorId", String.valueOf(messageImToSend.getRealDoctorId()));
                }
                if (messageImToSend.doctorBizType != 0) {
                    mFeature.put("doctorBizType", String.valueOf(messageImToSend.doctorBizType));
                }
                break;
            case 1:
                if (messageImToSend.chatId != 0) {
                    mFeature.put("entranceDoctorId", String.valueOf(messageImToSend.chatId));
                }
                break;
        }

        // Feature params stored on the message are merged last, so they override any key computed
        // above. For example, a stored uuid replaces the message's own uuid in the packet.
        if (!TextUtils.isEmpty(messageImToSend.feature)) {
            Map<String, String> dbFeatureParams = JsonUtil.jsonToMap(messageImToSend.feature);
            if (dbFeatureParams != null && dbFeatureParams.size() > 0) {
                mFeature.putAll(dbFeatureParams);
            }
        }
    }

    /**
     * Runs before the database write, so the stored row already has these defaults.
     */
    private void setMissesDefaultParameter() {
        //更新缺失的默认参数

        LogUtils.log2File("MessageSendTask", "MessageSendTask msg sending. msgType:" + messageImToSend.getMsgType() + " type:" + messageImToSend.type);

        // chatId is defaulted before toId may be replaced below. With toId 100, chatId 0 and
        // realDoctorId 200 on a client other than type 2, chatId becomes 100 and toId becomes 200.
        if (messageImToSend.chatId <= 0) {
            messageImToSend.chatId = messageImToSend.toId;
        }

        if (messageImToSend.fromId <= 0) {
            messageImToSend.fromId = ConsultImClient.get().getUserInfoProvider().userId();
        }

        if (AppType.getInstance().getClient() != 2) {
            if (messageImToSend.realDoctorId > 0) {
                messageImToSend.toId = messageImToSend.realDoctorId;
            }
        }

        // A non-positive previousMsgId becomes 1; initMessageImDefaultParams may replace it for
        // new messages.
        if (messageImToSend.previousMsgId <= 0) {
            messageImToSend.previousMsgId = 1L;
        }
        // The outgoing message is stored as already read.
        messageImToSend.readStatus = ImMessage.READ_STATUS_READED;
    }

    // xmpp 发送内容  content ，from Id ，to id  ，msg id 封装
    private long setPajkData(String tfsKey, PajkMessage.PajkData mPajkData) {
        // Type 8 and text messages send msgText, while every other message sends the uploaded file
        // key as its content.
        if (messageImToSend.type == 8) {
            mPajkData.content = messageImToSend.msgText;
        } else if (messageImToSend.msgType != 1) {
            mPajkData.content = tfsKey;
        } else {
            mPajkData.content = messageImToSend.msgText;
        }

        mPajkData.fromId = messageImToSend.fromId;
        mPajkData.toId = messageImToSend.toId;
        mPajkData.id = messageImToSend.msgId;
        mPajkData.subType = messageImToSend.msgType;

        // gmtCreate is the time the packet is built, after upload, not the time the message was
        // created.
        mPajkData.gmtCreate = System.currentTimeMillis();
        // Only types 8 and 4 keep their own type; every other type is sent as 2, so type 3 becomes
        // 2.
        if (messageImToSend.type == 8 || messageImToSend.type == 4) {
            mPajkData.type = messageImToSend.type;
        } else {
            mPajkData.type = 2;
        }

        // flag is set to 1 only when a real doctor id is present; otherwise it keeps PajkData's
        // default.
        if (messageImToSend.realDoctorId > 0) {
            mPajkData.flag = 1L;
        }
        // The returned fromId becomes the userId extra property for client type 1.
        return mPajkData.fromId;

    }

    /**
     * Copies the serialized packet and routing fields into the XMPP send model. toId, msgId and
     * uuid come from the possibly database-reloaded message.
     */
    private void setXmppMessageSendData(
            PajkMessage pm,
            HashMap<String, String> extraProperties,
            XmppMessageSend xms
    ) {
        xms.setPajkMessage(JsonMapper.pojo2json(pm));
        xms.setToId(String.valueOf(messageImToSend.toId));
        xms.setMsgId(String.valueOf(messageImToSend.msgId));
        xms.setResource(messageImToSend.resource);
        xms.setUuid(messageImToSend.uuid);
        xms.setExtraProperties(extraProperties);
        // Marked as a resend only for the same case that took the resend branch in
        // databaseOperation.
        xms.setResend(messageImToSend.resendFlag == 0 && messageImToSend.isReSend);
    }

    /**
     * Both DAO getters are protected, so a subclass can supply different tables.
     */
    protected IMessageSendDao getDao() {
        return RoomDatabase.getMessageSendDaoFact();
    }

    protected IMessageSendFailMappingDao getMessageSendFailMappingDao() {
        return RoomDatabase.getMessageSendFailMappingDaoFact();
    }

    @Override
    public Boolean filter(String uuid) {
        // An empty or null uuid matches no task; otherwise the task matches when the uuid equals
        // the message's uuid.
        if (!TextUtils.isEmpty(uuid)) {
            return uuid.equals(messageImToSend.uuid);
        }
        return false;
    }

    /**
     * Entry point that starts the upload. It returns at once, and the rest of the send happens in
     * the upload callback.
     */
    @Override
    public void send() {
        // A non-positive _id means the constructor's database write did not produce a row, so the
        // message is not sent.
        if (messageImToSend._id <= 0L) {
            LogUtils.log2File("MessageSendTask", "Sending message error with uuid:" + messageImToSend.uuid);
            IMLogDelegate.getLogInstance().sendMessageAction(messageImToSend.uuid, ImMessageJsonUtils.getMessageSendActionInfo(messageImToSend, "insert_db_failed",""));
            return;
        }

        if (messageImToSend.isStopFileSending()) {
            LogUtils.log2File("MessageSendTask", "Sending message is stoped by user with info：" + messageImToSend.uuid);
            IMLogDelegate.getLogInstance().sendMessageAction(messageImToSend.uuid, ImMessageJsonUtils.getMessageSendActionInfo(messageImToSend, "user_stop_send",""));
            return;
        }

        LogUtils.log2File("MessageSend", "MessageSendTask...");
        LogUtils.d("MessageSend", "MessageSendTask start with message info:" + messageImToSend);
        // Every outcome path ends by unregistering the task, so it can no longer be found for
        // cancellation once the upload has finished.
        TFSUploadFinishListener listener = new TFSUploadFinishListener() {
            @Override
            public void finish(Observable<UploadFileResponse> observable) {
                // A null observable is treated like an upload error and retried with code -6.
                if (null == observable) {
                    LogUtils.log2File("MessageSend", "MessageSendTask observable is null");
                    IMLogDelegate.getLogInstance().uploadFileFailed(messageImToSend.uuid, ImMessageJsonUtils.getMessageSendActionInfo(messageImToSend, "send_step_tfsUploadFile_error", ""));
                    fireRetryCall(-6);
                    CancelableTaskManager.getInstance().unregister(MessageSendTask.this);
                    return;
                }

                // The subscription is stored in disposable so stop() can cancel delivery of a
                // pending result.
                disposable = observable.subscribe(new Consumer<UploadFileResponse>() {
                    @Override
                    public void accept(UploadFileResponse result) throws Exception {
                        // The retry callback receives the upload code before any XMPP work. Only
                        // code 0 continues to build and send the packet.
                        fireRetryCall(result.code);
                        if (result.code == 0) {
                            processMessageCallback(result.content);
                        }
                        CancelableTaskManager.getInstance().unregister(MessageSendTask.this);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Upload errors get code -6, the same as a null observable, but are logged
                        // with the throwable's message.
                        throwable.printStackTrace();
                        fireRetryCall(-6);
                        CancelableTaskManager.getInstance().unregister(MessageSendTask.this);

                        LogUtils.log2File("MessageSend", "MessageSendTask Throwable" + throwable);
                        IMLogDelegate.getLogInstance().uploadFileFailed(messageImToSend.uuid, ImMessageJsonUtils.getMessageSendActionInfo(messageImToSend, "send_step_error", "errorMsg:" + throwable.getMessage()));
                    }
                });
            }
        };
        // The manager receives both the message and the listener; the listener's finish is the
        // only path to processMessageCallback.
        TFSUploadMessage tfsUploadMessage = new TFSUploadMessage(messageImToSend, listener);
        TFSUploadManager.getInstance().tfsUploadFile(tfsUploadMessage);
    }

    /**
     * Receives a fresh wrapper holding the current message, the original chat client and the
     * result code.
     */
    public interface RetryCallback {
        void onRetry(SendMessageWrapper wrapper);
    }

    /**
     * 外界通过设置RetryCallback再次触发任务发送
     *
     * @param retryCallback : 回调
     * @return ： this
     */
    public MessageSendTask withRetryCallback(RetryCallback retryCallback) {
        // Returns this so it can be chained after the constructor.
        this.mRetryCallback = retryCallback;
        return this;
    }

    /**
     * Sets the flag first so that fireRetryCall and the checks in send() and
     * processMessageCallback see it even if the subscription has already delivered.
     */
    @Override
    public void stop() {
        messageImToSend.stopFileSending(true);
        if (disposable != null) {
            disposable.dispose();
        }

        // Video upload progress tracking is stopped by uuid, and only when a uuid exists.
        if (messageImToSend != null && !TextUtils.isEmpty(messageImToSend.uuid)) {
            VideoProgressManager.get().stop(messageImToSend.uuid);
        }
    }

    /**
     * Returns the current message, which for a resend is the copy mapped from the database row.
     */
    @Override
    public ImMessage findTaskContent() {
        return messageImToSend;
    }
}
