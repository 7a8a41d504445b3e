/*
 * Drives the login screen under Robolectric, with a GatewayStandIn that setUp starts and tearDown
 * stops around each test. The first test logs in and then out, so there is a registered account
 * with no session. It restarts from the launcher to the login screen, confirms the number in a
 * dialog and types the SMS code on the verify screen. It then checks that the session exists and
 * that the app restarts through its start and welcome screens. The second test types bad numbers
 * and reads the dialog each one raises. enterTheCodeOnTheLoginScreen is static and
 * package-visible, so other tests in the package can call it.
 */
package com.pingan.doctor;

import static com.pingan.doctor.AppStartTest.MOBILE;
import static com.pingan.doctor.AppStartTest.await;
import static com.pingan.doctor.AppStartTest.follow;
import static com.pingan.doctor.AppStartTest.launcher;
import static com.pingan.doctor.AppStartTest.smsCodeSentTo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.hm.sdk.android.util.Preference;
import com.ixrovo.usercenter.R;
import com.pingan.doctor.ui.activities.login.LoginActivity;
import com.pingan.doctor.ui.activities.login.VerifyCodeInputActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import stub.gateway.GatewayStandIn;

/** A doctor whose session has ended logs in on the login screen with an SMS code (gateway stand-in). */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * JUnit 4 creates a new instance for each test method, so every test gets its own gateway, and
     * tearDown stops it.
     */
    private final GatewayStandIn gateway = new GatewayStandIn();

    @Before
    public void setUp() throws Exception {
        // The gateway must be running before any screen is built, because the login and verify
        // steps wait for results that arrive only after its replies.
        AppStartTest.startGateway(gateway);
    }

    @After
    public void tearDown() {
        gateway.stop();
    }

    @Test
    public void smsCodeLoginOnTheLoginScreenOpensTheApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        enterTheCodeOnTheLoginScreen();
        // needLogin returning false is the session check: submitting the code on the verify screen
        // must have logged the doctor in.
        assertFalse(MobileApiConfig.getInstance().needLogin());
        // Logged in, the app starts again through its start screen and goes on to the welcome screen.
        List<String> next = follow(shadowOf(app).getNextStartedActivity());
        // Only the first two screens are compared, because the path may continue past the welcome
        // screen.
        assertEquals(List.of("LogoActivity", "WelcomeActivity"), next.subList(0, 2));
    }

    /** A registered doctor, logged out, starts the app and sends the SMS code from the login screen. */
    static void enterTheCodeOnTheLoginScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Logging in and then out leaves an account the gateway knows, but with no session.
        // Marking the app as already started skips the introduction, which puts the login screen
        // third on the path.
        AppStartTest.logIn();
        MobileApiConfig.getInstance().logout();
        Preference.setAppFirstStart(app);
        assertEquals("LoginActivity", follow(launcher()).get(2));

        // After follow, shown is the screen the path stopped on, which here is the login screen.
        Activity login = AppStartTest.shown;
        ((EditText) login.findViewById(R.id.phone_number_edit)).setText(MOBILE);
        login.findViewById(R.id.login_btn).performClick();
        // The number is confirmed in a dialog, then the code is asked for.
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The verify screen starts only after the gateway replies, so the test polls with peek,
        // which leaves the queued intent in place.
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        // getNextStartedActivity removes the intent from the queue, so a later call sees only what
        // starts after this one.
        Intent verify = shadowOf(app).getNextStartedActivity();
        assertEquals(VerifyCodeInputActivity.class.getName(), verify.getComponent().getClassName());

        // Robolectric only records the started intent, so a real VerifyCodeInputActivity is built
        // from it to receive its extras.
        Activity code = Robolectric.buildActivity(VerifyCodeInputActivity.class, verify).setup().get();
        ((EditText) code.findViewById(R.id.et_verify_code)).setText(smsCodeSentTo(MOBILE));
        code.findViewById(R.id.bt_next).performClick();
        // Returns as soon as the next screen is queued and leaves it unread, so the caller's
        // getNextStartedActivity still finds it.
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
    }

    @Test
    public void theLoginScreenAsksForACodeOnlyForAMobileNumberItSupports() {
        // Built directly, not reached from the launcher; the same screen is reused for all four
        // attempts.
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A lone space gives the message for an empty number, so the input is trimmed before it is
        // checked. Seven digits give the message for a wrong format. Eleven digits starting with
        // 12 give the message for an unsupported number.
        assertEquals("请输入手机号", messageAfterLoginWith(login, " "));
        assertEquals("请输入正确的手机号", messageAfterLoginWith(login, "1380000"));
        assertEquals("暂不支持该号码", messageAfterLoginWith(login, "12800000000"));
        // A number written with separators is confirmed as the bare number.
        assertTrue(messageAfterLoginWith(login, "138-0000 0000").contains("：13800000000"));
        // None of the four taps may start the verify screen; the last one only raises the
        // confirmation dialog, which is never answered.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * Reads the message of the latest dialog, so each call must raise a new dialog or it would
     * return the previous call's message.
     */
    private static String messageAfterLoginWith(Activity login, String typed) {
        ((EditText) login.findViewById(R.id.phone_number_edit)).setText(typed);
        login.findViewById(R.id.login_btn).performClick();
        // The click posts its dialog to the main looper; idle runs the posted work so the dialog
        // exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }
}
