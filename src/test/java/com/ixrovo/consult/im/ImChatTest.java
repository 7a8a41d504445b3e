/*
 * Configures the consult IM client as the doctor app for user DOCTOR, then drives it from both
 * ends. Smack chat packets and offline records are built the way the server sends them and fed to
 * the client's receiver or offline syncer. Each test then polls the Room store until the expected
 * row shows up. Sent messages go through newConsultChatClient and are settled by a synthetic
 * "messageack" packet. tearDown drains the parse scheduler and the notify handler before it closes
 * the database.
 */
package com.ixrovo.consult.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Handler;

import com.ixrovo.bricksandroid.framework.Components.BSBaseApplication;
import com.ixrovo.consult.im.internal.notify.MessageNotifyManagerImpl;
import com.ixrovo.consult.im.internal.room.RoomDatabase;
import com.ixrovo.consult.im.internal.room.entity.MessageSend;
import com.ixrovo.consult.im.msg.ImMessage;

import com.pingan.im.core.entity.Api_KANGAROO_ChatMsgDO;
import com.pingan.im.core.sync.MessageImSyncable;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.jiveproperties.JivePropertiesManager;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

/**
 * The consult IM stack: an incoming XMPP message goes through the parser chain into the user's
 * Room database; a sent message waits in the database until the server's "messageack" arrives.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BSBaseApplication.class)
public class ImChatTest {
    /**
     * DOCTOR is the logged-in user and the entrance doctor named in each feature JSON; PATIENT is
     * the sender, and so the chat key.
     */
    private static final long DOCTOR = 42, PATIENT = 7001;

    @Before
    public void setUp() {
        setUpDoctorClient();
    }

    /** The IM client as the doctor app configures it, for user DOCTOR. */
    static void setUpDoctorClient() {
        // The doctor app is IM client type DOCTOR: its chats are keyed by the patient, and what it
        // sends names the entrance doctor (realDoctorId).
        AppType.getInstance().setClient(AppType.TYPE.DOCTOR);
        // The providers return fixed values, and every upload call completes without emitting, so
        // nothing here waits on a real upload.
        ConsultImClient.get().with(RuntimeEnvironment.getApplication())
                .withUserInfoProvider(new UserInfoProvider() {
                    public long userId() { return DOCTOR; }
                    public String userToken() { return "token"; }
                    public String userProfile() { return ""; }
                    public String getAppId() { return "1"; }
                })
                .setAppConfigurationProvider(key -> null)
                .setFileUploadService(new ImFileUploadProvider() {
                    public Observable<UploadFileResponse> uploadFile(File f, ImMessage m) { return Observable.empty(); }
                    public Observable<UploadFileResponse> uploadImageFileWithZip(File f, ImMessage m) { return Observable.empty(); }
                    public Observable<ProgressInfo> uploadFileWithProgress(File f, ImMessage m) { return Observable.empty(); }
                })
                .build();
    }

    @After
    public void tearDown() throws Exception {
        // A stored message is then notified on the parse thread and the notify thread: both are
        // done before the test ends (a notification run into the next test's start once stopped
        // the notify thread for good).
        CountDownLatch parsed = new CountDownLatch(1);
        // Schedulers.single runs its tasks one at a time in the order they were submitted, so this
        // countdown runs only after any parse work queued before it.
        Schedulers.single().scheduleDirect(parsed::countDown);
        assertTrue(parsed.await(5, TimeUnit.SECONDS));
        // The notify handler is a static field, read by reflection with a null target; a post to
        // it likewise runs after notifications already queued on it.
        Field notifier = MessageNotifyManagerImpl.class.getDeclaredField("mNotifyHandler");
        notifier.setAccessible(true);
        CountDownLatch notified = new CountDownLatch(1);
        ((Handler) notifier.get(null)).post(notified::countDown);
        assertTrue(notified.await(5, TimeUnit.SECONDS));
        // Closing lets the next test open the database afresh.
        RoomDatabase.close();
    }

    /**
     * Polls every 20 ms, up to 250 times (about five seconds), and returns the last value. On
     * timeout that value is null, so the caller's assertNotNull fails with its message.
     */
    static <T> T await(Supplier<T> value) throws InterruptedException {
        for (int i = 0; i < 250 && value.get() == null; i++) Thread.sleep(20);
        return value.get();
    }

    /**
     * properties are key/value pairs in order; an odd count throws ArrayIndexOutOfBoundsException
     * when the last key is read.
     */
    static Message chat(String body, String... properties) {
        Message message = new Message();
        message.setType(Message.Type.chat);
        message.setBody(body);
        for (int i = 0; i < properties.length; i += 2) {
            JivePropertiesManager.addProperty(message, properties[i], properties[i + 1]);
        }
        return message;
    }

    /**
     * A patient's message as the server sends it: body JSON plus messageId/gmtCreate/msgType properties.
     * A patient's chat message to the doctor app is msgType 2: the app's own white list
     * (ConsultImManager.init, installed once the app has started in this JVM) takes 2 and drops 1.
     */
    static Message fromPatient(long msgId, int action, int msgType, int subType, String feature, String text) {
        // The feature JSON is embedded as a string value, so its quotes are escaped. text is
        // embedded as it is and must hold no quote or backslash.
        String body = "{\"action\":" + action + ",\"data\":{\"fromId\":" + PATIENT + ",\"toId\":" + DOCTOR
                + ",\"subType\":" + subType + ",\"content\":\"" + text + "\",\"feature\":\"" + feature.replace("\"", "\\\"") + "\"}}";
        // Every message gets the same gmtCreate, which is the msgSendDate the first test expects
        // back.
        return chat(body, "messageId", String.valueOf(msgId), "gmtCreate", "1700000000000", "msgType", String.valueOf(msgType));
    }

    /**
     * The packet enters the client's receive path directly, as if it had arrived over the
     * connection.
     */
    static void receive(Message message) {
        ConsultImClient.get().getMessageReceiver().onReceivePacket(message);
    }

    @Test
    public void receivedTextMessageIsStoredForItsChat() throws Exception {
        // action 1, msgType 2, subType 1, and an entranceDoctorId of 42 that matches DOCTOR: a
        // message the chain accepts.
        receive(fromPatient(9001, 1, 2, 1, "{\"entranceDoctorId\":42,\"uuid\":\"r-9001\"}", "头痛三天"));

        MessageSend stored = await(() -> RoomDatabase.getMessageSendDaoFact().getMessageIm(9001));
        assertNotNull("message not stored", stored);
        assertEquals("头痛三天", stored.msgText);
        // The doctor client keys a chat by the patient, so the sender 7001 becomes chatId.
        assertEquals(PATIENT, stored.chatId);
        assertEquals(ImMessage.STATUS_RECEIVE, stored.status);
        assertEquals(1700000000000L, stored.msgSendDate);
    }

    @Test
    public void messagesTheChainRejectsAreNotStored() throws Exception {
        // Each of the first three differs from the accepted 9104 in one field: no
        // entranceDoctorId, msgType 77, or action 3.
        receive(fromPatient(9101, 1, 2, 1, "{\"uuid\":\"r-9101\"}", "no entrance doctor"));
        receive(fromPatient(9102, 1, 77, 77, "{\"entranceDoctorId\":42}", "type not white-listed"));
        receive(fromPatient(9103, 3, 2, 1, "{\"entranceDoctorId\":42}", "action not supported"));
        receive(fromPatient(9104, 1, 2, 1, "{\"entranceDoctorId\":42}", "accepted"));

        // The chain runs messages one at a time in order: once the last is stored, the others are done.
        assertNotNull(await(() -> RoomDatabase.getMessageSendDaoFact().getMessageIm(9104)));
        assertNull(RoomDatabase.getMessageSendDaoFact().getMessageIm(9101));
        assertNull(RoomDatabase.getMessageSendDaoFact().getMessageIm(9102));
        assertNull(RoomDatabase.getMessageSendDaoFact().getMessageIm(9103));
    }

    @Test
    public void offlineMessagesPassTheWhiteListIntoTheDatabase() throws Exception {
        String feature = "{\"entranceDoctorId\":42}";
        Api_KANGAROO_ChatMsgDO text = offline("9201", 2, 1, "离线消息", feature);
        // A type 5 record with subType 90006; the final assertion shows it is kept out of the
        // store.
        Api_KANGAROO_ChatMsgDO process = offline("9202", 5, 90006, "{}", feature); // kept out of chats
        // The rejected record is delivered first, so the text record still being stored shows the
        // batch goes on past a rejection.
        new MessageImSyncable().deliverOfflineMessages(Arrays.asList(process, text));

        MessageSend stored = await(() -> RoomDatabase.getMessageSendDaoFact().getMessageIm(9201));
        assertNotNull("offline message not stored", stored);
        assertEquals("离线消息", stored.msgText);
        assertEquals(PATIENT, stored.chatId);
        assertNull(RoomDatabase.getMessageSendDaoFact().getMessageIm(9202));
    }

    static Api_KANGAROO_ChatMsgDO offline(String id, int type, int subType, String content, String feature) {
        Api_KANGAROO_ChatMsgDO m = new Api_KANGAROO_ChatMsgDO();
        m.id = id;
        m.fromId = PATIENT;
        m.toId = DOCTOR;
        m.type = type;
        m.subType = subType;
        m.content = content;
        m.feature = feature;
        // gmtCreate is offset by the numeric id, so "9201" gives 1700000009201 and each record has
        // its own time.
        m.gmtCreate = 1700000000000L + Long.parseLong(id);
        return m;
    }

    @Test
    public void sentMessageIsMarkedDeliveredByTheServersAck() throws Exception {
        ImMessage text = new ImMessage();
        text.uuid = "s-1";
        text.chatId = PATIENT;
        text.toId = PATIENT;
        text.fromId = DOCTOR;
        text.realDoctorId = DOCTOR;
        text.msgType = 1;
        text.msgText = "请按时服药";
        // The message is stored under its uuid before any acknowledgement, and the ack later finds
        // it by that uuid.
        ConsultImClient.get().newConsultChatClient().sendMessage(text);
        assertNotNull("not stored before sending",
                await(() -> RoomDatabase.getMessageSendDaoFact().getMessageImByUUid("s-1")));

        // The ack is a chat packet whose body is "messageack": cid names the sent uuid, messageId
        // gives the server id and gmtCreate gives the server time.
        receive(chat("messageack", "cid", "s-1", "messageId", "5001", "gmtCreate", "1700000005000"));

        // A row that has not yet turned STATUS_SUCESS maps to null, which keeps the poll going.
        MessageSend acked = await(() -> {
            MessageSend row = RoomDatabase.getMessageSendDaoFact().getMessageImByUUid("s-1");
            return row.status == ImMessage.STATUS_SUCESS ? row : null;
        });
        assertNotNull("ack did not mark it sent", acked);
        // The server id 5001 and the time 1700000005000 are copied from the ack's properties onto
        // the row.
        assertEquals(5001, acked.msgId);
        assertEquals(1700000005000L, acked.msgSendDate);
    }

    @Test
    public void ackWithoutServerIdMarksTheMessageFailed() throws Exception {
        // The row is inserted directly as STATUS_SENDING, skipping the send path, so only the ack
        // decides its status.
        MessageSend pending = new MessageSend();
        pending.uuid = "s-2";
        pending.chatId = PATIENT;
        pending.status = ImMessage.STATUS_SENDING;
        assertTrue(RoomDatabase.getMessageSendDaoFact().addMessageIm(pending));

        // The same ack shape as a success but with no messageId, which moves the row to
        // STATUS_FAIL.
        receive(chat("messageack", "cid", "s-2", "gmtCreate", "1700000005000"));

        assertNotNull("ack did not mark it failed", await(() -> {
            MessageSend row = RoomDatabase.getMessageSendDaoFact().getMessageImByUUid("s-2");
            return row.status == ImMessage.STATUS_FAIL ? row : null;
        }));
    }
}
