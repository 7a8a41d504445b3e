package com.pingan.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.ixrovo.android.apm.core.ApplicationLifeObserver;
import com.ixrovo.android.base.monitor.ApmAgent;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkConfigManager;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.OKHttpManager;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.SyncApiRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.Request.TTDeviceRegisterKey;
import com.ixrovo.hm.sdk.android.util.Preference;
import com.ixrovo.usercenter.sdk.android.DirConstants;
import com.ixrovo.usercenter.sdk.android.NetManager;

import okhttp3.Dispatcher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stub.gateway.GatewayStandIn;

/**
 * Opens the app the way a user does: the launcher intent from the manifest, then every screen that
 * the open one starts, until one stays. Prints each screen and the texts it shows (the README's
 * start command runs this test). The gateway is the stand-in on the address asset env_online.xml
 * gives (http://127.0.0.1:18080).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    static final String MOBILE = "13800000000";
    private final GatewayStandIn gateway = new GatewayStandIn();
    /** The last screen {@link #follow} opened. */
    static Activity shown;

    @Before
    public void setUp() throws Exception {
        startGateway(gateway);
    }

    /** Starts the gateway stand-in, then waits for the device key and token the app asks for at start. */
    public static void startGateway(GatewayStandIn gateway) throws Exception {
        // An earlier test's screens are never destroyed, as Android would destroy them, so their
        // message tabs would stay listeners and all reload the list from the database on each
        // message, until the IM thread waits its turn for seconds. They stop listening first.
        java.lang.reflect.Field listeners = com.pingan.doctor.msgbox.MessageRepository.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        ((List<?>) listeners.get(null)).removeIf(l -> l instanceof com.pingan.doctor.ui.fragment.MessageListFragment);
        gateway.start(18080);
        // Calls an earlier test's app still has under way are answered first: this stand-in
        // refuses their token, and the app's answer to that cancels every call under way.
        Dispatcher calls = OKHttpManager.getInstant().getClient().dispatcher();
        await(() -> calls.runningCallsCount() == 0 && calls.queuedCallsCount() == 0);
        await(() -> !TTDeviceRegisterKey.IsWorking());
        JkConfigManager.Init();
        await(() -> !MobileApiConfig.getInstance().getDeviceToken().isEmpty());
    }

    @After
    public void tearDown() {
        gateway.stop();
    }

    @Test
    public void launcherReachesTheScreenAfterTheSplash() throws Exception {
        List<String> screens = follow(launcher());
        assertEquals("SplashActivity", screens.get(0));
        assertEquals("LogoActivity", screens.get(1));
        // On the first start the screen after the logo is the one that introduces the app.
        assertEquals(List.of("SplashActivity", "LogoActivity", "PreLoginActivity"), screens);
    }

    @Test
    public void laterStartsGoToLoginWithoutSessionAndToTheTabsWithOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Preference.setAppFirstStart(app);
        assertEquals(List.of("SplashActivity", "LogoActivity", "LoginActivity"), follow(launcher()));

        logIn();
        // A new doctor is shown the agreement first; one whose basic information is filled in
        // (name, gender, title) goes on to the tabs.
        assertEquals(List.of("SplashActivity", "LogoActivity", "WelcomeActivity", "ProtocolWebViewActivity"), follow(launcher()));
        sendForm("{\"name\":\"张医生\",\"gender\":\"MALE\",\"jobTitle\":\"主治医师\"}");
        assertEquals(List.of("SplashActivity", "LogoActivity", "WelcomeActivity", "MainActivity"), follow(launcher()));
        // The three tabs, and the doctor's own profile on them.
        assertEquals(3, ((ViewPager) shown.findViewById(2131624194)).getAdapter().getCount());
        assertTrue(visibleTexts(shown.getWindow().getDecorView()).contains("张医生"));
    }

    /**
     * The APM agent the start sets up records the app's gateway calls and uploads them to the env
     * config's apmUrl, the stand-in's collector, at the latest when the user leaves the app; calls
     * made before the start set it up (logging in) are not recorded.
     */
    @Test
    public void startsGatewayCallsReachTheApmCollector() throws Exception {
        // This test's app is a new process: the agent and the app observer it registers start unset.
        Field observer = ApplicationLifeObserver.class.getDeclaredField("sInstance");
        observer.setAccessible(true);
        observer.set(null, null);
        Field initialized = ApmAgent.getApmAgent().getClass().getDeclaredField("initialized");
        initialized.setAccessible(true);
        initialized.set(ApmAgent.getApmAgent(), false);
        // The agent is also an earlier test's: what that app still had queued or was uploading (to
        // the same collector address) is done first, and only the uploads after it count.
        Field worker = ApmAgent.getApmAgent().getClass().getDeclaredField("mWorkerThread");
        worker.setAccessible(true);
        Field uploads = ApmAgent.getApmAgent().getClass().getDeclaredField("executorService");
        uploads.setAccessible(true);
        Thread earlierWorker = (Thread) worker.get(ApmAgent.getApmAgent());
        java.util.concurrent.ThreadPoolExecutor earlierUploads = (java.util.concurrent.ThreadPoolExecutor) uploads.get(ApmAgent.getApmAgent());
        await(() -> (earlierWorker == null || earlierWorker.getState() == Thread.State.WAITING) && earlierUploads.getActiveCount() == 0);
        String earlier = read("http://127.0.0.1:18080/stub/applogs");
        // Batches an earlier test's app failed to upload wait in the work folder the tests share,
        // and the agent resends them with this app's first flush: this phone has none.
        File[] pending = new File(DirConstants.DIR_WORK, "apmlog_v3").listFiles();
        for (File batch : pending == null ? new File[0] : pending) {
            batch.delete();
        }
        Preference.setAppFirstStart(RuntimeEnvironment.getApplication());
        logIn();
        sendForm("{\"name\":\"张医生\",\"gender\":\"MALE\",\"jobTitle\":\"主治医师\"}");

        assertEquals("MainActivity", follow(launcher()).get(3));
        // The user leaves the app.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(shown);
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(shown);
        String[] received = new String[1];
        await(() -> (received[0] = read("http://127.0.0.1:18080/stub/applogs").substring(earlier.length() - 1)).contains("\"mt\":\"docplatform.getDoctorInfoV2\"")
                && received[0].contains("\"mt\":\"docplatform.getIndexInfo\""));
        assertTrue(received[0].contains("\"dtk\":\"" + MobileApiConfig.getInstance().getDeviceToken() + "\""));
        assertFalse(received[0].contains("docplatform.updateDoctorBasicInfoV2"));
    }

    private static String read(String url) {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The doctor's profile form, as the profile screens send it (docplatform.updateDoctorBasicInfoV2). */
    public static void sendForm(String form) {
        assertEquals(0, SyncApiRequest.performGateWayRequest(new JkRequest.Builder().apiName("docplatform.updateDoctorBasicInfoV2")
                .params("registryForm", form).build()).getApiCode());
    }

    /** Logs in through the app's own client: SMS code from the stand-in, then register-or-login. */
    static void logIn() throws Exception {
        Object[] done = new Object[1];
        NetManager net = NetManager.getInstance(RuntimeEnvironment.getApplication());
        net.doRequestDynamic(MOBILE, "REGISTER", (ok, phone, code, errorCode, message) -> done[0] = ok);
        await(() -> done[0] != null);
        done[0] = null;
        net.doUserRegister(MOBILE, smsCodeSentTo(MOBILE), false, (ok, errorCode, message) -> done[0] = ok + " " + errorCode + " " + message);
        await(() -> done[0] != null);
        assertFalse(String.valueOf(done[0]), MobileApiConfig.getInstance().needLogin());
    }

    static String smsCodeSentTo(String mobile) throws Exception {
        try (InputStream in = new URL("http://127.0.0.1:18080/stub/sms?mobile=" + mobile).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    static Intent launcher() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("manifest has a launcher", launch);
        // The user allows what the app asks for on its first start.
        String[] asked = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        shadowOf(app).grantPermissions(asked);
        return launch;
    }

    /** Opens the screen the intent names (through the manifest for an action), then each one it starts. */
    static List<String> follow(Intent next) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<String> screens = new ArrayList<>();
        ActivityController<? extends Activity> finished = null;
        ActivityController<? extends Activity> open = null;
        while (next != null && screens.size() < 6) {
            if (open != null && !shown.isFinishing() && next.getComponent() != null
                    && next.getComponent().getClassName().equals(shown.getClass().getName())
                    && app.getPackageManager().getActivityInfo(next.getComponent(), 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
                // An open singleTask screen takes the intent itself (onNewIntent), as Android does.
                open.newIntent(next);
                next = awaitStarted(app);
                continue;
            }
            String name;
            if (next.getComponent() != null) {
                name = next.getComponent().getClassName();
            } else {
                ResolveInfo target = app.getPackageManager().resolveActivity(next, 0);
                assertNotNull("no screen in the manifest takes " + next, target);
                name = target.activityInfo.name;
            }
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
            // Android's order: the finished screen pauses, the next one is created and resumed,
            // then the finished one stops and is destroyed; the app never leaves the foreground.
            if (finished != null) {
                finished.pause();
            }
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(cls, next).setup();
            if (finished != null) {
                finished.stop().destroy();
                finished = null;
            }
            shown = screen.get();
            open = screen;
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            screens.add(cls.getSimpleName());
            System.out.println("screen: " + cls.getName());
            System.out.println("  shows: " + visibleTexts(shown.getWindow().getDecorView()));
            next = awaitStarted(app);
            if (shown.isFinishing()) {
                // A finished screen is destroyed, as the system does, once the next one shows.
                finished = screen;
            }
        }
        if (finished != null) {
            finished.pause().stop().destroy();
        }
        return screens;
    }

    /**
     * The next screen the app starts within 3 seconds, or null; while a gateway request is still
     * under way (a slow machine), up to 10 seconds, and half a second after the last one ends.
     */
    private static Intent awaitStarted(Application app) throws InterruptedException {
        Dispatcher calls = OKHttpManager.getInstant().getClient().dispatcher();
        int quiet = 0;
        for (int i = 0; i < 500 && shadowOf(app).peekNextStartedActivity() == null && (i < 150 || quiet < 25); i++) {
            quiet = calls.runningCallsCount() + calls.queuedCallsCount() > 0 ? 0 : quiet + 1;
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return shadowOf(app).getNextStartedActivity();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("no reply", done.getAsBoolean());
    }

    static List<String> visibleTexts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(visibleTexts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }
}
