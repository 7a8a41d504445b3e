package com.pingan.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.consult.im.ConsultImClient;
import com.ixrovo.hm.sdk.android.util.Preference;
import com.ixrovo.videodelegate.LocalVideoSdk;
import com.ixrovo.zenrimex.core.ZenrimexManager;
import com.pingan.doctor.ui.im.ImChatDetailActivity;
import com.pingan.doctor.zenrimex.ZenriMexJumpService;
import com.pingan.doctor.zenrimex.ext.JpMessageSave;
import com.pingan.doctor.zenrimex.window.InnerWindow;

import org.jivesoftware.smack.packet.Message;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import stub.gateway.GatewayStandIn;
import stub.gateway.Peek;

/**
 * Push registration and audio/video calls from the app's start: the JPush registration id is
 * saved with its channel; a patient's call (IM control message 10069) rings, is answered, talked
 * and hung up by each side in the local RTC room; a call can be declined, and one whose room is
 * gone fails to connect; a video consult call reports to its control server and asks whether the
 * consultation ends; the doctor calls a patient from the chat.
 */
@RunWith(RobolectricTestRunner.class)
public class CallTest {
    private static final String PATIENT = String.valueOf(ChatTest.PATIENT);
    private static final String CALL_IN = "com.pingan.doctor.zenrimex.ui.callin.ZenriMexCallInActivity";
    private final GatewayStandIn gateway = new GatewayStandIn();
    /** IM message ids stay unique in the process: the IM client and its store outlive a test. */
    private static long messageId = 100;

    @Before
    public void setUp() throws Exception {
        AppStartTest.startGateway(gateway);
        Preference.setAppFirstStart(RuntimeEnvironment.getApplication());
        AppStartTest.logIn();
        AppStartTest.sendForm("{\"name\":\"张医生\",\"gender\":\"MALE\",\"jobTitle\":\"主治医师\"}");
        // The push manager saves a token once a process; a new session starts it over.
        com.pingan.doctor.push.PushManager.get().reset();
        // Its request that drops the old token is answered before the new one is saved.
        AppStartTest.await(() -> com.ixrovo.bricksandroid.basicsupport.MobileApi.OKHttpManager.getInstant().getClient()
                .dispatcher().runningCallsCount() == 0);
        ChatTest.addPatient(MobileApiConfig.GetInstant().getUserId());
        List<String> screens = AppStartTest.follow(AppStartTest.launcher());
        assertEquals("MainActivity", screens.get(screens.size() - 1));
        // ToastUtil makes its shared toast with null text, which Robolectric's Toast can't take.
        java.lang.reflect.Field toast = com.ixrovo.im.core.xmpp.util.ToastUtil.class.getDeclaredField("toast");
        toast.setAccessible(true);
        toast.set(null, android.widget.Toast.makeText(RuntimeEnvironment.getApplication(), "", android.widget.Toast.LENGTH_SHORT));
        // The IM client is a process singleton whose parser chain keeps the Application of the
        // test that built it first; each test has a new one, so the chain is built again with it.
        java.lang.reflect.Field receiver = ConsultImClient.class.getDeclaredField("mMessageReceiver");
        receiver.setAccessible(true);
        receiver.set(ConsultImClient.get(), null);
        List<?> parsers = ConsultImClient.get().getMessageContentParserList();
        parsers.subList(0, parsers.size() - 1).clear();
    }

    @After
    public void tearDown() {
        Peek.onRoomCreated(null);
        gateway.stop();
    }

    @Test
    public void startRegistersForPushAndSavesTheTokenWithItsChannel() throws Exception {
        Map<String, String> tokens = Peek.pushTokens(gateway, AppStartTest.MOBILE);
        AppStartTest.await(() -> !tokens.isEmpty());
        String id = cn.jpush.android.api.JPushInterface.getRegistrationID(RuntimeEnvironment.getApplication());
        assertFalse(id.isEmpty());
        assertEquals(Map.of(id, "2"), tokens);
    }

    @Test
    public void incomingCallsAreAnsweredTalkedHungUpByEachSideOrDeclined() throws Exception {
        // An audio call: answered, muted, on the speaker, hung up by the doctor.
        LocalVideoSdk.join("room-a", PATIENT);
        Activity callIn = ring("room-a", 1);
        assertTrue(AppStartTest.visibleTexts(callIn.getWindow().getDecorView()).contains("李患者"));
        Activity call = answer(callIn);
        click(call, R.id.jp_call_mute_layout);
        assertTrue(ZenrimexManager.getInstance().isMute());
        click(call, R.id.jp_call_switch_layout);
        AppStartTest.await(() -> ZenrimexManager.getInstance().isSpeakerOn());
        click(call, R.id.jp_call_cancel_layout);
        AppStartTest.await(() -> ZenrimexManager.getInstance().isFinish() && call.isFinishing());
        assertEquals(List.of(PATIENT), LocalVideoSdk.members("room-a"));
        assertFalse(ZenrimexManager.getInstance().isMute());

        // A video call: narrowed to the floating window over the main screen, back to the full
        // screen from it, then hung up by the patient.
        LocalVideoSdk.join("room-b", PATIENT);
        Activity video = answer(ring("room-b", 2));
        click(video, R.id.icon_narrow_iv);
        Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.pingan.doctor.ui.activities.MainActivity", main.getComponent().getClassName());
        Robolectric.buildActivity(com.pingan.doctor.ui.activities.MainActivity.class, main).setup();
        InnerWindow window = InnerWindow.create.get();
        AppStartTest.await(window::isShow);
        java.lang.reflect.Field floating = InnerWindow.class.getDeclaredField("rootView");
        floating.setAccessible(true);
        ((android.view.View) floating.get(window)).performClick();
        assertFalse(window.isShow());
        assertEquals("com.pingan.doctor.zenrimex.ui.call.ZenriMexCallActivity",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        LocalVideoSdk.hangUp("room-b", PATIENT);
        AppStartTest.await(() -> ZenrimexManager.getInstance().isFinish());
        assertNull(LocalVideoSdk.members("room-b"));

        // A declined call ends; one whose room is gone fails to connect.
        LocalVideoSdk.join("room-c", PATIENT);
        Activity declined = ring("room-c", 1);
        click(declined, R.id.jp_call_in_cancel);
        AppStartTest.await(() -> ZenrimexManager.getInstance().isFinish());
        assertTrue(declined.isFinishing());
        assertEquals(List.of(PATIENT), LocalVideoSdk.members("room-c"));

        // The patient gave up before the doctor answered: the room is gone.
        LocalVideoSdk.join("room-d", PATIENT);
        Activity late = ring("room-d", 1);
        LocalVideoSdk.leave("room-d", PATIENT);
        Activity failed = answer(late, false);
        AppStartTest.await(() -> ZenrimexManager.getInstance().isFinish() && failed.isFinishing());
        assertTrue(ShadowToast.showedToast("接听失败"));
    }

    @Test
    public void theDoctorCallsThePatientFromTheChat() throws Exception {
        // The IM server sends the call message of the room the gateway opens to the doctor too.
        Peek.onRoomCreated(meeting -> {
            try {
                JSONObject data = new JSONObject(meeting).put("accepterInfo",
                        new JSONObject().put("id", Long.parseLong(PATIENT)).put("displayName", "李患者").put("displayIcon", ""));
                deliver(new JSONObject().put("controlCode", "1").put("bizData", data).toString(), 10069, null);
                for (int i = 0; i < 250 && !ringing(meeting.get("roomId")); i++) {
                    Thread.sleep(20);
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        ImChatDetailActivity chat = Robolectric.buildActivity(ImChatDetailActivity.class,
                ImChatDetailActivity.getIntent(AppStartTest.shown, ChatTest.PATIENT)).setup().get();
        AppStartTest.await(() -> ChatTest.withText(chat.getWindow().getDecorView(), "视频通话") != null);
        ChatTest.withText(chat.getWindow().getDecorView(), "视频通话").performClick();
        Activity call = open("com.pingan.doctor.zenrimex.ui.call.ZenriMexCallActivity");
        Map<String, Object> meeting = Peek.meetings(gateway, AppStartTest.MOBILE).values().iterator().next();
        assertEquals(2, meeting.get("callType"));
        String room = (String) meeting.get("roomId");
        AppStartTest.await(ZenrimexManager::talking);
        assertEquals(List.of(String.valueOf(MobileApiConfig.GetInstant().getUserId())), LocalVideoSdk.members(room));
        LocalVideoSdk.join(room, PATIENT);
        AppStartTest.await(() -> ZenrimexManager.getInstance().isInRoom(Long.parseLong(PATIENT)));
        assertTrue(AppStartTest.visibleTexts(call.getWindow().getDecorView()).contains("通话中"));
        // The doctor hangs up: the call ends and the meeting with it.
        click(call, R.id.jp_call_cancel_layout);
        AppStartTest.await(() -> "ENDED".equals(meeting.get("state")) && call.isFinishing());
        assertEquals(List.of(PATIENT), LocalVideoSdk.members(room));

        // Once the consultation has ended, the gateway opens no room for it and the doctor hears why.
        ChatTest.chooseFromMoreMenu(chat, 1);
        ChatTest.withText(((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getWindow().getDecorView(), "确定").performClick();
        AppStartTest.await(() -> "0".equals(String.valueOf(Peek.consult(gateway, AppStartTest.MOBILE, ChatTest.PATIENT).get("consultStatus"))));
        ChatTest.withText(chat.getWindow().getDecorView(), "视频通话").performClick();
        AppStartTest.await(() -> ShadowToast.showedToast("启动视频聊天失败"));
        assertEquals(1, Peek.meetings(gateway, AppStartTest.MOBILE).size());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()); // no call screen
    }

    @Test
    public void aVideoConsultCallReportsToItsControlServerAndAsksWhetherTheConsultationEnds() throws Exception {
        Map<String, Object> consult = Peek.consult(gateway, AppStartTest.MOBILE, ChatTest.PATIENT);
        String ext = "{\"outBizTag\":16}";
        // A call message that comes after its ringing time rings nothing.
        deliver(call("room-old", 1, 10091, System.currentTimeMillis() - 120_000).toString(), 10091, ext);
        long late = messageId;
        AppStartTest.await(() -> JpMessageSave.INSTANCE.getMaxMessageImMsgId(RuntimeEnvironment.getApplication()) == late);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        // Declined, then answered and hung up by the doctor, who ends the consultation.
        LocalVideoSdk.join("room-e", PATIENT);
        deliver(call("room-e", 1, 10091, System.currentTimeMillis()).toString(), 10091, ext);
        click(open(CALL_IN), R.id.jp_call_in_cancel);
        AppStartTest.await(() -> ZenrimexManager.getInstance().isFinish() && consult.get("callControls") != null);
        LocalVideoSdk.join("room-f", PATIENT);
        deliver(call("room-f", 1, 10091, System.currentTimeMillis()).toString(), 10091, ext);
        Activity talk = answer(open(CALL_IN));
        click(talk, R.id.jp_call_cancel_layout);
        Activity ask = open("com.pingan.doctor.ui.view.WholeDialog");
        click(ask, R.id.button_right);
        AppStartTest.await(() -> Long.valueOf(2).equals(consult.get("mediaStopType")));
        assertTrue(ask.isFinishing());
        assertEquals(List.of("room-e:7", "room-f:5"), consult.get("callControls"));
    }

    private static boolean ringing(Object room) {
        try {
            return room.equals(ZenriMexJumpService.Companion.getSInstance().getParam().getData().getRoomId());
        } catch (RuntimeException notYet) {
            return false;
        }
    }

    /** The patient's call message arrives over IM; the ringing screen it opens is returned. */
    private Activity ring(String room, int callType) throws Exception {
        // An ended call's SDK is released 500 ms later (Zenrimex.delayDestory): that time passes
        // before the next call rings, as it does between two calls (else the late release, run
        // whenever the shared clock moves, ends the new call).
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        deliver(call(room, callType, 10069, System.currentTimeMillis()).toString(), 10069, null);
        return open(CALL_IN);
    }

    /** The patient's call in the consultation, announced by a call message of the given type, ringing for 60 s. */
    private static JSONObject call(String room, int callType, int imMsgType, long callTime) throws Exception {
        JSONObject from = new JSONObject().put("id", Long.parseLong(PATIENT)).put("displayName", "李患者").put("displayIcon", "");
        JSONObject data = new JSONObject().put("consultId", 88).put("roomId", room).put("callType", callType)
                .put("promoerInfo", from).put("sessionId", "s-" + room).put("pending", 60)
                .put("callTime", callTime).put("imMsgType", imMsgType);
        return new JSONObject().put("controlCode", "1").put("bizData", data);
    }

    /** A call control message (10069 or 10091) from the patient, as the IM server hands it to the app. */
    private void deliver(String callInfo, int subType, String extJson) throws Exception {
        long me = MobileApiConfig.GetInstant().getUserId();
        JSONObject data = new JSONObject().put("id", ++messageId).put("fromId", Long.parseLong(PATIENT)).put("toId", me)
                .put("type", 5).put("subType", subType).put("content", callInfo).put("extJson", extJson).put("gmtCreate", System.currentTimeMillis())
                .put("feature", new JSONObject().put("entranceDoctorId", me).toString());
        Message message = new Message();
        message.setType(Message.Type.chat);
        message.setStanzaId("call-" + messageId);
        message.setBody(new JSONObject().put("action", 1).put("data", data).toString());
        ConsultImClient.get().getMessageReceiver().onReceivePacket(message);
    }

    private Activity answer(Activity callIn) throws Exception {
        return answer(callIn, true);
    }

    /** Taps accept on the ringing screen; the call screen it opens is returned, talking when expected. */
    private Activity answer(Activity callIn, boolean talks) throws Exception {
        click(callIn, R.id.jp_call_in_accept);
        Activity call = open("com.pingan.doctor.zenrimex.ui.call.ZenriMexCallActivity");
        if (talks) {
            AppStartTest.await(ZenrimexManager::talking);
            assertTrue(AppStartTest.visibleTexts(call.getWindow().getDecorView()).contains("通话中"));
        }
        return call;
    }

    private static Activity open(String screen) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppStartTest.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(screen, next.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(screen);
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    private static void click(Activity screen, int id) {
        assertNotNull(screen.findViewById(id));
        assertTrue(screen.findViewById(id).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
