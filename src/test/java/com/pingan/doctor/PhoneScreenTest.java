package com.pingan.doctor;

import static com.pingan.doctor.AppStartTest.MOBILE;
import static com.pingan.doctor.AppStartTest.await;
import static com.pingan.doctor.AppStartTest.follow;
import static com.pingan.doctor.AppStartTest.launcher;
import static com.pingan.doctor.AppStartTest.smsCodeSentTo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stub.gateway.GatewayStandIn;

/**
 * The screens from the start on a phone of 360 by 740 dp, drawn with native graphics: each control
 * and text a screen shows has a size and lies on the screen (or in a list or scroll view), and the
 * walk goes on only by touches at the middle of the controls, which a view lying over them would take.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class PhoneScreenTest {
    private final GatewayStandIn gateway = new GatewayStandIn();

    @Before
    public void setUp() throws Exception {
        AppStartTest.startGateway(gateway);
    }

    @After
    public void tearDown() {
        gateway.stop();
    }

    @Test
    public void aRegisteredDoctorLogsInAndOpensEachTabByTouch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppStartTest.logIn();
        AppStartTest.sendForm("{\"name\":\"张医生\",\"gender\":\"MALE\",\"jobTitle\":\"主治医师\"}");
        MobileApiConfig.getInstance().logout();

        assertEquals("PreLoginActivity", last(follow(launcher())));
        touch(text("登录"));
        assertEquals("LoginActivity", last(follow(shadowOf(app).getNextStartedActivity())));
        // A number with a digit missing is refused; the whole one is confirmed in a dialog.
        type(R.id.phone_number_edit, MOBILE.substring(1));
        touch(AppStartTest.shown.findViewById(R.id.login_btn));
        touch(((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        type(R.id.phone_number_edit, MOBILE);
        touch(AppStartTest.shown.findViewById(R.id.login_btn));
        touch(((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals("VerifyCodeInputActivity", last(follow(shadowOf(app).getNextStartedActivity())));
        type(R.id.et_verify_code, smsCodeSentTo(MOBILE));
        touch(AppStartTest.shown.findViewById(R.id.bt_next));
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals("WelcomeActivity", last(follow(shadowOf(app).getNextStartedActivity())));
        // This phone has not yet been agreed to the privacy policy: the welcome screen asks first.
        touch(ShadowDialog.getLatestDialog().findViewById(R.id.btn_privacy_agree));
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals("MainActivity", last(follow(shadowOf(app).getNextStartedActivity())));

        // Each tab button shows its page: messages, home, the doctor's studio.
        int[][] pages = {{R.id.btn_mes, 1}, {R.id.btn_home, 0}, {R.id.btn_mine, 2}};
        for (int[] tab : pages) {
            touch(AppStartTest.shown.findViewById(tab[0]));
            assertEquals(tab[1], ((ViewPager) AppStartTest.shown.findViewById(R.id.main_view_pager)).getCurrentItem());
            fits(AppStartTest.shown.getWindow().getDecorView());
        }
    }

    private static String last(List<String> screens) {
        fits(AppStartTest.shown.getWindow().getDecorView());
        return screens.get(screens.size() - 1);
    }

    private static void type(int id, String text) {
        ((EditText) AppStartTest.shown.findViewById(id)).setText(text);
    }

    private static View text(String text) {
        return shown(AppStartTest.shown.getWindow().getDecorView(), false, new LinkedHashMap<>()).keySet().stream()
                .filter(v -> v instanceof TextView && text.contentEquals(((TextView) v).getText())).findFirst().orElseThrow();
    }

    /** A finger's touch at the middle of the control, given to its window; the window must fit the phone. */
    private static void touch(View control) {
        assertNotNull(control);
        fits(control.getRootView());
        int[] at = new int[2];
        control.getLocationInWindow(at);
        float x = at[0] + control.getWidth() / 2f;
        float y = at[1] + control.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        control.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        control.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Each shown control and text of the window has a size and lies on it (in a scrolling view, across it). */
    private static void fits(View window) {
        List<String> faults = new ArrayList<>();
        shown(window, false, new LinkedHashMap<>()).forEach((v, scrolls) -> {
            if (!v.isClickable() && !(v instanceof TextView && ((TextView) v).getText().length() > 0)) {
                return;
            }
            int[] at = new int[2];
            v.getLocationInWindow(at);
            if (v.getWidth() == 0 || v.getHeight() == 0 || at[0] < 0 || at[0] + v.getWidth() > window.getWidth()
                    || !scrolls && (at[1] < 0 || at[1] + v.getHeight() > window.getHeight())) {
                String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
                CharSequence text = v instanceof TextView ? ((TextView) v).getText() : "";
                faults.add(v.getClass().getSimpleName() + " " + id + " \"" + text + "\" at " + at[0] + "," + at[1] + " " + v.getWidth() + "x" + v.getHeight());
            }
        });
        assertTrue(window.getWidth() + "x" + window.getHeight() + ": " + faults, faults.isEmpty());
    }

    /** The shown views under v, each marked whether it lies in a scrolling view; of a pager, the page shown. */
    private static Map<View, Boolean> shown(View v, boolean scrolls, Map<View, Boolean> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return out;
        }
        out.put(v, scrolls);
        boolean scrolling = scrolls || v instanceof ScrollView || v instanceof AbsListView || v instanceof RecyclerView;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View child = ((ViewGroup) v).getChildAt(i);
            if (!(v instanceof ViewPager) || child.getLeft() == v.getScrollX()) {
                shown(child, scrolling, out);
            }
        }
        return out;
    }
}
