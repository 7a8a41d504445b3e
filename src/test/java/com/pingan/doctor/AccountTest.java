package com.pingan.doctor;

import static com.pingan.doctor.AppStartTest.MOBILE;
import static com.pingan.doctor.AppStartTest.await;
import static com.pingan.doctor.AppStartTest.follow;
import static com.pingan.doctor.AppStartTest.launcher;
import static com.pingan.doctor.AppStartTest.smsCodeSentTo;
import static com.pingan.doctor.AppStartTest.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.SyncApiRequest;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.hm.sdk.android.util.Preference;
import com.pingan.doctor.manager.DoctorInfoManager;
import com.pingan.doctor.ui.activities.login.PhoneNumberInputActivity;
import com.pingan.doctor.ui.activities.web.WebViewActivity;
import com.pingan.doctor.ui.personalinfo.GuideLicencePhotoActivity;
import com.pingan.doctor.ui.view.usr.UserDeleteActivity;

import app.doctor.base.session.DoctorSessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stub.gateway.GatewayStandIn;
import stub.gateway.Peek;

/**
 * Account jobs from where the app offers them (gateway stand-in): registration, password reset,
 * security questions, the agreement, physician lookup and department page, photos, logout, the Kotlin login.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private final GatewayStandIn gateway = new GatewayStandIn();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppStartTest.startGateway(gateway);
    }

    @After
    public void tearDown() {
        gateway.stop();
    }

    @Test
    public void registrationFromTheFirstScreenOpensTheWelcomeScreen() throws Exception {
        // On a first launch, the third screen is the pre-login screen, which offers registration.
        assertEquals("PreLoginActivity", follow(launcher()).get(2));
        Activity phone = open(clickText(AppStartTest.shown, "注册"));
        EditText number = phone.findViewById(R.id.phone_number_edit);
        // A number the app does not support is refused on the screen.
        number.setText("12800000000");
        phone.findViewById(R.id.title_bar_btn_right).performClick();
        // The refusal appears as the error line under the field; the same screen then sends the
        // supported MOBILE.
        assertEquals("暂不支持该号码", ((TextView) phone.findViewById(R.id.tv_error_msg)).getText().toString());
        sendTheNumberAndItsCode(phone, R.id.title_bar_btn_right);
        Intent next = awaitNext();
        // needLogin false means the registration left a session in place.
        assertFalse(MobileApiConfig.getInstance().needLogin());
        assertEquals(List.of("LogoActivity", "WelcomeActivity"), follow(next).subList(0, 2));
    }

    /** The reset screens work when started, though nothing in the app starts them (README). */
    @Test
    public void aDoctorResetsTheirPasswordWithAnSmsCodeAndTheirSecurityAnswers() throws Exception {
        // Logging in and out makes the number known. Marking a first start and launching then puts
        // the app at its start state before the reset screen is built directly.
        AppStartTest.logIn();
        MobileApiConfig.getInstance().logout();
        Preference.setAppFirstStart(app);
        launcher();
        giveTheNumberTwoSecurityQuestions();
        // ACTION_FIND_PWD puts the number screen in password-reset mode.
        Activity phone = Robolectric.buildActivity(PhoneNumberInputActivity.class,
                new Intent(app, PhoneNumberInputActivity.class).putExtra(Preference.ACTION, Preference.ACTION_FIND_PWD)
                        .putExtra(Preference.EXTRA_MAIN_UI, Preference.ACTION_SPLASH)).setup().get();
        sendTheNumberAndItsCode(phone, R.id.title_bar_btn_right);
        // This device has not answered the number's security questions: they are asked first.
        Activity questions = open(awaitNext());
        await(() -> visibleTexts(questions.getWindow().getDecorView()).contains("您的母校？"));
        // 上海 and 复旦大学 are the option names behind the seeded answer codes sh and fdu.
        answer(questions, R.id.ll_questions_1, "上海");
        answer(questions, R.id.ll_questions_2, "复旦大学");
        questions.findViewById(R.id.title_bar_btn_right).performClick();
        Activity password = open(awaitNext());
        ((EditText) password.findViewById(R.id.pwd_et)).setText("123456");
        ((EditText) password.findViewById(R.id.pwd_confirm_et)).setText("123465");
        // The confirmation 123465 differs from 123456, so the screen shows the mismatch error and
        // stays open.
        password.findViewById(R.id.title_bar_btn_right).performClick();
        assertEquals("两次输入的密码不一致", ((TextView) password.findViewById(R.id.tv_error_msg)).getText().toString());
        ((EditText) password.findViewById(R.id.pwd_confirm_et)).setText("123456");
        password.findViewById(R.id.title_bar_btn_right).performClick();
        // Reset, the doctor is sent to log in, and once logged in the app opens.
        Intent login = awaitNext();
        // A finished reset leads to the older login screen, where the same number and a fresh code
        // log in.
        assertEquals(com.pingan.doctor.ui.activities.login.LoginActivity.class.getName(), login.getComponent().getClassName());
        Activity loginScreen = open(login);
        sendTheNumberAndItsCode(loginScreen, R.id.login_btn);
        Intent next = awaitNext();
        assertFalse(MobileApiConfig.getInstance().needLogin());
        assertEquals(List.of("LogoActivity", "WelcomeActivity"), follow(next).subList(0, 2));
    }

    @Test
    public void aLoginOnADeviceThatHasNotAnsweredTheSecurityQuestionsAsksThemFirst() throws Exception {
        // Three questions this time, the third without options; the number's answers cover only
        // templates 1 and 2.
        postConfig("safety.questions", "[{\"templeteId\":1,\"question\":\"您的出生城市？\",\"options\":[{\"code\":\"bj\",\"name\":\"北京\"},"
                + "{\"code\":\"sh\",\"name\":\"上海\"}]},{\"templeteId\":2,\"question\":\"您的母校？\",\"options\":[{\"code\":\"pku\","
                + "\"name\":\"北京大学\"},{\"code\":\"fdu\",\"name\":\"复旦大学\"}]},{\"templeteId\":3,\"question\":\"您的生肖？\"}]");
        postConfig("safety.answers", "{\"" + MOBILE + "\":{\"1\":\"sh\",\"2\":\"fdu\"}}");
        LoginTest.enterTheCodeOnTheLoginScreen();
        // The number's two questions are asked, not the third it has no answer for.
        Activity questions = open(awaitNext());
        await(() -> visibleTexts(questions.getWindow().getDecorView()).contains("您的母校？"));
        // Only questions that have a stored answer are shown, so the third row stays hidden.
        assertFalse(questions.findViewById(R.id.ll_questions_3).isShown());
        // A wrong answer is refused, and the doctor may choose again.
        answer(questions, R.id.ll_questions_1, "北京");
        answer(questions, R.id.ll_questions_2, "复旦大学");
        questions.findViewById(R.id.title_bar_btn_right).performClick();
        await(() -> "安全问题回答错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(MobileApiConfig.getInstance().needLogin());
        // Only the first row is answered again; the second keeps 复旦大学 from before.
        answer(questions, R.id.ll_questions_1, "上海");
        questions.findViewById(R.id.title_bar_btn_right).performClick();
        Intent next = awaitNext();
        assertFalse(MobileApiConfig.getInstance().needLogin());
        assertEquals(List.of("LogoActivity", "WelcomeActivity"), follow(next).subList(0, 2));
    }

    /** Registering a number that is registered already offers to log in; this device answers the questions first. */
    @Test
    public void registeringARegisteredNumberLogsInAfterTheSecurityQuestions() throws Exception {
        // Here the questions are seeded before the number has ever logged in.
        giveTheNumberTwoSecurityQuestions();
        AppStartTest.logIn();
        MobileApiConfig.getInstance().logout();
        Preference.setAppFirstStart(app);
        // With a previous login on record, the third launch screen is the login screen rather than
        // the pre-login one.
        assertEquals("LoginActivity", follow(launcher()).get(2));
        Activity phone = open(clickText(AppStartTest.shown, "立即注册"));
        sendTheNumberAndItsCode(phone, R.id.title_bar_btn_right);
        await(() -> "该手机号已注册，请直接登录".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Activity questions = open(awaitNext());
        await(() -> visibleTexts(questions.getWindow().getDecorView()).contains("您的母校？"));
        // A wrong answer is refused, and the doctor may choose again.
        answer(questions, R.id.ll_questions_1, "上海");
        // 北京大学 is pku, not fdu, so the second answer is the wrong one this time.
        answer(questions, R.id.ll_questions_2, "北京大学");
        questions.findViewById(R.id.title_bar_btn_right).performClick();
        await(() -> "安全问题回答错误".equals(ShadowToast.getTextOfLatestToast()));
        answer(questions, R.id.ll_questions_2, "复旦大学");
        questions.findViewById(R.id.title_bar_btn_right).performClick();
        Intent next = awaitNext();
        assertFalse(MobileApiConfig.getInstance().needLogin());
        assertEquals(List.of("LogoActivity", "WelcomeActivity"), follow(next).subList(0, 2));
    }

    /** The question bank's two questions, and the number's answers to them (上海, 复旦大学). */
    private static void giveTheNumberTwoSecurityQuestions() throws Exception {
        postConfig("safety.questions", "[{\"templeteId\":1,\"question\":\"您的出生城市？\",\"options\":[{\"code\":\"bj\",\"name\":\"北京\"},"
                + "{\"code\":\"sh\",\"name\":\"上海\"}]},{\"templeteId\":2,\"question\":\"您的母校？\",\"options\":[{\"code\":\"pku\","
                + "\"name\":\"北京大学\"},{\"code\":\"fdu\",\"name\":\"复旦大学\"}]}]");
        postConfig("safety.answers", "{\"" + MOBILE + "\":{\"1\":\"sh\",\"2\":\"fdu\"}}");
    }

    /** Gives the number on a number screen (sent with that button), confirms it, and sends its SMS code on the code screen. */
    private void sendTheNumberAndItsCode(Activity numberScreen, int send) throws Exception {
        ((EditText) numberScreen.findViewById(R.id.phone_number_edit)).setText(MOBILE);
        numberScreen.findViewById(send).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Activity code = open(awaitNext());
        ((EditText) code.findViewById(R.id.et_verify_code)).setText(smsCodeSentTo(MOBILE));
        code.findViewById(R.id.bt_next).performClick();
    }

    /**
     * option must equal one item label exactly. The idle lets the choice's callbacks run before
     * the caller reads the screen.
     */
    private static void answer(Activity questions, int row, String option) {
        questions.findViewById(row).performClick();
        AlertDialog choice = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(choice).clickOnItem(List.of(shadowOf(choice).getItems()).indexOf(option));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aNewDoctorFindsTheirRecordInThePhysicianRegistryAndChoosesTheirDepartment() throws Exception {
        // One registry record: the ID number ending 0011, hospital 3, and Beijing province and
        // city codes.
        postConfig("cmda.doctors", "[{\"idCard\":\"110101198001010011\",\"name\":\"李医生\",\"cmdaDoctorId\":7,"
                + "\"gender\":\"MALE\",\"provinceCode\":\"110000\",\"cityCode\":\"110100\",\"jobTitle\":\"ATTENDING_PHYSICIAN\","
                + "\"hospitalId\":3,\"hospitalName\":\"协和医院\"}]");
        // Hospital 3 has departments 5 and 6; hospital 4 has 9, which must not appear on hospital
        // 3's page.
        postConfig("hospitals", "[{\"hospitalId\":3,\"hospitalName\":\"协和医院\",\"departments\":[{\"id\":5,\"name\":\"心内科\"},"
                + "{\"id\":6,\"name\":\"神经内科\"}]},{\"hospitalId\":4,\"hospitalName\":\"同仁医院\",\"departments\":[{\"id\":9,\"name\":\"眼科\"}]}]");
        AppStartTest.logIn();
        Activity basic = agreeToTheTerms();

        // The physician row asks for confirmation first, and its positive button opens the lookup
        // screen.
        basic.findViewById(R.id.physician).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Activity physician = open(awaitNext());
        clickText(physician, "定考通认证");
        shadowOf(Looper.getMainLooper()).idle();
        View relate = physician.findViewById(R.id.btn_physician_login);
        ViewGroup identity = physician.findViewById(R.id.layout_identity);
        ViewGroup name = physician.findViewById(R.id.layout_name);
        ((EditText) name.findViewById(R.id.info_content)).setText("李医生");
        // A wrong ID number finds no record, and the doctor may try again.
        ((EditText) identity.findViewById(R.id.info_content)).setText("110101198001010012");
        // The ID number differs in its last digit, so no record matches and a dialog says so; its
        // negative button returns to the form.
        relate.performClick();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ((EditText) identity.findViewById(R.id.info_content)).setText("110101198001010011");
        relate.performClick();

        Activity found = open(awaitNext());
        // The match copies the record's cmdaDoctorId of 7 into the cached doctor info.
        assertEquals(7, DoctorInfoManager.get().getDoctorInfo().cmdaDoctorId);
        // The registry's city is confirmed against the province and city list.
        assertTrue(visibleTexts(found.getWindow().getDecorView()).contains("北京市"));
        ((EditText) found.findViewById(R.id.layout_department_tel).findViewById(R.id.editText_content)).setText("01065295114");
        // Tapping 下一步 before choosing the department does nothing: it is off.
        View next = found.findViewById(R.id.next_step);
        // The department is still empty, so the button is disabled rather than refusing on click.
        assertFalse(next.isEnabled());
        // The hospital's departments are the page the env config names, served by the gateway.
        found.findViewById(R.id.layout_department).performClick();
        Intent page = awaitNext();
        // The page address carries the matched hospital's id, 3.
        assertEquals("http://127.0.0.1:18080/h5/regensburg/#/departments?hospitalId=3", page.getStringExtra("web_url"));
        String html;
        try (InputStream in = new URL(page.getStringExtra("web_url")).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // Cuts out the list element with id h3 up to its closing tag, so only hospital 3's
        // departments are checked.
        String list = html.substring(html.indexOf("<ul id=\"h3\""), html.indexOf("</ul>", html.indexOf("<ul id=\"h3\"")));
        assertTrue(list.contains(">神经内科<") && !list.contains("眼科"));
        // The href of the 心内科 link is what a tap on that entry would load.
        Matcher link = Pattern.compile("href=\"([^\"]+)\">心内科<").matcher(list);
        assertTrue(link.find());
        // The doctor taps 心内科: the app takes the choice and calls the page back, whose callback
        // closes it (the engine's part is played here: Robolectric runs no script).
        Activity departments = open(page);
        WebView web = departments.findViewById(R.id.web_view);
        // Passing that address to the page's WebViewClient stands for the tap, and the app takes
        // the choice from it.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.group(1));
        shadowOf(Looper.getMainLooper()).idle();
        // The app answers by loading a script that closes the page; the close callback then
        // finishes the activity.
        assertEquals("javascript:window.close()", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebChromeClient().onCloseWindow(web);
        assertTrue(departments.isFinishing());
        // Robolectric does not route results between activities, so the departments page's result
        // is handed to the form by hand.
        shadowOf(found).receiveResult(page, shadowOf(departments).getResultCode(), shadowOf(departments).getResultIntent());
        assertTrue(visibleTexts(found.getWindow().getDecorView()).contains("心内科"));
        next.performClick();
        assertEquals(List.of("GuideOtherInfoActivity"), follow(awaitNext()));
        assertEquals("心内科", Peek.profile(gateway, MOBILE).get("departmentName"));
        assertEquals("5", String.valueOf(Peek.profile(gateway, MOBILE).get("departmentId")));
    }

    /** A web page whose gateway call was refused for its token (-300) has the app renew it, and is told the outcome. */
    @Test
    public void aWebPageThatReportsAStaleTokenIsToldOfItsRenewal() throws Exception {
        AppStartTest.logIn();
        Activity page = open(new Intent(app, WebViewActivity.class).putExtra("web_url", "http://127.0.0.1:18080/h5/regensburg/"));
        WebView web = page.findViewById(R.id.web_view);
        // The page reports an error through the app's own URL scheme, with the JSON code -300
        // URL-encoded in the content parameter.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "pajk://webview/reportError?content="
                + URLEncoder.encode("{\"code\":\"-300\"}", StandardCharsets.UTF_8));
        // Waits for the JavaScript callback the app loads once the token is renewed, carrying type
        // 3 and code "0".
        await(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).contains("\"type\": 3 , \"data\": { \"code\":\"0\"}"));
    }

    /** A new doctor's next start shows the agreement; agreeing opens the basic information. */
    private Activity agreeToTheTerms() throws Exception {
        // After setAppFirstStart, this doctor's fourth launch screen is the agreement page.
        Preference.setAppFirstStart(app);
        assertEquals("ProtocolWebViewActivity", follow(launcher()).get(3));
        WebView page = AppStartTest.shown.findViewById(R.id.web_view);
        // Robolectric loads no page, so the finished load of the bundled agreement is reported by
        // hand before 同意 is clicked.
        shadowOf(page).getWebViewClient().onPageFinished(page, "file:///android_asset/protocal_online_reference.html");
        return open(clickText(AppStartTest.shown, "同意"));
    }

    @Test
    public void logoutEndsTheLoginAndTheNextStartAsksForIt() throws Exception {
        AppStartTest.logIn();
        Preference.setAppFirstStart(app);
        // sendForm stores a profile with a name, a gender and a title, so the launch reaches the
        // main screen.
        AppStartTest.sendForm("{\"name\":\"张医生\",\"gender\":\"FEMALE\",\"jobTitle\":\"主治医师\"}");
        assertEquals("MainActivity", follow(launcher()).get(3));
        // The session's doctor summary (what chat and plus-hospital scheduling use): gender and
        // title as codes.
        Object[] loaded = new Object[1];
        // The result or the error is stored either way, so the wait ends in both cases; the
        // assertions then read the cached copy.
        DoctorSessionManager.getInstance().loadDoctorInfo().subscribe(r -> loaded[0] = r, e -> loaded[0] = e);
        await(() -> loaded[0] != null);
        // FEMALE is held as gender code 2; the title text is kept as given.
        assertEquals(2, DoctorSessionManager.getInstance().getCachedDoctorInfo().getGender());
        assertEquals("主治医师", DoctorSessionManager.getInstance().getCachedDoctorInfo().getJobTitleName());
        AppStartTest.shown.findViewById(R.id.iv_menu_studio_more).performClick();
        Activity more = open(awaitNext());
        more.findViewById(R.id.btn_timeline_exit).performClick();
        // Cancelling keeps the doctor logged in.
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Cancelling keeps the doctor logged in.
        assertFalse(MobileApiConfig.getInstance().needLogin());
        more.findViewById(R.id.btn_timeline_exit).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming logs out and starts the next screen; the idle runs the remaining logout work
        // before needLogin is checked.
        Intent next = awaitNext();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MobileApiConfig.getInstance().needLogin());
        assertEquals(List.of("LogoActivity", "LoginActivity"), follow(next));
    }

    @Test
    public void aNewDoctorCompletesTheGuideWithACroppedPhotoAndAPrivateLicence() throws Exception {
        AppStartTest.logIn();
        // The stored form holds everything the basic screen asks for except the title.
        AppStartTest.sendForm("{\"name\":\"张医生\",\"gender\":\"FEMALE\",\"hospitalId\":3,\"hospitalName\":\"协和医院\","
                        + "\"departmentId\":5,\"departmentName\":\"心内科\",\"deptTelephone\":\"01065295114\"}");
        Activity basic = agreeToTheTerms();
        // The stored form lacks only the title.
        answer(basic, R.id.layout_job_title, "主治医师");
        basic.findViewById(R.id.next_step).performClick();
        assertEquals(List.of("GuideOtherInfoActivity"), follow(awaitNext()));
        Activity other = AppStartTest.shown;
        ((EditText) other.findViewById(2131624501)).setText("从医二十年");
        // An emoji is refused on the screen.
        ((EditText) other.findViewById(2131624502)).setText("心衰\uD83D\uDE00");
        // The emoji in that field makes the screen refuse with a toast and stay open.
        other.findViewById(2131624610).performClick();
        assertEquals("暂不支持表情输入", ShadowToast.getTextOfLatestToast());
        ((EditText) other.findViewById(2131624502)).setText("心衰");
        other.findViewById(2131624610).performClick();
        assertEquals(List.of("GuidePersonalPhotoActivity"), follow(awaitNext()));
        // The accepted expertise text is saved on the cached doctor info.
        assertEquals("心衰", DoctorInfoManager.get().getDoctorInfo().expertIn);

        Activity photo = AppStartTest.shown;
        // With external storage mounted, the photo menu offers the camera.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Intent camera = takePhoto(photo, 2131624425);
        // Backing out of the camera uploads nothing.
        shadowOf(photo).receiveResult(camera, Activity.RESULT_CANCELED, null);
        assertTrue(DoctorInfoManager.get().getDoctorInfo().avatar == null);
        camera = takePhoto(photo, 2131624425);
        // Writes the picture the camera would have written, then reports success.
        photographed();
        shadowOf(photo).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = awaitNext();
        // The crop intent must resolve to an activity declared in the manifest.
        assertTrue("the crop screen is in the manifest", app.getPackageManager().resolveActivity(crop, 0) != null);
        Activity cropper = open(crop);
        // The cropper's result goes back to the photo screen, which uploads it; the avatar key
        // appears once the upload finishes.
        shadowOf(photo).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        await(() -> DoctorInfoManager.get().getDoctorInfo().avatar != null);
        String avatar = DoctorInfoManager.get().getDoctorInfo().avatar;
        HttpURLConnection image = (HttpURLConnection) new URL(ImageUtils.getPublicThumbnailFullPath(avatar, "120x120")).openConnection();
        assertEquals(200, image.getResponseCode());
        photo.findViewById(2131624610).performClick();
        assertEquals(List.of("GuideLicencePhotoActivity"), follow(awaitNext()));

        Activity licence = AppStartTest.shown;
        // Submitting nothing is refused on the screen.
        submit(licence);
        assertEquals("UN_COMMITTED", DoctorInfoManager.get().getDoctorInfo().status);
        camera = takePhoto(licence, R.id.rl_lience);
        photographed();
        shadowOf(licence).receiveResult(camera, Activity.RESULT_OK, null);
        ((EditText) licence.findViewById(R.id.edit_ID)).setText("110101198001010011");
        ((EditText) licence.findViewById(R.id.edit_qualification)).setText("A-2024-001");
        // mLicensePhoto is set when the licence upload returns, and the test waits on it before
        // submitting.
        Field uploaded = GuideLicencePhotoActivity.class.getDeclaredField("mLicensePhoto");
        uploaded.setAccessible(true);
        await(() -> {
            try {
                return uploaded.get(licence) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        Object key = uploaded.get(licence);
        submit(licence);
        // Submitted for review: the profile holds the uploaded licence and the status says so.
        await(() -> "COMMITTED".equals(DoctorInfoManager.get().getDoctorInfo().status));
        // The submitted profile holds exactly the uploaded key.
        assertEquals(key, DoctorInfoManager.get().getDoctorInfo().licensePhoto);
        // The guide's partial forms left the chosen hospital and department as they were.
        assertEquals("3/5", Peek.profile(gateway, MOBILE).get("hospitalId") + "/" + Peek.profile(gateway, MOBILE).get("departmentId"));
    }

    /** The Kotlin login, though nothing in the app starts it (README): a new number registers and chooses its type. */
    @Test
    public void theKotlinLoginRegistersANewDoctorWhoChoosesTheirTypeAndSigns() throws Exception {
        // The privacy dialog shown at start must be agreed to before the screen can be used.
        Activity login = Robolectric.buildActivity(com.ixrovo.login.ui.LoginActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_privacy_agree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The terms open in the app's web container.
        clickSpan(login.findViewById(R.id.tvProtocol), "《隐私政策》");
        assertEquals("http://127.0.0.1:18080/h5/UserPrivacyProtocolUrl", webPage(awaitNext()));
        ((EditText) login.findViewById(R.id.editTextPhone)).setText(MOBILE);
        // Asking for a code before agreeing to the terms sends nothing.
        login.findViewById(R.id.get_code_btn).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(404, ((HttpURLConnection) new URL("http://127.0.0.1:18080/stub/sms?mobile=" + MOBILE).openConnection()).getResponseCode());
        login.findViewById(R.id.protocolCheck).performClick();
        login.findViewById(R.id.get_code_btn).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // A mistyped code is refused as such, and the doctor may type it again.
        ((EditText) login.findViewById(R.id.editTextSmsCode)).setText("000000".equals(smsCodeSentTo(MOBILE)) ? "111111" : "000000");
        // The code typed is sure to differ from the one sent: 000000, or 111111 when 000000 is the
        // real code.
        login.findViewById(R.id.btnLogin).performClick();
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) login.findViewById(R.id.editTextSmsCode)).setText(smsCodeSentTo(MOBILE));
        login.findViewById(R.id.btnLogin).performClick();
        // The correct code logs in and opens the doctor-type choice.
        Intent next = awaitNext();
        assertFalse(MobileApiConfig.getInstance().needLogin());
        assertEquals("com.ixrovo.login.ui.ChooseDocTypeActivity", next.getComponent().getClassName());

        Activity choose = open(next);
        assertEquals(List.of("名医", "专科医生", "确定"), visibleTexts(choose.getWindow().getDecorView()));
        // Tapping 专科医生 and then 名医 leaves only the last one selected.
        choose.findViewById(R.id.fl_zk).performClick();
        choose.findViewById(R.id.fl_my).performClick();
        assertTrue(choose.findViewById(R.id.rl_my_select).isShown());
        assertFalse(choose.findViewById(R.id.rl_zk_select).isShown());
        TextView terms = choose.findViewById(R.id.tvProtocol);
        assertEquals("已阅读并同意《名医服务协议》", terms.getText().toString());
        clickSpan(terms, "《名医服务协议》");
        // The agreement follows the selection: officeType=1 for 名医.
        assertEquals("http://127.0.0.1:18080/h5/SignatureContractUrl?officeType=1", webPage(awaitNext()));
        // Confirming before agreeing sends nothing.
        choose.findViewById(R.id.btnConfirm).performClick();
        assertEquals("请阅读并同意协议", ShadowToast.getTextOfLatestToast());
        // Nothing was sent, so the profile has no doctorType yet.
        assertFalse(profile().contains("doctorType"));
        ((View) choose.findViewById(R.id.protocolCheck).getParent()).performClick();
        // The check box was ticked by tapping its parent row, so this confirm goes through.
        choose.findViewById(R.id.btnConfirm).performClick();
        // The gateway holds the type, and the new doctor goes on to the registration page.
        assertEquals("http://127.0.0.1:18080/h5/UserRegisterUrl", webPage(awaitNext()));
        // The gateway profile now holds doctorType "1".
        assertTrue(profile(), profile().contains("\"doctorType\":\"1\""));
    }

    /**
     * Finds the first ClickableSpan covering the title's first character and calls it the way a
     * tap would.
     */
    private static void clickSpan(TextView text, String title) {
        Spanned shown = (Spanned) text.getText();
        int at = shown.toString().indexOf(title);
        shown.getSpans(at, at + 1, ClickableSpan.class)[0].onClick(text);
    }

    /**
     * Asserts that the intent opens the web container and returns the address it was given.
     */
    private static String webPage(Intent page) {
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        return page.getStringExtra("web_url");
    }

    /**
     * Reads the profile raw from the gateway with a synchronous call, so tests can search its JSON
     * text.
     */
    private static String profile() {
        return SyncApiRequest.performGateWayRequest(new JkRequest.Builder().apiName("docplatform.getDoctorInfoV2").build()).getContent();
    }

    /**
     * Presses the next-step button, then the confirmation dialog's positive button; the idle runs
     * what the submit posted.
     */
    private void submit(Activity licence) {
        licence.findViewById(R.id.btn_next_step).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opens the photo menu from that view, takes the camera entry and returns the camera intent it
     * starts.
     */
    private Intent takePhoto(Activity photo, int photoView) throws Exception {
        // FileProvider keeps each authority's roots for the JVM; each test has its own files dir.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        photo.findViewById(photoView).performClick();
        PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.btn_take_photo).performClick();
        return awaitNext();
    }

    /** The camera writes its picture where the app asked it to. */
    private void photographed() throws Exception {
        // The app saves the camera output path under "setting"/"camera_settings"; the picture is
        // written there as a 400x300 JPEG at quality 90.
        String path = app.getSharedPreferences("setting", 0).getString("camera_settings", "");
        try (FileOutputStream out = new FileOutputStream(path)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** Deletion works when started, though nothing in the app starts it (README). */
    @Test
    public void deletingTheAccountEndsTheLogin() throws Exception {
        // Logging in, marking a first start and launching give the app its running state before
        // the delete screen is built directly.
        AppStartTest.logIn();
        Preference.setAppFirstStart(app);
        launcher();
        // On creation, the delete screen loads the deletion terms page into its web view.
        Activity delete = Robolectric.buildActivity(UserDeleteActivity.class).setup().get();
        WebView page = delete.findViewById(R.id.contract_content);
        assertEquals("http://127.0.0.1:18080/h5/userDelete", shadowOf(page).getLastLoadedUrl());
        delete.findViewById(R.id.submit_sign).performClick();
        // Waits for the dialog that offers 注销; its cancel button is tried before the deletion is
        // confirmed.
        await(() -> ShadowDialog.getLatestDialog() != null && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "注销") != null);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        find(dialog, "取消").performClick();
        assertFalse(MobileApiConfig.getInstance().needLogin());
        find(dialog, "注销").performClick();
        Intent next = awaitNext();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MobileApiConfig.getInstance().needLogin());
        // The push token is dropped as the login ends; for a deleted account the gateway refuses
        // its token, which may start the logo screen once more. Either way the app ends at login.
        List<String> screens = follow(next);
        assertEquals("LogoActivity", screens.get(0));
        assertEquals("LoginActivity", screens.get(screens.size() - 1));
    }

    /**
     * peek waits without consuming the intent; get then removes it, so the next call waits for a
     * newer one.
     */
    private Intent awaitNext() throws InterruptedException {
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * setup runs create, start and resume; the idle runs what the screen posted while starting.
     */
    private static Activity open(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity a = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /** Clicks the shown view with that text; returns the screen it started, if any. */
    private Intent clickText(Activity screen, String text) {
        View v = find(screen.getWindow().getDecorView(), text);
        // Fails when the text is not shown; the return is null when the click starts no screen.
        assertTrue("no " + text + " on " + screen, v != null);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Searches depth-first in child order. Only shown TextViews with exactly that text match, and
     * the first one found wins.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void postConfig(String group, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:18080/stub/config?group=" + group).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
    }

    /** A new doctor may change the basic information, and each row shows the arrow that says so. */
    @Test
    public void aNewDoctorsBasicInformationRowsShowTheirArrows() throws Exception {
        AppStartTest.logIn();
        Activity basic = agreeToTheTerms();
        assertEquals("GuideBasicInfoActivity", basic.getClass().getSimpleName());
        // Both the name row and the title row show their arrow, marking them as changeable.
        assertEquals(View.VISIBLE, basic.findViewById(R.id.layout_name).findViewById(R.id.arrow).getVisibility());
        assertEquals(View.VISIBLE, basic.findViewById(R.id.layout_job_title).findViewById(R.id.arrow).getVisibility());
    }
}
