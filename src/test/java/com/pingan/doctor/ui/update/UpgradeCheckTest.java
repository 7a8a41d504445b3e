/*
 * Starts a GatewayStandIn HTTP server on port 18080 before each test. It initialises the API
 * configuration, waits for a device token, then POSTs a release to the server's /stub/release
 * route: version 4000000, name 9.9.9, forced upgrade. One test runs the upgrade check and reads
 * back the entity saved in the preferences. The other opens the about screen and waits for it to
 * show the new version. await polls by idling the main looper between short sleeps, so replies
 * that are delivered to the main thread get processed.
 */
package com.pingan.doctor.ui.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkConfigManager;
import com.ixrovo.bricksandroid.framework.Components.BSBaseApplication;
import com.pingan.doctor.R;
import com.pingan.doctor.entities.NewAppVersionEntity;
import com.pingan.doctor.ui.more.AboutActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import stub.gateway.GatewayStandIn;

/** A release published on the gateway stand-in reaches the upgrade check and the about screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BSBaseApplication.class)
public class UpgradeCheckTest {
    private final GatewayStandIn gateway = new GatewayStandIn();

    @Before
    public void setUp() throws Exception {
        gateway.start(18080);
        JkConfigManager.Init();
        // The token is waited for, not read once, so the release post and the tests run only after
        // Init has produced a non-empty device token.
        await(() -> !MobileApiConfig.getInstance().getDeviceToken().isEmpty());
        URL url = new URL("http://127.0.0.1:18080/stub/release");
        HttpURLConnection c = (HttpURLConnection) url.openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("{\"version\":4000000,\"versionName\":\"9.9.9\",\"downloadUrl\":\"http://127.0.0.1:18080/app.apk\","
                    + "\"desc\":\"修复已知问题\",\"size\":1024,\"forceUpgrade\":true,\"installationPackageMd5\":\"0123abcd\"}")
                    .getBytes(StandardCharsets.UTF_8));
        }
        // A 200 reply confirms that the release was accepted before either test starts.
        assertEquals(200, c.getResponseCode());
    }

    @After
    public void tearDown() {
        // Stopping the server after each test frees port 18080 for the next setUp.
        gateway.stop();
    }

    /**
     * Runs up to 500 rounds of main-looper idling with a 20 ms sleep, so it waits about 10 seconds
     * plus idle time. The condition is checked once more at the end, so a condition that became
     * true during the last round still passes; otherwise the test fails with "no reply".
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("no reply", done.getAsBoolean());
    }

    @Test
    public void upgradeCheckKeepsTheNewRelease() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The check's outcome is observed only through what it stores in the upgrade preferences.
        new UpgradeAppImpl(context).checkUpdate(context, false);

        UpgradePreferenceDelegates prefs = new UpgradePreferenceDelegates(context);
        // The wait ends once the stored text contains "9.9.9", the version name posted in setUp.
        await(() -> prefs.getApp_update() != null && prefs.getApp_update().contains("9.9.9"));
        NewAppVersionEntity saved = NewAppVersionEntity.deseries(prefs.getApp_update());
        // The posted fields map onto the entity: version onto versionCode, downloadUrl onto url,
        // forceUpgrade onto forceUpdate.
        assertEquals(4000000, saved.versionCode);
        assertEquals("http://127.0.0.1:18080/app.apk", saved.url);
        assertTrue(saved.forceUpdate);
        // The posted JSON has no silent field, and the saved entity has silent false.
        assertEquals(false, saved.silent);
    }

    @Test
    public void aboutScreenShowsTheNewVersion() throws Exception {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        TextView newVersion = about.findViewById(R.id.verison_text);
        // contentEquals compares the label's CharSequence directly, so the wait ends as soon as
        // the about screen shows 9.9.9.
        await(() -> "9.9.9".contentEquals(newVersion.getText()));
    }
}
