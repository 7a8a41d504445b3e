package com.pingan.doctor;

import static com.pingan.doctor.AppStartTest.await;
import static com.pingan.doctor.AppStartTest.follow;
import static com.pingan.doctor.AppStartTest.launcher;
import static com.pingan.doctor.AppStartTest.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.SyncApiRequest;
import com.ixrovo.hm.sdk.android.util.Preference;
import com.ixrovo.video.launcher.modulebasic.share.ShareConstants;
import com.ixrovo.videosdk.common.ShareResultConstants;
import com.pingan.doctor.db.entities.PatientEntity;
import com.pingan.doctor.manager.ExecuteSchemeUtil;
import com.pingan.doctor.share.SnsShareActivity;
import com.pingan.doctor.manager.DoctorInfoManager;
import com.pingan.doctor.ui.activities.EditTextActivity;
import com.pingan.doctor.ui.activities.ServicePriceActivity;
import com.pingan.doctor.ui.activities.ServiceTimeChooserActivity;
import com.pingan.doctor.db.manager.impl.PatientImpl;
import com.pingan.doctor.ui.activities.pdf.PDFViewerActivity;
import com.pingan.doctor.ui.activities.web.WebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import stub.gateway.GatewayStandIn;
import stub.gateway.Peek;
import video.sdk.core.share.panel.SharePanel;

/** The jobs of MainActivity's tabs, from the launcher, against the gateway stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {
    /**
     * JUnit creates a new instance per test, so each test has its own gateway, and tearDown stops
     * it.
     */
    private final GatewayStandIn gateway = new GatewayStandIn();

    @Before
    public void setUp() throws Exception {
        // The order matters: the gateway is up before logIn, and the first-start flag is set
        // before any launcher run, so no path passes through the introduction.
        AppStartTest.startGateway(gateway);
        // Not the first start: the introduction is skipped.
        Preference.setAppFirstStart(RuntimeEnvironment.getApplication());
        logIn();
    }

    @After
    public void tearDown() {
        gateway.stop();
    }

    /** A doctor with basic information (and the given extra profile fields) opens the tabs. */
    private static void openTabs(String extraProfile) throws Exception {
        // extraProfile is spliced in just before the closing brace, so it must be empty or start
        // with a comma. For example, ",\"avatar\":\"a1\"" yields
        // {...,"jobTitle":"主治医师","avatar":"a1"}. Each call stores the profile again, so a test can
        // call it twice to restart from the launcher.
        AppStartTest.sendForm("{\"name\":\"张医生\",\"gender\":\"MALE\",\"jobTitle\":\"主治医师\"" + extraProfile + "}");
        List<String> screens = follow(launcher());
        // Other screens may come earlier on the path, but the path must end on MainActivity.
        assertEquals("MainActivity", screens.get(screens.size() - 1));
    }

    /**
     * Every seed and upload goes through here to the fixed local address. The reply body is
     * returned decoded as UTF-8.
     */
    static String post(String path, String contentType, byte[] body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:18080" + path).openConnection();
        // setDoOutput makes HttpURLConnection send the body as a POST once the output stream is
        // opened.
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", contentType);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body);
        }
        // getInputStream throws IOException on an HTTP error status, so a rejected seed fails the
        // test instead of passing silently.
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static void addPatient(String json) throws Exception {
        // Patients are filed under the logged-in doctor's user id, so this works only after
        // setUp's logIn.
        post("/stub/patient?doctor=" + MobileApiConfig.getInstance().getUserId(), "application/json", json.getBytes(StandardCharsets.UTF_8));
    }

    /** The home advert: a stored page opens over the tabs once; a changed advert opens again; one without a page opens nothing. */
    @Test
    public void homeAdvertOpensItsPageOnce() throws Exception {
        // An empty body clears the advert group first, so the first openTabs reaches MainActivity
        // with no advert page in between.
        post("/stub/config?group=doctor.advertisement", "text/plain", new byte[0]);
        openTabs("");
        // Storing an address after the tabs have been seen makes the next launcher run end on the
        // page, not on the tabs.
        post("/stub/config?group=doctor.advertisement", "text/plain", "http://127.0.0.1:18080/ad/1".getBytes(StandardCharsets.UTF_8));
        assertEquals("WebViewActivity", LiveRoomTest.last(follow(launcher())));
        android.webkit.WebView page = AppStartTest.shown.findViewById(R.id.web_view);
        assertEquals("http://127.0.0.1:18080/ad/1", shadowOf(page).getLastLoadedUrl());
        // Going back closes the page.
        AppStartTest.shown.onBackPressed();
        assertTrue(AppStartTest.shown.isFinishing());
        // Shown once: the next start stays on the tabs, until another advert is stored.
        assertEquals("MainActivity", LiveRoomTest.last(follow(launcher())));
        // Nothing else is queued after that run, so the stored advert was not started a second
        // time.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // A different address counts as a new advert, so its page opens once more.
        post("/stub/config?group=doctor.advertisement", "text/plain", "http://127.0.0.1:18080/ad/2".getBytes(StandardCharsets.UTF_8));
        assertEquals("WebViewActivity", LiveRoomTest.last(follow(launcher())));
        assertEquals("http://127.0.0.1:18080/ad/2", shadowOf((android.webkit.WebView) AppStartTest.shown.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void starredPatientsAreStoredWithWhatTheGatewaySends() throws Exception {
        // sex 2 is stored as gender FEMALE, and avatar lands in the entity's avater field.
        addPatient("{\"friendId\":2001,\"name\":\"王芳\",\"sex\":2,\"avatar\":\"a1\",\"isStaredFriend\":true}");
        addPatient("{\"friendId\":2002,\"name\":\"李雷\",\"sex\":1,\"memo\":\"老李\",\"isStaredFriend\":true}");
        // Not starred: the star list leaves it out.
        addPatient("{\"friendId\":2003,\"name\":\"韩梅\",\"sex\":2}");
        openTabs("");
        PatientImpl patients = new PatientImpl();
        // Patients are saved in the background after the tabs open, so the table is polled until
        // 2002 appears before anything is read.
        await(() -> patients.getPatient(2002) != null);
        PatientEntity first = patients.getPatient(2001);
        assertEquals("王芳", first.name);
        assertEquals("FEMALE", first.gender);
        assertEquals("a1", first.avater);
        assertTrue(first.is_star);
        PatientEntity second = patients.getPatient(2002);
        // 2002 has a memo, so getUserName returns the memo rather than the name.
        assertEquals("老李", second.getUserName());
        // 2003 was not starred, so the table never gets a row for it.
        assertNull(patients.getPatient(2003));
    }

    @Test
    public void patientListKeepsTheMemoNameGiven() throws Exception {
        // With three patients and one of them WAITING, the two tabs must read 3 and 1.
        addPatient("{\"friendId\":2001,\"name\":\"王芳\",\"sex\":2,\"age\":30}");
        addPatient("{\"friendId\":2002,\"name\":\"李雷\",\"sex\":1,\"age\":41}");
        addPatient("{\"friendId\":2003,\"name\":\"韩梅\",\"sex\":2,\"consultStatus\":\"WAITING\"}");
        openTabs("");
        // Nothing in the app opens the patient list; ExecuteSchemeUtil's page call does.
        ExecuteSchemeUtil.startPageAppointmentDiagnose(AppStartTest.shown);
        assertEquals("PatientReconsultActivity", follow(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).get(0));
        Activity list = AppStartTest.shown;
        // All patients on one tab, the one waiting for a consultation on the other.
        await(() -> AppStartTest.visibleTexts(list.getWindow().getDecorView()).containsAll(List.of("王芳", "李雷",
                "全部患者(3人)", "待面诊患者(1人)")));
        // Each row has its own tv_remark_deal, and a search from the activity would return the
        // first row's. The button is therefore looked up inside the row holding the name.
        View row = rowOf(find(list.getWindow().getDecorView(), "李雷"));
        row.findViewById(R.id.tv_remark_deal).performClick();
        assertEquals("PatientMemoActivity", follow(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).get(0));
        Activity memo = AppStartTest.shown;
        EditText name = memo.findViewById(R.id.et_memo_name);
        // With no memo stored, the editor opens filled with the patient's name.
        assertEquals("李雷", name.getText().toString());
        // A name with a space inside is refused.
        name.setText("老 李");
        memo.findViewById(R.id.title_bar_btn_right).performClick();
        assertEquals(memo.getString(R.string.PU_BST000457), ShadowToast.getTextOfLatestToast());
        name.setText("老李");
        memo.findViewById(R.id.title_bar_btn_right).performClick();
        // The screen finishes only after saving is done, which happens asynchronously.
        await(memo::isFinishing);
        // The memo is read back from the gateway by user id 2002, not from the local table, so the
        // check covers what was sent.
        String stored = SyncApiRequest.performGateWayRequest(new JkRequest.Builder().apiName("docplatform.getMessageFriendByUserId")
                .params("userId", "2002").build()).getContent();
        assertTrue(stored, stored.contains("\"memo\":\"老李\""));
    }

    /**
     * 个人资料 → 基本信息: the name is changed in its editor (an empty one cannot be confirmed), the
     * department on the department page, and both are saved to the profile.
     */
    @Test
    public void theBasicInformationTakesANewNameFromItsEditor() throws Exception {
        // Seeds hospital 3 with departments 5 and 6; the profile below starts on 5, and the page
        // later offers 6.
        post("/stub/config?group=hospitals", "text/plain", ("[{\"hospitalId\":3,\"hospitalName\":\"协和医院\",\"departments\":["
                + "{\"id\":5,\"name\":\"心内科\"},{\"id\":6,\"name\":\"神经内科\"}]}]").getBytes(StandardCharsets.UTF_8));
        // Approved (no reviewer here decides), so the basic information can be edited.
        AppStartTest.sendForm("{\"name\":\"张医生\",\"gender\":\"MALE\",\"jobTitle\":\"ATTENDING_PHYSICIAN\",\"status\":\"ACTIVE\","
                + "\"provCode\":\"110000\",\"cityCode\":\"110100\",\"hospitalId\":3,\"hospitalName\":\"协和医院\",\"departmentId\":5,"
                + "\"departmentName\":\"心内科\",\"deptTelephone\":\"01065295114\"}");
        assertEquals("MainActivity", LiveRoomTest.last(follow(launcher())));
        Application app = RuntimeEnvironment.getApplication();
        // After the opening tap, the row tap must start BasicInfoActivity and nothing else.
        Activity basic = openFromPersonalSettings(R.id.layout_basic_info, "BasicInfoActivity");
        assertTrue(AppStartTest.visibleTexts(basic.getWindow().getDecorView()).containsAll(List.of("张医生", "协和医院", "01065295114")));
        basic.findViewById(R.id.layout_name).performClick();
        // The tap only records an intent; the editor is built from it so that it opens with the
        // current name.
        Intent editing = shadowOf(app).getNextStartedActivity();
        Activity editor = Robolectric.buildActivity(EditTextActivity.class, editing).setup().get();
        EditText name = editor.findViewById(R.id.editText);
        assertEquals("张医生", name.getText().toString());
        name.setText("");
        // An empty name disables confirm rather than showing an error after a tap.
        assertFalse(editor.findViewById(R.id.title_bar_btn_right).isEnabled());
        name.setText("王医生");
        editor.findViewById(R.id.title_bar_btn_right).performClick();
        // receiveResult hands the editor's result code and intent to the basic screen as a reply
        // to the editing request, as onActivityResult would.
        shadowOf(basic).receiveResult(editing, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        assertTrue(AppStartTest.visibleTexts(basic.getWindow().getDecorView()).contains("王医生"));
        // The hospital's department page: the doctor taps 神经内科 (Robolectric runs no script).
        basic.findViewById(R.id.layout_department).performClick();
        Intent page = shadowOf(app).getNextStartedActivity();
        // The page's HTML is fetched directly from the web_url extra, because no script runs to
        // render the department list.
        String html;
        try (InputStream in = new URL(page.getStringExtra("web_url")).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // Captures the href of the anchor whose text is exactly 神经内科, the department id 6 seeded
        // above.
        Matcher link = Pattern.compile("href=\"([^\"]+)\">神经内科<").matcher(html);
        assertTrue(link.find());
        Activity departments = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        WebView web = departments.findViewById(R.id.web_view);
        // Passing the link to the page's WebViewClient stands for the tap: the client is where the
        // screen sees the chosen department.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.group(1));
        // Idling runs whatever the client posted, so the page's result is set before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(basic).receiveResult(page, shadowOf(departments).getResultCode(), shadowOf(departments).getResultIntent());
        assertTrue(AppStartTest.visibleTexts(basic.getWindow().getDecorView()).contains("神经内科"));
        // Save sends both changes together; the screen finishes once the gateway has answered.
        basic.findViewById(R.id.title_bar_btn_right).performClick();
        await(basic::isFinishing);
        String stored = SyncApiRequest.performGateWayRequest(new JkRequest.Builder().apiName("docplatform.getDoctorInfoV2").build()).getContent();
        assertTrue(stored, stored.contains("\"name\":\"王医生\"") && stored.contains("\"departmentName\":\"神经内科\""));
    }

    /** 我的 → 个人资料, then that row: the screen it opens, which must be the named one. */
    private static Activity openFromPersonalSettings(int row, String screen) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppStartTest.shown.findViewById(R.id.btn_mine).performClick();
        AppStartTest.shown.findViewById(R.id.iv_menu_studio_info).performClick();
        assertEquals(List.of("PersonalSettingActivity"), follow(shadowOf(app).getNextStartedActivity()));
        AppStartTest.shown.findViewById(row).performClick();
        assertEquals(List.of(screen), follow(shadowOf(app).getNextStartedActivity()));
        return AppStartTest.shown;
    }

    /**
     * 个人资料 → 认证信息 of a doctor whose certification was refused: without a service price the
     * certification sends them to the price screen (duration, and whole yuan of at least 1) first.
     */
    @Test
    public void thePriceEditorTakesWholeYuan() throws Exception {
        // Seeds two durations: code 1 with description 15 and code 2 with description 30. Position
        // 1 in the list below is therefore 30.
        post("/stub/config?group=doctor.famousItems", "text/plain",
                "[{\"itemCode\":\"1\",\"itemDesc\":\"15\"},{\"itemCode\":\"2\",\"itemDesc\":\"30\"}]".getBytes(StandardCharsets.UTF_8));
        // A NOT_PASS status with licence data and hospital 3, department 5, but no price:
        // submitting the certification first asks for a price.
        openTabs(",\"status\":\"NOT_PASS\",\"avatar\":\"a1\",\"licensePhoto\":\"l1\",\"identityCode\":\"110101198001010011\","
                + "\"credentials\":\"P-2024-001\",\"licenseNo\":\"A-2024-001\",\"hospitalId\":3,\"departmentId\":5");
        Application app = RuntimeEnvironment.getApplication();
        Activity auth = openFromPersonalSettings(R.id.layout_auth_info, "AuthInfoActivity");
        auth.findViewById(R.id.title_bar_btn_right).performClick();
        // The dialog appears only after the gateway replies, so the test waits until it exists and
        // is showing.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("您还未设置服务价格，请先设置", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent pricing = shadowOf(app).getNextStartedActivity();
        Activity prices = Robolectric.buildActivity(ServicePriceActivity.class, pricing).setup().get();
        prices.findViewById(R.id.layout_service_minutes).performClick();
        Intent choosing = shadowOf(app).getNextStartedActivity();
        Activity chooser = Robolectric.buildActivity(ServiceTimeChooserActivity.class, choosing).setup().get();
        ListView durations = chooser.findViewById(R.id.lv_service_time);
        // The durations load from the gateway; a count of 2 means both seeded items arrived.
        await(() -> durations.getCount() == 2);
        // Picks position 1, the item with description 30, which the price screen shows after
        // receiving the chooser's result.
        durations.performItemClick(null, 1, 1);
        shadowOf(prices).receiveResult(choosing, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        prices.findViewById(R.id.layout_service_price).performClick();
        Intent editing = shadowOf(app).getNextStartedActivity();
        Activity editor = Robolectric.buildActivity(EditTextActivity.class, editing).setup().get();
        EditText price = editor.findViewById(R.id.editText);
        View confirm = editor.findViewById(R.id.title_bar_btn_right);
        // Less than one yuan cannot be confirmed.
        price.setText("0");
        assertFalse(confirm.isEnabled());
        price.setText("45");
        assertTrue(confirm.isEnabled());
        confirm.performClick();
        // The editor returns hundredths of a yuan as a string: 45 yuan × 100 = "4500", and the
        // price screen shows it as 45元.
        assertEquals("4500", shadowOf(editor).getResultIntent().getStringExtra(Preference.EXTRA_SELECT_CURRENT_VALUE));
        shadowOf(prices).receiveResult(editing, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        assertTrue(AppStartTest.visibleTexts(prices.getWindow().getDecorView()).containsAll(List.of("30", "45元")));
        // Submitting the price finishes the screen and toasts success once the gateway accepts it.
        prices.findViewById(R.id.title_bar_btn_right).performClick();
        await(prices::isFinishing);
        assertEquals("服务价格提交成功", ShadowToast.getTextOfLatestToast());
        // The price's partial form left the hospital and department as they were.
        assertEquals("3/5", Peek.profile(gateway, AppStartTest.MOBILE).get("hospitalId") + "/" + Peek.profile(gateway, AppStartTest.MOBILE).get("departmentId"));
        // With the price kept, the certification is submitted for review.
        auth.findViewById(R.id.title_bar_btn_right).performClick();
        // Submission is asynchronous; the stored doctor info is polled until its status reads
        // COMMITTED.
        await(() -> "COMMITTED".equals(DoctorInfoManager.get().getDoctorInfo().status));
        // The kept price is the 4500 hundredths from the editor, paired with the duration
        // description 30.
        assertEquals(4500, DoctorInfoManager.get().getDoctorInfo().prices.get(0).price);
        assertEquals("30", DoctorInfoManager.get().getDoctorInfo().prices.get(0).priceTypeDesc);
    }

    /** The text view that shows the text, or null. */
    private static TextView find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The list row holding the view. */
    private static View rowOf(View v) {
        // The loop stops at the ListView's direct child, which is the row. v must sit inside a
        // ListView, or the walk runs past the view tree.
        while (!(v.getParent() instanceof ListView)) {
            v = (View) v.getParent();
        }
        return v;
    }


    @Test
    public void waitingConsultationLightsTheBottomBarDot() throws Exception {
        // This patient has no consultStatus, so nothing is waiting.
        addPatient("{\"friendId\":2001,\"name\":\"王芳\"}");
        openTabs("");
        // No consultation waiting: no dot (follow waits out the start's replies).
        assertFalse(AppStartTest.shown.findViewById(R.id.iv_dot).isShown());
        // Adding a WAITING patient and opening the tabs again from the launcher reloads the list,
        // which now has one consultation waiting.
        addPatient("{\"friendId\":2002,\"name\":\"李雷\",\"consultStatus\":\"WAITING\"}");
        openTabs("");
        // The dot shows only after the reload has answered, so the test waits for it.
        await(() -> AppStartTest.shown.findViewById(R.id.iv_dot).isShown());
    }

    @Test
    public void homeBallCountsThePatientMessagesNotSeen() throws Exception {
        // Both services are seeded with status 1, and the test expects both names on the home tab.
        post("/stub/config?group=doctor.services", "text/plain", ("[{\"serviceCode\":\"100000004\",\"serviceName\":\"患者管理\",\"serviceStatus\":1},"
                + "{\"serviceCode\":\"100000001\",\"serviceName\":\"图文咨询\",\"serviceStatus\":1}]").getBytes(StandardCharsets.UTF_8));
        String user = "/stub/notification?user=" + MobileApiConfig.getInstance().getUserId();
        // Two action-119 notifications make the expected count 2. The action-120 one below must
        // not add to it.
        post(user, "application/json", "{\"action\":119,\"tit\":\"患者留言\"}".getBytes(StandardCharsets.UTF_8));
        post(user, "application/json", "{\"action\":119,\"tit\":\"患者留言\"}".getBytes(StandardCharsets.UTF_8));
        // Another action's notification is not a patient message.
        post(user, "application/json", "{\"action\":120,\"tit\":\"系统通知\"}".getBytes(StandardCharsets.UTF_8));
        openTabs("");
        // The count view may not exist until the home services load, so the test checks that it
        // exists before checking that it is shown.
        await(() -> AppStartTest.shown.findViewById(R.id.tv_unread_count) != null
                && AppStartTest.shown.findViewById(R.id.tv_unread_count).isShown());
        assertEquals("2", ((TextView) AppStartTest.shown.findViewById(R.id.tv_unread_count)).getText().toString());
        assertTrue(AppStartTest.visibleTexts(AppStartTest.shown.getWindow().getDecorView()).containsAll(List.of("患者管理", "图文咨询")));

        // Tapping the ball marks the messages seen; only a later one counts on the next start.
        AppStartTest.shown.findViewById(R.id.service_ball_layout).performClick();
        await(() -> !AppStartTest.shown.findViewById(R.id.tv_unread_count).isShown());
        // The last seen message id is kept per user in the home_page preferences under
        // patient_manager_last_mid_ plus the user id. The default 0 means nothing is stored, so a
        // positive value shows the tap recorded one.
        SharedPreferences seen = RuntimeEnvironment.getApplication().getSharedPreferences("home_page", Context.MODE_PRIVATE);
        await(() -> seen.getLong("patient_manager_last_mid_" + MobileApiConfig.getInstance().getUserId(), 0) > 0);
        // Only this message is newer than the stored id, so after the restart the ball counts 1.
        post(user, "application/json", "{\"action\":119,\"tit\":\"患者留言\"}".getBytes(StandardCharsets.UTF_8));
        openTabs("");
        await(() -> AppStartTest.shown.findViewById(R.id.tv_unread_count).isShown());
        assertEquals("1", ((TextView) AppStartTest.shown.findViewById(R.id.tv_unread_count)).getText().toString());
    }

    @Test
    public void studioCardShowsTheQrCodesOnTwoTabs() throws Exception {
        // Without a WeChat code the tab bar is hidden and the app's own code shows.
        Activity plain = openCard("");
        // The tab bar is hidden only after the profile loads, so the test waits for GONE.
        await(() -> plain.findViewById(android.R.id.tabhost).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, plain.findViewById(R.id.pingan_iv).getVisibility());
        assertNotNull(((ImageView) plain.findViewById(R.id.pingan_iv)).getDrawable());
        // The number the platform issued the doctor.
        assertEquals(String.format("医生编号：%08d", MobileApiConfig.getInstance().getUserId()),
                ((TextView) plain.findViewById(R.id.doctor_number_tv)).getText().toString());

        // A WeChat code address in the profile brings the tab bar back and loads that image on its
        // own tab.
        Activity card = openCard(",\"weiXinQrcodeUrl\":\"http://127.0.0.1:18080/image/public/wx\"");
        await(() -> card.findViewById(R.id.wechat_iv).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, card.findViewById(android.R.id.tabhost).getVisibility());
        TabHost tabs = card.findViewById(android.R.id.tabhost);
        // Both tabs with their labels (view_tab); the WeChat one first.
        assertTrue(AppStartTest.visibleTexts(tabs).containsAll(List.of(card.getString(R.string.pingan_2_2_hm_zhuanxin_minipro_only),
                card.getString(R.string.BST000378))));
        // Tag "0" is the WeChat tab, which is selected when the card opens.
        assertEquals("0", tabs.getCurrentTabTag());
        // Robolectric's TabHost shadow keeps the tab views out of the TabWidget, so the tab is
        // chosen the way its click does.
        tabs.setCurrentTabByTag("1");
        // On tab "1" the app's own code is visible, and the WeChat image turns INVISIBLE, not
        // GONE.
        assertEquals(View.VISIBLE, card.findViewById(R.id.pingan_iv).getVisibility());
        assertEquals(View.INVISIBLE, card.findViewById(R.id.wechat_iv).getVisibility());
        assertEquals(card.getString(R.string.BST000170), ((TextView) card.findViewById(R.id.scan_tv)).getText().toString());
    }

    /**
     * Opens the tabs with the given extra profile fields, taps the studio card and returns the QR
     * screen reached. follow must put QrCodeActivity first.
     */
    private static Activity openCard(String extraProfile) throws Exception {
        openTabs(extraProfile);
        AppStartTest.shown.findViewById(R.id.iv_menu_studio_card).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("QrCodeActivity", follow(next).get(0));
        return AppStartTest.shown;
    }

    @Test
    public void shareSheetHandsTheShareToWeChat() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Every share result broadcast is collected in order, so results.get(0) and get(1) match
        // the first and second share attempts.
        List<Intent> results = new ArrayList<>();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                results.add(intent);
            }
        }, new IntentFilter(ShareResultConstants.ACTION));
        // The video pages' share panel opens the sheet with the page to share.
        SharePanel panel = new SharePanel(app);
        panel.setShareData("健康讲座 第1期", "讲座内容", uploadPicture(), "http://127.0.0.1:18080/v?id=1&a=b", null, null, "video");
        // SENT is cleared so that index 0 below is the request this test causes.
        WXAPIFactory.SENT.clear();
        // Without WeChat on the phone the share fails.
        panel.showPanel(null);
        assertEquals(List.of("SnsShareActivity"), follow(shadowOf(app).getNextStartedActivity()));
        AppStartTest.shown.findViewById(R.id.wx_pyq).performClick();
        await(() -> !results.isEmpty());
        // The default of -1 makes a missing code extra fail the comparison.
        assertEquals(ShareConstants.SNS_RESULT_FAILED, results.get(0).getIntExtra(ShareResultConstants.EXTRA_CODE, -1));
        assertEquals("微信未安装", results.get(0).getStringExtra(ShareResultConstants.EXTRA_MESSAGE));
        // After a failed share, the sheet finishes itself.
        assertTrue(AppStartTest.shown.isFinishing());
        // With WeChat installed, the moments get the page with its title, text and image.
        installWeChat();
        panel.showPanel(null);
        assertEquals(List.of("SnsShareActivity"), follow(shadowOf(app).getNextStartedActivity()));
        AppStartTest.shown.findViewById(R.id.wx_pyq).performClick();
        // The second result shows the share reached the WeChat API; the request itself is checked
        // next.
        await(() -> results.size() == 2);
        assertEquals(ShareConstants.SNS_RESULT_SUCCESS, results.get(1).getIntExtra(ShareResultConstants.EXTRA_CODE, -1));
        SendMessageToWX.Req sent = (SendMessageToWX.Req) WXAPIFactory.SENT.get(0);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, sent.scene);
        assertEquals("http://127.0.0.1:18080/v?id=1&a=b", ((WXWebpageObject) sent.message.mediaObject).webpageUrl);
        assertEquals("健康讲座 第1期", sent.message.title);
        assertEquals("讲座内容", sent.message.description);
        // The thumbnail comes from the uploaded picture, so it must hold some bytes.
        assertTrue(sent.message.thumbData.length > 0);
        // Share data that is not JSON closes the sheet without sharing.
        Activity sheet = Robolectric.buildActivity(SnsShareActivity.class,
                new Intent(app, SnsShareActivity.class).putExtra("data", "not json")).setup().get();
        // Data that is not JSON finishes the sheet during setup.
        assertTrue(sheet.isFinishing());
        // Still two results: the bad sheet broadcast nothing.
        assertEquals(2, results.size());
    }

    /** Uploads a picture to the file gateway; its address there. */
    static String uploadPicture() throws Exception {
        // Builds a single-part multipart body by hand around a 300×200 PNG and posts it to /upload
        // with the session token. The address returned is the gateway's public image path plus the
        // key from the reply.
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        android.graphics.Bitmap.createBitmap(300, 200, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        String boundary = "b0undary";
        java.io.ByteArrayOutputStream body = new java.io.ByteArrayOutputStream();
        body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"p.png\"\r\n"
                + "Content-Type: image/png\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        body.write(png.toByteArray());
        body.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        // The reply is JSON that maps the file name to its key. The regex keeps only that value,
        // so a reply of {"p.png":"k1"} gives k1. If the pattern does not match, the whole reply is
        // returned unchanged.
        String key = post("/upload?_tk=" + MobileApiConfig.getInstance().getUserToken(), "multipart/form-data; boundary=" + boundary,
                body.toByteArray()).replaceAll(".*\"p.png\":\"([^\"]+)\".*", "$1");
        return "http://127.0.0.1:18080/image/public/" + key;
    }

    /** Puts WeChat on the phone. */
    static void installWeChat() {
        // Only the WeChat package name and an ApplicationInfo with the same name are set, so the
        // share sheet finds the package as installed.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = weChat.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    @Test
    public void pdfByFileKeyLoadsTheStoredFile() throws Exception {
        String boundary = "b0undary";
        // A tiny body starting with %PDF-1.4 is uploaded under the name report.pdf. Its key is
        // pulled from the reply in the same way as in uploadPicture.
        String body = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"report.pdf\"\r\n"
                + "Content-Type: application/pdf\r\n\r\n%PDF-1.4 report\r\n--" + boundary + "--\r\n";
        String reply = post("/upload?_tk=" + MobileApiConfig.getInstance().getUserToken(),
                "multipart/form-data; boundary=" + boundary, body.getBytes(StandardCharsets.UTF_8));
        String key = reply.replaceAll(".*\"report.pdf\":\"([^\"]+)\".*", "$1");
        // Only the app start matters here; the path it returns is not needed.
        launcher();

        // Type 1 names the file by its gateway key; the viewer turns the key into an address
        // carrying the session token.
        PDFViewerActivity viewer = openPdf(key);
        await(() -> pdfUrl(viewer).contains(key + "?_tk="));
        // Opened again by its address, the copy kept from that download shows at once.
        await(() -> com.pingan.doctor.ui.activities.pdf.PDFHelper.INSTANCE.hasAlreadyDownload(pdfUrl(viewer)));
        Robolectric.buildActivity(PDFViewerActivity.class, new Intent(RuntimeEnvironment.getApplication(), PDFViewerActivity.class)
                .putExtra("type", 0).putExtra("url", pdfUrl(viewer))).setup();
        // A key the file gateway does not hold shows the error view.
        PDFViewerActivity missing = openPdf("no-such-key");
        await(() -> missing.findViewById(R.id.rl_load_error).getVisibility() == View.VISIBLE);
        // For a key the gateway lacks, the viewer shows rl_load_error, and its stored address is
        // not one built from that key.
        assertFalse(pdfUrl(missing).contains("no-such-key"));
    }

    private static PDFViewerActivity openPdf(String key) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PDFViewerActivity.class)
                .putExtra("type", 1).putExtra("tfs", key).putExtra("title", "报告");
        return Robolectric.buildActivity(PDFViewerActivity.class, intent).setup().get();
    }

    private static String pdfUrl(PDFViewerActivity viewer) {
        // mPdfUrl is a private field, so it is read by reflection. A lookup failure becomes an
        // AssertionError, which fails the test without a checked exception.
        try {
            java.lang.reflect.Field f = PDFViewerActivity.class.getDeclaredField("mPdfUrl");
            f.setAccessible(true);
            return (String) f.get(viewer);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
