package com.pingan.doctor;

import static com.pingan.doctor.AppStartTest.await;
import static com.pingan.doctor.AppStartTest.follow;
import static com.pingan.doctor.AppStartTest.launcher;
import static com.pingan.doctor.AppStartTest.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.app.AlertDialog;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.SyncApiRequest;
import com.ixrovo.consult.im.ConsultImClient;
import com.ixrovo.hm.sdk.android.util.Preference;
import com.ixrovo.consult.im.internal.conn.ConsultXmppConnectionManager;
import com.ixrovo.consult.im.internal.room.RoomDatabase;
import com.ixrovo.consult.im.msg.ImMessage;
import com.ixrovo.im.core.xmpp.ImService;
import com.ixrovo.im.core.xmpp.xmpp.ImCore;
import com.ixrovo.im.core.xmpp.xmpp.XMPPClient;
import app.doctor.base.session.DoctorSessionManager;
import com.pingan.doctor.data.PatientManager;
import com.pingan.doctor.db.entities.PatientEntity;
import com.pingan.doctor.db.manager.impl.MessageImpl;
import com.pingan.doctor.db.manager.impl.PatientImpl;
import com.pingan.doctor.service.PushReceiverService;
import com.pingan.doctor.ui.activities.MainActivity;
import com.pingan.doctor.ui.activities.referral.ReferralRecordDialog;
import com.ixrovo.videosdk.ui.pulltorefresh.PullToRefreshListView;
import com.pingan.doctor.ui.im.ImChatDetailActivity;
import com.pingan.doctor.ui.personalinfo.RegisterMoreActivity;
import com.pingan.doctor.ui.view.AdvancedAutoCompleteTextView;
import com.pingan.doctor.ui.view.im.AudioMessageSendedView;
import com.pingan.doctor.ui.view.im.ImChatBottomView;
import com.pingan.doctor.ui.view.im.MessageView;
import com.pingan.im.core.model.MessageIm;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.json.JSONObject;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.sasl.SASLErrorException;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.jiveproperties.JivePropertiesManager;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jxmpp.jid.impl.JidCreate;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stub.gateway.GatewayStandIn;
import stub.gateway.XmppServer;

/**
 * The consultation chat over XMPP: the app signs in to Vysper (stub.gateway.XmppServer, the address
 * env_online.xml gives) with the user id and token the gateway stand-in issued, over TLS with the
 * test certificate the platform is made to trust. The patient's side is a second client.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JDK's TLS, whose trust store the test sets
public class ChatTest {
    static final String DOMAIN = "127.0.0.1";
    static final long PATIENT = 7001;
    /**
     * The consult server numbers each message it relays, in order, across tests too (the app's
     * databases outlive a test here); the chat screen shows messages numbered above 1000000.
     */
    static final java.util.concurrent.atomic.AtomicLong SERVER_IDS = new java.util.concurrent.atomic.AtomicLong(1009400);

    static {
        System.setProperty("javax.net.ssl.trustStore", ChatTest.class.getResource(XmppServer.KEYSTORE).getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", XmppServer.PASSWORD);
    }

    final GatewayStandIn gateway = new GatewayStandIn();
    XmppServer xmpp;
    XMPPTCPConnection patient;
    /** What the patient's side received. */
    final List<Message> patientGot = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The IM switch is process-wide: an earlier test that reached the main screen left it on.
        ImCore.get().stopImService();
        await(() -> !XMPPClient.get().isConnected());
        AppStartTest.startGateway(gateway);
        xmpp = new XmppServer(gateway, DOMAIN, 5222);
    }

    @After
    public void tearDown() throws Exception {
        if (patient != null) patient.disconnect();
        ImCore.get().stopImService();
        await(() -> !XMPPClient.get().isConnected());
        if (chatScreen != null) chatScreen.pause().stop().destroy(); // the doctor leaves the chat
        if (imService != null) imService.destroy(); // as the system ends a stopped service
        imService = null;
        RoomDatabase.close(); // the process, and the IM database it holds open, would end here
        if (xmpp != null) xmpp.stop();
        gateway.stop();
    }

    /** The service type of the consultation the chat screen opens (see addPatient). */
    int consultServiceType = 1;
    /** The chat screen the test opened, if any. */
    ActivityController<ImChatDetailActivity> chatScreen;
    /** The IM service the system started for the app, if any. */
    static ServiceController<ImService> imService;

    /** Logs the doctor in, opens the app to its tabs and lets the system start the IM service it asks for. */
    static long openAppSignedIn() throws Exception {
        logIn();
        AppStartTest.sendForm("{\"name\":\"张医生\",\"gender\":\"MALE\",\"jobTitle\":\"主治医师\",\"prescriptionPermission\":1}");
        Preference.setAppFirstStart(RuntimeEnvironment.getApplication());
        assertEquals("MainActivity", follow(launcher()).get(3));
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ImService.class.getName(), service.getComponent().getClassName());
        imService = Robolectric.buildService(ImService.class, service).create();
        ImService im = imService.get();
        // The system hands the running service to those who bind to it (the chat's sender does).
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(service.getComponent(), im.onBind(service));
        im.onStartCommand(service, 0, 1);
        await(() -> XMPPClient.get().isConnectedAndAuthenticated()
                && ConsultXmppConnectionManager.get().getImXmppConnection(false).isConnected());
        return MobileApiConfig.getInstance().getUserId();
    }

    /** The patient's app: signs in with its own gateway session; acks what it gets as the consult server does. */
    void patientSignsIn(String token) throws Exception {
        patient = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder().setXmppDomain(DOMAIN).setHost(DOMAIN)
                .setPort(5222).setSecurityMode(ConnectionConfiguration.SecurityMode.required).build());
        // Smack's 5 s for each reply is short on a loaded machine.
        patient.setReplyTimeout(20_000);
        patient.connect();
        patient.addAsyncStanzaListener(stanza -> {
            Message m = (Message) stanza;
            patientGot.add(m);
            Object cid = JivePropertiesManager.getProperty(m, "cid");
            if (cid != null) {
                Message ack = message("messageack", "cid", cid.toString(), "messageId", String.valueOf(SERVER_IDS.incrementAndGet()),
                        "gmtCreate", String.valueOf(System.currentTimeMillis()));
                ack.setTo(m.getFrom());
                patient.sendStanza(ack);
            }
        }, stanza -> stanza instanceof Message && ((Message) stanza).getBody() != null && ((Message) stanza).getBody().startsWith("{"));
        patient.login(String.valueOf(PATIENT), token);
    }

    static Message message(String body, String... properties) {
        Message message = new Message();
        message.setType(Message.Type.chat);
        message.setBody(body);
        for (int i = 0; i < properties.length; i += 2) {
            JivePropertiesManager.addProperty(message, properties[i], properties[i + 1]);
        }
        return message;
    }

    /** A patient's message to the doctor (type 2 chat, 5 control), in the form the consult server relays it. */
    long patientSends(long doctor, int type, int subType, String content) throws Exception {
        long msgId = SERVER_IDS.incrementAndGet();
        JSONObject data = new JSONObject().put("fromId", PATIENT).put("toId", doctor).put("subType", subType)
                .put("content", content).put("feature", "{\"entranceDoctorId\":" + doctor + "}");
        Message m = message(new JSONObject().put("action", 1).put("data", data).toString(), "messageId", String.valueOf(msgId),
                "gmtCreate", String.valueOf(System.currentTimeMillis()), "msgType", String.valueOf(type));
        m.setTo(JidCreate.entityBareFrom(doctor + "@" + DOMAIN));
        patient.sendStanza(m);
        return msgId;
    }

    long patientSays(long doctor, String text) throws Exception {
        return patientSends(doctor, 2, 1, text);
    }

    @Test
    public void imSignsInWithTheGatewayTokenAndMessagesFlowBothWaysWithAcks() throws Exception {
        // What the app prints goes to the device's log; the IM's sign-in, which carries the token, must not.
        java.io.PrintStream out = System.out;
        java.io.ByteArrayOutputStream printed = new java.io.ByteArrayOutputStream();
        System.setOut(new java.io.PrintStream(new java.io.OutputStream() {
            @Override
            public void write(int b) {
                out.write(b);
                printed.write(b);
            }
        }, true));
        long doctor;
        try {
            doctor = openAppSignedIn();
        } finally {
            System.setOut(out);
        }
        assertFalse(printed.toString().contains("<auth "));
        try {
            patientSignsIn("not-a-token");
            fail("a wrong token signed in");
        } catch (SASLErrorException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("not-authorized"));
        }
        patientSignsIn(XmppServer.signIn(gateway, PATIENT));

        long first = patientSays(doctor, "头痛三天"), second = patientSays(doctor, "还发烧");
        // The server may relay the two in either order.
        await(() -> RoomDatabase.getMessageSendDaoFact().getMessageIm(first) != null && RoomDatabase.getMessageSendDaoFact().getMessageIm(second) != null);
        assertEquals("头痛三天", RoomDatabase.getMessageSendDaoFact().getMessageIm(first).msgText);

        ImMessage reply = new ImMessage();
        reply.uuid = "doctor-1";
        reply.chatId = reply.toId = PATIENT;
        reply.fromId = reply.realDoctorId = doctor;
        reply.msgType = 1;
        reply.msgText = "请多喝水";
        ConsultImClient.get().newConsultChatClient().sendMessage(reply);
        await(() -> patientGot.stream().anyMatch(m -> m.getBody().contains("请多喝水")));
        await(() -> RoomDatabase.getMessageSendDaoFact().getMessageImByUUid("doctor-1").status == ImMessage.STATUS_SUCESS);
    }

    /** Where the imaging system shows the consultation's report. */
    static final String VIEWER = "http://127.0.0.1:18080/image/public/report-R88";

    /** Where the consultation's prescription is written. */
    static final String RX_PAGE = "http://127.0.0.1:18080/rx/88";

    /**
     * A patient who consulted the doctor, with an open consultation, its prescription page, imaging
     * report and service packages, as the gateway's operator adds one.
     */
    static void addPatient(long doctor) throws Exception {
        addPatient(doctor, 1);
    }

    /** The consultation's service type (4: a number of consultations, which may book extra appointments). */
    static void addPatient(long doctor, int consultServiceType) throws Exception {
        HttpURLConnection post = (HttpURLConnection) new URL("http://127.0.0.1:18080/stub/patient?doctor=" + doctor).openConnection();
        post.setDoOutput(true);
        post.getOutputStream().write(("{\"friendId\":" + PATIENT + ",\"name\":\"李四\",\"age\":30,\"identityNo\":\"110101199001011234\","
                + "\"consult\":{\"consulId\":88,\"prescribeUrl\":\"" + RX_PAGE + "\",\"consultServiceType\":" + consultServiceType + ",\"consultStatus\":1,\"remainingTime\":86400000,"
                + "\"medicalImages\":{\"reportId\":\"R88\",\"viewerUrl\":\"" + VIEWER + "\",\"images\":[{\"imageId\":\"1\",\"type\":\"CT\"},"
                + "{\"imageId\":\"2\",\"type\":\"MRI\"}]},\"servePackages\":[{\"servePackageId\":501,\"serveTitle\":\"图文包月\",\"price\":9900,"
                + "\"serveDuration\":43200},{\"servePackageId\":502,\"serveTitle\":\"电话随访\",\"price\":1999,\"serveDuration\":10080}]}}").getBytes(StandardCharsets.UTF_8));
        assertEquals(200, post.getResponseCode());
    }

    static View withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * The chat screen that the messages tab opens for the patient's conversation; the patient's
     * later texts, if any, come while the doctor's IM is off.
     */
    ImChatDetailActivity openChatFromTheMessagesTab(long doctor, String... whileOffline) throws Exception {
        addPatient(doctor, consultServiceType);
        patientSignsIn(XmppServer.signIn(gateway, PATIENT));
        patientSays(doctor, "头痛三天");
        await(() -> new MessageImpl().getByUserId(PATIENT) != null && "头痛三天".equals(new MessageImpl().getByUserId(PATIENT).msg_content));
        if (whileOffline.length > 0) {
            ImCore.get().stopImService();
            await(() -> !XMPPClient.get().isConnected());
            for (int i = 0; i < whileOffline.length; i++) {
                patientSays(doctor, whileOffline[i]);
            }
        }
        // The message arrived with no chat open: the tabs, shown anew (as after a rotation), list it.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_mes).performClick();
        await(() -> {
            ListView shown = main.findViewById(R.id.lv_message_list);
            return shown != null && rowWith(shown, "头痛三天") >= 0;
        });
        ListView list = main.findViewById(R.id.lv_message_list);
        list.performItemClick(null, rowWith(list, "头痛三天"), 0);
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        chatScreen = Robolectric.buildActivity(ImChatDetailActivity.class, chat).setup();
        ImChatDetailActivity screen = chatScreen.get();
        // The consultation loaded: the function items (photo, camera...) show.
        await(() -> withText(screen.getWindow().getDecorView(), "图片") != null);
        return screen;
    }

    /** The position of the messages tab's row that shows this text, as the tab's adapter draws it, or -1. */
    static int rowWith(ListView list, String text) {
        for (int i = 0; i < list.getCount(); i++) {
            if (withText(list.getAdapter().getView(i, null, list), text) != null) return i;
        }
        return -1;
    }

    @Test
    public void messagesTabListsThePatientAndTheNotificationsAndOpensEach() throws Exception {
        long doctor = openAppSignedIn();
        Activity main = AppStartTest.shown;
        main.findViewById(R.id.btn_mes).performClick();
        ListView list = main.findViewById(R.id.lv_message_list);
        // A patient's message is stored while the tab is open: the tab lists it at once, and the
        // name of the patient, not stored on the phone yet (an earlier test's app may have left it
        // in the database that outlives it), once the app has fetched it.
        PatientEntity stored = new PatientImpl().getPatient(PATIENT);
        if (stored != null) new PatientImpl().delete(stored);
        PatientManager.getInstance().clear();
        addPatient(doctor);
        patientSignsIn(XmppServer.signIn(gateway, PATIENT));
        patientSays(doctor, "夜里咳嗽");
        // Rows are drawn only once it is stored: drawing that earlier row would fetch the patient first.
        await(() -> new MessageImpl().getByUserId(PATIENT) != null && "夜里咳嗽".equals(new MessageImpl().getByUserId(PATIENT).msg_content));
        await(() -> rowWith(list, "夜里咳嗽") >= 0 && withText(list.getAdapter().getView(rowWith(list, "夜里咳嗽"), null, list), "李四") != null);
        // A push tells of a notification for the notification user 119: the app fetches it and the tab lists that user too.
        MainTabsTest.post("/stub/notification?user=" + doctor, "application/json", new JSONObject().put("action", 119).put("tit", "会诊邀请")
                .put("dat", new JSONObject().put("title", "会诊邀请").put("content", "请参加会诊").toString())
                .put("style", new JSONObject().put("uid", 119).put("name", "会诊助手").toString()).toString().getBytes(StandardCharsets.UTF_8));
        main.sendBroadcast(new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").addCategory(main.getPackageName()).setPackage(main.getPackageName())
                .putExtra("cn.jpush.android.MESSAGE", new JSONObject().put("data", new JSONObject().put("action", 119).toString()).toString()));
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        PushReceiverService push = Robolectric.buildService(PushReceiverService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 1).get();
        // The system takes the service into the foreground only with an icon and a channel the app made.
        android.app.Notification foreground = shadowOf(push).getLastForegroundNotification();
        assertTrue(foreground.getSmallIcon() != null && main.getSystemService(android.app.NotificationManager.class).getNotificationChannel(foreground.getChannelId()) != null);
        assertTrue(shadowOf(push).isStoppedBySelf()); // the push is handled: it ends, leaving the foreground
        await(() -> rowWith(list, "会诊邀请") >= 0);
        // Each row shows its name and its time.
        for (String[] row : new String[][] {{"李四", "夜里咳嗽"}, {"会诊助手", "会诊邀请"}}) {
            View shown = list.getAdapter().getView(rowWith(list, row[1]), null, list);
            assertTrue(row[0], withText(shown, row[0]) != null);
            assertTrue(((TextView) shown.findViewById(R.id.tv_times)).getText().toString().matches("\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        }
        // Tapping the open tab again lists each conversation once still.
        main.findViewById(R.id.btn_mes).performClick();
        assertEquals(2, list.getCount());

        list.performItemClick(null, rowWith(list, "夜里咳嗽"), 0);
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ImChatDetailActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(PATIENT, chat.getLongExtra("key_patient_id", 0));
        list.performItemClick(null, rowWith(list, "会诊邀请"), 0);
        assertEquals(List.of("GroupConsultationMessageActivity"), follow(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()));
        ListView notifications = AppStartTest.shown.findViewById(R.id.list_view);
        await(() -> notifications.getCount() == 1);
        assertTrue(withText(notifications.getAdapter().getView(0, null, notifications), "请参加会诊") != null);
    }

    @Test
    public void chatScreenSendsTextAndPhotoAndShowsTheReply() throws Exception {
        long doctor = openAppSignedIn();
        ImChatDetailActivity screen = openChatFromTheMessagesTab(doctor);
        View root = screen.getWindow().getDecorView();
        ImChatBottomView bottom = screen.findViewById(R.id.chat_bottom_view);

        // Blank input sends nothing.
        bottom.getEditText().setText("   ");
        withText(root, "发送").performClick();
        bottom.getEditText().setText("请多喝水");
        withText(root, "发送").performClick();
        await(() -> patientGot.stream().anyMatch(m -> m.getBody().contains("请多喝水")));
        assertEquals(1, patientGot.size());
        // The server's ack marks the row sent.
        await(() -> screen.getMessageAdapter().getViewList().stream().anyMatch(v -> v instanceof MessageView
                && "请多喝水".equals(((MessageView) v).getMessageIM().msgText) && ((MessageView) v).getMessageIM().status == MessageIm.STATUS_SUCESS));

        // A photo from the gallery goes out as an image message (compressed into the app's pictures on mounted storage).
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        withText(root, "图片").performClick();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File photo = new File(screen.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        await(() -> patientGot.size() == 2);
        // So does a long screenshot, far taller than wide.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(60, 1000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        withText(root, "图片").performClick();
        pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        await(() -> patientGot.size() == 3);

        patientSays(doctor, "好的谢谢");
        await(() -> withText(root, "好的谢谢") != null);
    }

    /** The gateway's record of the patient (docplatform.getMessageFriendByUserId), as JSON text. */
    static String patientRecord() {
        return SyncApiRequest.performGateWayRequest(new JkRequest.Builder().apiName("docplatform.getMessageFriendByUserId")
                .params("userId", String.valueOf(PATIENT)).build()).getContent();
    }

    /** Opens the more menu, lays it out as its window does, and taps the row at the position; gives the rows' texts. */
    static List<String> chooseFromMoreMenu(ImChatDetailActivity screen, int position) {
        screen.findViewById(R.id.title_bar_iv_right).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        View content = menu.getContentView();
        content.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        content.layout(0, 0, content.getMeasuredWidth(), content.getMeasuredHeight());
        ListView items = content.findViewById(R.id.listPopupWindowListView);
        List<String> texts = new java.util.ArrayList<>();
        for (int i = 0; i < items.getChildCount(); i++) texts.add(((TextView) items.getChildAt(i)).getText().toString());
        items.performItemClick(items.getChildAt(position), position, position);
        return texts;
    }

    @Test
    public void moreMenuStarsThePatientAndEndsTheConsultation() throws Exception {
        long doctor = openAppSignedIn();
        ImChatDetailActivity screen = openChatFromTheMessagesTab(doctor);
        assertFalse(patientRecord().contains("\"isStaredFriend\":true"));
        assertEquals(List.of("已设为星标", "填写病历"), chooseFromMoreMenu(screen, 0));
        await(() -> patientRecord().contains("\"isStaredFriend\":true") && new PatientImpl().getPatient(PATIENT).is_star);

        // Ending asks first: cancel keeps the consultation, confirm ends it.
        assertEquals("已取消星标", chooseFromMoreMenu(screen, 1).get(0));
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        withText(ask.getWindow().getDecorView(), "取消").performClick();
        assertFalse(ask.isShowing());
        chooseFromMoreMenu(screen, 1);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm != ask);
        withText(confirm.getWindow().getDecorView(), "确定").performClick();
        await(() -> SyncApiRequest.performGateWayRequest(new JkRequest.Builder().apiName("docplatform.getLatestConsultStatus")
                .params("param", "{\"userId\":" + PATIENT + "}").build()).getContent().contains("\"consultStatus\":0"));
    }

    /** Rows of the chat screen that show this text. */
    static long shown(ImChatDetailActivity screen, String text) {
        return screen.getMessageAdapter().getViewList().stream().filter(v -> v instanceof MessageView
                && text.equals(((MessageView) v).getMessageIM().msgText)).count();
    }

    @Test
    public void chatScreenSyncsWhatCameWhileTheImWasOff() throws Exception {
        long doctor = openAppSignedIn();
        ImChatDetailActivity screen = openChatFromTheMessagesTab(doctor, "还发烧", "咳嗽");
        // The history the server archived (kangaroo.findByUId1AndUId2AndMentorId) fills the gap; the
        // text that came live is archived too, but the sync asks only for what is newer than it.
        await(() -> shown(screen, "还发烧") == 1 && shown(screen, "咳嗽") == 1);
        assertEquals(1, shown(screen, "头痛三天"));
    }

    /**
     * The phone's recording hardware: external storage mounted, the microphone gives 8 kHz 16-bit mono at its own pace (16
     * bytes a millisecond), and the AMR-NB encoder the platform's AmrInputStream asks for turns each
     * 20 ms (320 bytes) into one 32-byte 12.2 kbit/s frame (a frame header, then the samples cut down
     * to fit: not real speech coding).
     */
    static void recordingHardware() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // where the app keeps its recordings
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] buffer, int offset, int size, boolean blocking) {
                try {
                    Thread.sleep(Math.max(1, size / 16));
                } catch (InterruptedException e) {
                    return 0;
                }
                for (int i = 0; i < size; i++) buffer[offset + i] = (byte) (i % 50);
                return size;
            }
        });
        MediaFormat amr = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AMR_NB, 8000, 1);
        MediaCodecInfo encoder = MediaCodecInfoBuilder.newBuilder().setName("test.amrnb.encoder").setIsEncoder(true)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(amr).setIsEncoder(true).build())
                .build();
        ShadowMediaCodecList.addCodec(encoder);
        ShadowMediaCodec.addEncoder("test.amrnb.encoder", new ShadowMediaCodec.CodecConfig(320, 32, (in, out) -> {
            out.put((byte) 0x3c);
            while (out.hasRemaining() && in.hasRemaining()) {
                out.put(in.get());
                in.position(Math.min(in.limit(), in.position() + 9));
            }
            in.position(in.limit());
        }));
    }

    /** Presses the hold-to-talk button and lets go the given time after the recording started. */
    static void hold(View talk, TextView tip, long millis) throws Exception {
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        await(() -> "录音正在启动".contentEquals(tip.getText()));
        long started = System.currentTimeMillis();
        await(() -> System.currentTimeMillis() - started >= millis);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis)); // the screen's clock too
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    @Test
    public void holdToTalkSendsAVoiceMessage() throws Exception {
        recordingHardware();
        long doctor = openAppSignedIn();
        ImChatDetailActivity screen = openChatFromTheMessagesTab(doctor);
        View talk = withText(screen.getWindow().getDecorView(), "按住说话");
        TextView tip = screen.findViewById(R.id.tv_record_tip);

        // Let go after half a second: too short, nothing goes out.
        hold(talk, tip, 500);
        await(() -> "时间太短".contentEquals(tip.getText()));

        // A second later, held for two seconds: an AMR file goes out as a voice message.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        hold(talk, tip, 2000);
        await(() -> patientGot.stream().anyMatch(m -> m.getBody().contains("\"subType\":2")));
        assertEquals(1, patientGot.size());
        await(() -> screen.getMessageAdapter().getViewList().stream().anyMatch(v -> v instanceof AudioMessageSendedView
                && ((MessageView) v).getMessageIM().audioLength == 2 && ((MessageView) v).getMessageIM().status == MessageIm.STATUS_SUCESS));
    }

    /** A card of consultation 88 (Card, its content a ConsultCardContent): 0 consultation, 1 prescription. */
    static String card(int type, String title) throws Exception {
        return new JSONObject().put("consultId", 88)
                .put("content", new JSONObject().put("type", type).put("cardTitle", title).toString()).toString();
    }

    /** Taps the consultation card whose title shows this text. */
    static void tapCard(View root, String title) {
        View v = withText(root, title);
        while (v.getId() != R.id.card_view) v = (View) v.getParent();
        v.performClick();
    }

    @Test
    public void consultationCardOpensItsRecord() throws Exception {
        long doctor = openAppSignedIn();
        ImChatDetailActivity screen = openChatFromTheMessagesTab(doctor);
        View root = screen.getWindow().getDecorView();
        ((ImChatBottomView) screen.findViewById(R.id.chat_bottom_view)).getEditText().setText("请多喝水");
        withText(root, "发送").performClick();
        await(() -> screen.getMessageAdapter().getViewList().stream().anyMatch(v -> v instanceof MessageView
                && ((MessageView) v).getMessageIM().status == MessageIm.STATUS_SUCESS));

        // The patient's side sends a prescription card and the consultation's card.
        patientSends(doctor, 5, 66000, card(1, "配药单"));
        patientSends(doctor, 5, 66000, card(0, "问诊单"));
        await(() -> withText(root, "配药单") != null && withText(root, "问诊单") != null);
        // A prescription card opens no record; the consultation's card opens its record.
        tapCard(root, "配药单");
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        tapCard(root, "问诊单");
        Intent record = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity dialog = Robolectric.buildActivity(ReferralRecordDialog.class, record).setup().get();
        // The order (docplatform.getConsultDetail) heads the record, then its chat (pageQueryChatData) in order.
        ListView rows = ((PullToRefreshListView) dialog.findViewById(R.id.lv_referral_chat)).getRefreshableView();
        await(() -> rows.getCount() == 3);
        assertTrue(withText(rows.getAdapter().getView(0, null, rows), "李四    30岁") != null);
        assertTrue(withText(rows.getAdapter().getView(1, null, rows), "头痛三天") != null);
        assertTrue(withText(rows.getAdapter().getView(2, null, rows), "请多喝水") != null);
    }

    @Test
    public void medicalImageCardOpensTheReport() throws Exception {
        long doctor = openAppSignedIn();
        ImChatDetailActivity screen = openChatFromTheMessagesTab(doctor);
        View root = screen.getWindow().getDecorView();
        patientSends(doctor, 5, 66000, card(2, "医学影像"));
        await(() -> withText(root, "医学影像") != null);
        tapCard(root, "医学影像");
        // The report's images (docplatform.getMedicalImageDetail); one opens the report once the
        // patient's ID number authorises it (authMedicalImage).
        ListView images = ShadowDialog.getLatestDialog().findViewById(R.id.list);
        await(() -> images.getCount() == 2);
        images.getAdapter().getView(1, null, images).performClick();
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(VIEWER, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("web_url"));
    }

    @Test
    public void prescribeOpensThePrescriptionPageWhenTheAuthorityIsGranted() throws Exception {
        long doctor = openAppSignedIn();
        await(() -> DoctorSessionManager.getInstance().getPrescriptionPermission() == 1); // the summary shows the item
        View rx = withText(openChatFromTheMessagesTab(doctor).getWindow().getDecorView(), "开处方");
        // The gateway withdrew the doctor's permission: the authority list comes back empty.
        AppStartTest.sendForm("{\"prescriptionPermission\":0}");
        rx.performClick();
        await(() -> "医生服务未开通".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        AppStartTest.sendForm("{\"prescriptionPermission\":1}");
        rx.performClick();
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(RX_PAGE, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("web_url"));
    }

    @Test
    public void scheduleItemRegistersAnExtraAppointment() throws Exception {
        consultServiceType = 4;
        long doctor = openAppSignedIn();
        ImChatDetailActivity screen = openChatFromTheMessagesTab(doctor);
        withText(screen.getWindow().getDecorView(), "排班").performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RegisterMoreActivity.class.getName(), next.getComponent().getClassName());
        Activity plus = Robolectric.buildActivity(RegisterMoreActivity.class, next).setup().get();
        View button = plus.findViewById(R.id.btn_register_more);
        // No hospital typed: nothing is registered.
        button.performClick();
        assertEquals("请输入出诊医院", ShadowToast.getTextOfLatestToast());
        ((AdvancedAutoCompleteTextView) plus.findViewById(R.id.hospital_auto_complete)).getAutoCompleteTextView().setText("市第一医院");
        ((CheckBox) plus.findViewById(R.id.monday_morning)).setChecked(true);
        ((CheckBox) plus.findViewById(R.id.friday_afternoon)).setChecked(true);
        // The gateway is out of reach: the loading view goes, the failure is told, the screen stays for another try.
        await(() -> !ShadowDialog.getLatestDialog().isShowing()); // the hospitals are loaded
        gateway.stop();
        button.performClick();
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("网络连接失败，请检查网络", ShadowToast.getTextOfLatestToast());
        assertFalse(plus.isFinishing());
        gateway.start(18080);
        button.performClick();
        await(plus::isFinishing);
        assertEquals(plus.getString(R.string.chat_func_add_num_success), ShadowToast.getTextOfLatestToast());
        // The doctor's plus hospitals (doctor.getPlusHospital) now hold the half-days; the patient is told.
        String hospitals = SyncApiRequest.performGateWayRequest(new JkRequest.Builder().apiName("doctor.getPlusHospital").build()).getContent();
        JSONObject plusHospital = new JSONObject(hospitals).getJSONArray("value").getJSONObject(0);
        assertEquals("市第一医院", plusHospital.getString("hospital"));
        org.json.JSONArray days = plusHospital.getJSONArray("weekDays"); // Monday to Sunday
        assertTrue(days.getJSONObject(0).getBoolean("morningFree") && !days.getJSONObject(0).getBoolean("afternoonFree"));
        assertTrue(days.getJSONObject(4).getBoolean("afternoonFree") && !days.getJSONObject(1).getBoolean("morningFree"));
        await(() -> patientGot.size() == 1);
        assertTrue(patientGot.get(0).getBody(), patientGot.get(0).getBody().contains("\"content\":\"已为您加号：市第一医院，周一上午、周五下午\""));
    }

    @Test
    public void anExtraAppointmentScreenLeftBeforeTheReplyTellsNothing() throws Exception {
        consultServiceType = 4;
        long doctor = openAppSignedIn();
        withText(openChatFromTheMessagesTab(doctor).getWindow().getDecorView(), "排班").performClick();
        ActivityController<RegisterMoreActivity> plus = Robolectric.buildActivity(RegisterMoreActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        await(() -> !ShadowDialog.getLatestDialog().isShowing()); // the hospitals are loaded
        ((AdvancedAutoCompleteTextView) plus.get().findViewById(R.id.hospital_auto_complete)).getAutoCompleteTextView().setText("市第一医院");
        plus.get().findViewById(R.id.btn_register_more).performClick();
        plus.pause().stop().destroy(); // the doctor leaves while the request is under way
        okhttp3.Dispatcher calls = com.ixrovo.bricksandroid.basicsupport.MobileApi.OKHttpManager.getInstant().getClient().dispatcher();
        await(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0); // the reply has come
        shadowOf(Looper.getMainLooper()).idle();
        // The gone screen's handlers run no more: no success toast over the chat.
        assertFalse(plus.get().getString(R.string.chat_func_add_num_success).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void vipServeItemShowsTheConsultationsServicePackages() throws Exception {
        logIn();
        AppStartTest.sendForm("{\"vipServeAuthority\":\"1\"}"); // the platform lets the doctor offer service packages
        long doctor = openAppSignedIn();
        // The tabs load the doctor's summary, which shows the item.
        await(() -> DoctorSessionManager.getInstance().getCachedDoctorInfo() != null
                && "1".equals(DoctorSessionManager.getInstance().getCachedDoctorInfo().getVipServeAuthority()));
        ImChatDetailActivity screen = openChatFromTheMessagesTab(doctor);
        View item = withText(screen.getWindow().getDecorView(), "创建会员服务");
        // Cancel closes the sheet.
        item.performClick();
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        withText(sheet.getWindow().getDecorView(), "取消").performClick();
        assertFalse(sheet.isShowing());
        item.performClick();
        android.app.Dialog again = ShadowDialog.getLatestDialog();
        androidx.recyclerview.widget.RecyclerView rows = again.findViewById(R.id.recyclerView);
        await(() -> rows.getChildCount() == 2);
        View root = again.getWindow().getDecorView();
        assertTrue(withText(root, "图文包月") != null && withText(root, "99元/30天") != null);
        assertTrue(withText(root, "电话随访") != null && withText(root, "19元/7天") != null);
        // A pick closes the sheet; the code names no API to send it, so nothing goes to the patient.
        ((View) withText(root, "电话随访").getParent()).performClick(); // its row
        assertFalse(again.isShowing());
        assertEquals(0, patientGot.size());
    }

    @Test
    public void aTextThatCannotGoOutIsPutBackInTheInput() throws Exception {
        long doctor = openAppSignedIn();
        ImChatDetailActivity screen = openChatFromTheMessagesTab(doctor);
        ImChatBottomView bottom = screen.findViewById(R.id.chat_bottom_view);
        // The gateway is out of reach when the doctor's summary, which a message is built from, is looked up.
        DoctorSessionManager.getInstance().clear();
        gateway.stop();
        bottom.getEditText().setText("请多喝水");
        withText(screen.getWindow().getDecorView(), "发送").performClick();
        await(() -> "请多喝水".equals(bottom.getEditText().getText().toString()));
        assertEquals("发送失败，请重试", ShadowToast.getTextOfLatestToast());
        assertEquals(0, patientGot.size());
        gateway.start(18080);
    }
}
