package com.pingan.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.speech.tts.TextToSpeech;

import androidx.fragment.app.FragmentActivity;

import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.idlefish.flutterboost.containers.FlutterFragment;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.reactnative.base.RnProjectPackage;
import com.ixrovo.reactnative.consult.kit.plugin.aispeech.module.JKNAiSpeechModule;
import com.ixrovo.reactnative.consult.kit.plugin.copy.impl.JKNRNSetPasteboard;
import com.ixrovo.reactnative.consult.kit.plugin.im.core.module.JKNIMLoginStatusObserver;
import com.ixrovo.reactnative.consult.kit.plugin.im.core.module.JKNSendDoctorChatMessageResultObserver;
import com.ixrovo.reactnative.consult.kit.plugin.share.impl.JKNRNShareMessage;
import com.ixrovo.speech.Services.UnisoundSpeechService;
import com.ixrovo.speech.UnisoundSpeech.UserInfo;
import com.pingan.doctor.ui.activities.FlutterMainActivity;
import com.pingan.rn.page.test.DebugActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;

import app.doctor.base.session.DoctorSessionManager;
import rn.pajk.com.basemodules.nativemodule.ApiDispatcher;
import rn.pajk.com.basemodules.nativemodule.RNUserInfoManager;
import sdk.speech.client.SpeechEngine;
import stub.gateway.GatewayStandIn;

/**
 * The app's React Native modules as a page's JS calls them: each made by the app's package (what a
 * page host registers), initialized, then called by name on a worker thread as the bridge does.
 */
@RunWith(RobolectricTestRunner.class)
public class RnBridgeTest {
    /**
     * JUnit makes a new test object for each test, so each test starts and stops its own gateway.
     */
    private final GatewayStandIn gateway = new GatewayStandIn();

    @Before
    public void setUp() throws Exception {
        AppStartTest.startGateway(gateway);
    }

    @After
    public void tearDown() {
        gateway.stop();
    }

    /** The app package's module of that name, initialized as the bridge does when a page starts. */
    @SuppressWarnings("unchecked")
    static <T extends NativeModule> T module(String name) {
        // A new context on each call means two calls never share a module instance.
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        // Modules are matched by getName, the name that JS uses. The unchecked cast means a wrong
        // T only fails where the caller assigns the result.
        for (NativeModule module : new RnProjectPackage().createNativeModules(context)) {
            if (module.getName().equals(name)) {
                module.initialize();
                return (T) module;
            }
        }
        throw new AssertionError("the app's package has no module " + name);
    }

    /** A promise whose outcome lands in out[0] (resolved value) or out[1] (reject's first argument). */
    static Promise promise(Object[] out) {
        // Any method other than resolve, including every reject overload, writes its first
        // argument to out[1]. For example, resolve("x") sets out[0] to "x", and reject(e) sets
        // out[1] to e.
        return (Promise) Proxy.newProxyInstance(Promise.class.getClassLoader(), new Class<?>[] {Promise.class},
                (proxy, method, args) -> out[method.getName().equals("resolve") ? 0 : 1] = args[0]);
    }

    @Test
    public void jsGatewayRequestReachesTheGatewayThroughApiDispatcher() throws Exception {
        ApiDispatcher dispatcher = module("ApiDispatcher");
        Object[] out = new Object[2];
        new Thread(() -> dispatcher.sendRequest(JavaOnlyMap.of("_mt", "healthcenter.getTimestamp", "_st", 0), promise(out))).start();
        AppStartTest.await(() -> out[0] != null || out[1] != null);
        // The resolved value is a JSON string whose "value" field holds the gateway's timestamp.
        assertTrue(new JSONObject((String) out[0]).getLong("value") > 0);

        // A request without an API name is refused without a call.
        Object[] refused = new Object[2];
        // The refusal is checked with no wait, so it has to happen synchronously on the calling
        // thread.
        dispatcher.sendRequest(JavaOnlyMap.of("_params", JavaOnlyMap.of("a", "1")), promise(refused));
        assertNull(refused[0]);
        assertEquals("apiName is null", ((Throwable) refused[1]).getMessage());
        // So is one without a request map.
        Object[] none = new Object[2];
        dispatcher.sendRequest(null, promise(none));
        assertEquals("readableMap is null", ((Throwable) none[1]).getMessage());
    }

    @Test
    public void userInfoModuleGivesTheSignedInDoctor() throws Exception {
        AppStartTest.logIn();
        AppStartTest.sendForm("{\"name\":\"张医生\"}");
        DoctorSessionManager.getInstance().refresh(); // as the main screens do when they open
        // The session loads asynchronously after refresh, and the module reads the name from it,
        // so the test waits for a non-empty user.
        AppStartTest.await(() -> !DoctorSessionManager.getInstance().sessionUser().isEmpty());

        RNUserInfoManager userInfo = module("RNUserInfoManager");
        // The constants are read after the session has loaded, so they carry the doctor's name and
        // the user id.
        Map<String, Object> constants = userInfo.getConstants();
        assertEquals("张医生", constants.get("userName"));
        assertEquals(MobileApiConfig.getInstance().getUserId(), constants.get("userId"));
        Object[] out = new Object[2];
        // The promise is read right after the call, so getUserInfo has to resolve synchronously
        // with a JSON string.
        userInfo.getUserInfo(promise(out));
        JSONObject info = new JSONObject((String) out[0]);
        assertEquals("张医生", info.getString("userName"));
        assertEquals(DoctorSessionManager.getInstance().getDoctorId(), info.getLong("doctorId"));
    }

    @Test
    public void textToSpeechSpeaksTheGivenText() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The system's part: the speech service, created, hands its binder to whoever binds it.
        Intent bind = new Intent(app, UnisoundSpeechService.class);
        // Robolectric returns this binder to any bindService call for the speech service
        // component, standing in for the system starting the service.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, UnisoundSpeechService.class),
                Robolectric.buildService(UnisoundSpeechService.class, bind).create().get().onBind(bind));
        JKNAiSpeechModule speech = module(JKNAiSpeechModule.RN_NAME);
        Object[] id = new Object[1];
        // The first callback argument is the speech instance's id, which each playText call uses.
        speech.createTTSWithCommonSetting(true, args -> id[0] = args[0]);
        boolean[] done = new boolean[1];
        // Empty text speaks nothing; the next text is spoken.
        new Thread(() -> {
            speech.playText((String) id[0], "", null);
            speech.playText((String) id[0], "请按时服药", null);
            done[0] = true;
        }).start();
        // The test waits until the thread has finished both calls and a TextToSpeech instance
        // exists.
        AppStartTest.await(() -> done[0] && ShadowTextToSpeech.getLastTextToSpeechInstance() != null);
        // The device's speech engine reports that it is ready.
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // Only the non-empty text was spoken, and text given before the engine reported ready was
        // spoken once onInit reported success.
        assertEquals(java.util.List.of("请按时服药"), shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getSpokenTextList());
    }

    /** Two pages observing the chat's login state and its send results: each start and stop they await is answered. */
    @Test
    public void chatObserversAnswerEachStartAndStop() throws Exception {
        // Every promise method adds one to the count, so the count is the number of answers,
        // whichever way each call was answered.
        int[] answered = new int[1];
        Promise promise = (Promise) Proxy.newProxyInstance(Promise.class.getClassLoader(), new Class<?>[] {Promise.class},
                (proxy, method, args) -> answered[0]++);
        JKNIMLoginStatusObserver login = module(JKNIMLoginStatusObserver.RN_NAME);
        login.startObserveIMLoginStatus(promise);
        login.startObserveIMLoginStatus(promise);
        login.stopObserveIMLoginStatus(promise);
        login.stopObserveIMLoginStatus(promise);
        // Four calls give four answers: a second start or a second stop is answered too.
        assertEquals(4, answered[0]);

        // Reset so the second module's count is checked on its own.
        answered[0] = 0;
        JKNSendDoctorChatMessageResultObserver sent = module(JKNSendDoctorChatMessageResultObserver.RN_NAME);
        sent.startObserveSendChatMessageResult(promise);
        sent.startObserveSendChatMessageResult(promise);
        sent.stopObserveSendChatMessageResult(promise);
        sent.stopObserveSendChatMessageResult(promise);
        assertEquals(4, answered[0]);
    }

    /** A page copies text to the phone's clipboard, with either module: each copy it awaits is answered. */
    @Test
    public void copyingTextIsAnswered() throws Exception {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // out[0] is preset to a non-null value, so a null there afterwards shows that resolve was
        // called with null, since any other method writes to out[1].
        Object[] out = {"unanswered", null};
        JKNRNSetPasteboard pasteboard = module(JKNRNSetPasteboard.RN_NAME);
        pasteboard.updateNativePasteboard("医嘱：每日一次", promise(out));
        assertEquals("医嘱：每日一次", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertNull(out[0]);

        out[0] = "unanswered";
        JKNRNShareMessage share = module(JKNRNShareMessage.RN_NAME);
        share.updateNativePasteboard("复诊：下周一", promise(out));
        assertEquals("复诊：下周一", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertNull(out[0]);
    }

    @Test
    public void flutterHomeOpensWithItsPage() throws Exception {
        AppStartTest.logIn();
        AppStartTest.launcher(); // grants what the app asks for
        RnPluginUpdateTest.bindDownloadService(); // its plug-in check binds the download service
        // Tab index 1 is given to the screen and should reach the Flutter page's params under
        // "index".
        Intent home = new Intent(RuntimeEnvironment.getApplication(), FlutterMainActivity.class).putExtra("home_page_tab_index", 1);
        // follow lists only this screen, so the home screen opened without sending the user to
        // another screen.
        assertEquals(List.of("FlutterMainActivity"), AppStartTest.follow(home));
        // The Flutter page is the fragment in the flutter_sub container; its arguments carry the
        // route url and the params map.
        FlutterFragment page = (FlutterFragment) ((FragmentActivity) AppStartTest.shown).getSupportFragmentManager().findFragmentById(R.id.flutter_sub);
        assertEquals("doctor_home_page", page.getArguments().getString("url"));
        assertEquals(1, ((Map<?, ?>) page.getArguments().getSerializable("params")).get("index"));
    }

    @Test
    public void debugScreenOpensThePluginSettings() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppStartTest.launcher(); // grants what the app asks for
        assertEquals(List.of("DebugActivity"), AppStartTest.follow(new Intent(app, DebugActivity.class)));
        // The click starts the next screen, which the following line takes from the application's
        // queue of started intents.
        AppStartTest.shown.findViewById(R.id.test_item_rn).performClick();
        assertEquals(List.of("RNDebugTestActivity"), AppStartTest.follow(shadowOf(app).getNextStartedActivity()));
    }

    /** The speech engine's headers name the device and the signed-in doctor's session as the gateway gave them. */
    @Test
    public void speechHeadersCarryTheDeviceAndUserTokens() throws Exception {
        AppStartTest.logIn();
        List<Object> headers = new java.util.ArrayList<>();
        // The engine subclass overrides setOption to record every value it is given, ignoring the
        // key, so the test can check the headers that UserInfo.apply sets.
        UserInfo.apply(new SpeechEngine(RuntimeEnvironment.getApplication(), "", "") {
            @Override
            public void setOption(int key, Object value) {
                headers.add(value);
            }
        });
        // The headers are expected as plain "name=value" strings holding the tokens stored after
        // logIn.
        assertTrue(headers.contains("pajk_dtk=" + MobileApiConfig.getInstance().getDeviceToken()));
        assertTrue(headers.contains("pajk_tk=" + MobileApiConfig.getInstance().getUserToken()));
    }
}
