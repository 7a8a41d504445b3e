package com.pingan.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.facebook.soloader.SoLoader;
import com.ixrovo.component.tracker.EventTracker;
import com.ixrovo.download.PajkDownloadManager;
import com.ixrovo.reactnative.download.DLPluginDownloadService;
import com.ixrovo.reactnative.download.PluginTaskStore;
import com.pingan.doctor.manager.SchemeManager;
import com.pingan.rn.download.RnPluginProgressActivity;
import com.pingan.rn.upgrade.RnUpgradeChecker;
import com.ixrovo.reactnative.download.MessageListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import stub.gateway.GatewayStandIn;

/**
 * React Native plug-ins fetched from the update server's list (the gateway stand-in's), analytics
 * uploads and the Flutter home. The system's parts are played here: the download service runs as
 * the system runs it (each startService reaches onStartCommand, binding hands over its binder),
 * and the system's download manager fetches each enqueued address.
 */
@RunWith(RobolectricTestRunner.class)
public class RnPluginUpdateTest {
    static final String PICTOR = "RN_PADP_Medical_Pictor";
    private final GatewayStandIn gateway = new GatewayStandIn();
    private ServiceController<DLPluginDownloadService> service;

    @Before
    public void setUp() throws Exception {
        gateway.start(18080);
        newDownloadProcess();
        service = bindDownloadService();
    }

    /**
     * This test's app is a new process: the download service binding, the download manager and the
     * download-complete receiver that the plug-in download keeps for its process were an earlier
     * test's app's.
     */
    static void newDownloadProcess() throws Exception {
        shadowOf(Looper.getMainLooper()).idle(); // the app start's check has bound the download service
        for (String name : new String[] {"mService", "mPendingListener"}) {
            Field field = MessageListener.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(MessageListener.getInstance(), null);
        }
        Field bound = MessageListener.class.getDeclaredField("mBound");
        bound.setAccessible(true);
        bound.set(MessageListener.getInstance(), false);
        Field manager = PajkDownloadManager.class.getDeclaredField("sInstance");
        manager.setAccessible(true);
        manager.set(null, null);
        Field receiver = PluginTaskStore.class.getDeclaredField("mCompleteReceiver");
        receiver.setAccessible(true);
        receiver.set(PluginTaskStore.getInstance(), null);
    }

    @After
    public void tearDown() {
        gateway.stop();
    }

    /** The system's part of binding: the download service, created, hands over its binder. */
    static ServiceController<DLPluginDownloadService> bindDownloadService() {
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent(app, DLPluginDownloadService.class);
        ServiceController<DLPluginDownloadService> created = Robolectric.buildService(DLPluginDownloadService.class, bind).create();
        shadowOf(app).setComponentNameAndServiceForBindService(bind.getComponent(), created.get().onBind(bind));
        return created;
    }

    static String link(String pluginId, String component) {
        return "pajk://rn/open?content=" + Uri.encode("{\"pluginid\":\"" + pluginId + "\",\"moduleid\":\"index\",\"componentname\":\"" + component + "\"}");
    }

    /** What the stand-in's operator does: holds a plug-in version (a zip with its bundle). */
    static void hold(String pluginId, String version, String bundle) throws Exception {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("index.android.bundle"));
            out.write(bundle.getBytes(StandardCharsets.UTF_8));
        }
        HttpURLConnection post = (HttpURLConnection) new URL("http://127.0.0.1:18080/stub/rnplugin?pluginId=" + pluginId + "&version=" + version).openConnection();
        post.setDoOutput(true);
        try (OutputStream out = post.getOutputStream()) {
            out.write(zip.toByteArray());
        }
        assertEquals(200, post.getResponseCode());
    }

    /** The system's part of startService: each start (those carry the plug-in id) reaches the service. */
    static void deliverServiceStarts(ServiceController<DLPluginDownloadService> service) {
        Application app = RuntimeEnvironment.getApplication();
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            if (started.hasExtra("pluginId")) {
                service.withIntent(started).startCommand(0, 1);
            }
        }
    }

    /** Opens the link the way the app routes it; answers the screen it starts (not yet created). */
    static Intent open(String link) {
        Application app = RuntimeEnvironment.getApplication();
        SchemeManager.operateUrl(null, app, link);
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("the link opened no screen", next);
        return next;
    }

    @Test
    public void pluginFromTheUpdateListInstallsThenItsPageOpens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Not installed yet: its link opens the download screen.
        assertEquals(RnPluginProgressActivity.class.getName(), open(link(PICTOR, "Pictor")).getComponent().getClassName());

        hold(PICTOR, "2", "/* pictor page */");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the device's storage
        RnUpgradeChecker.INSTANCE.downloadSetting(app); // the check the app makes at start
        deliverServiceStarts(service);
        install(PICTOR, "2");
        assertTrue(new File(PluginTaskStore.getBundlePath(app, PICTOR), "index.android.bundle").exists());
        Intent page = open(link(PICTOR, "Pictor"));
        assertEquals("com.pingan.rn.page.RNInnerIMActivity", page.getComponent().getClassName());
        // The page's host starts React Native, whose native libraries Robolectric cannot load:
        // the host's limit under test.
        Throwable limit = assertThrows(Throwable.class, () -> AppStartTest.follow(page));
        assertTrue(Arrays.stream(limit.getStackTrace()).anyMatch(f -> f.getClassName().equals(SoLoader.class.getName())));

        // A newer version on the server: the next check (the home screen's) fetches it.
        hold(PICTOR, "3", "/* pictor page 3 */");
        RnUpgradeChecker.INSTANCE.check(app);
        deliverServiceStarts(service);
        install(PICTOR, "3");
    }

    /**
     * The system's download manager: once the service has enqueued the version's zip, fetches its
     * address into the destination and says so; then waits for the install.
     */
    static void install(String pluginId, String version) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowDownloadManager dm = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        long[] id = {-1};
        AppStartTest.await(() -> {
            for (long i = 0; i <= dm.getRequestCount() && id[0] < 0; i++) {
                DownloadManager.Request request = dm.getRequest(i);
                if (request != null && shadowOf(request).getUri().getPath().endsWith("/" + pluginId + "/" + version + ".zip")) {
                    id[0] = i;
                }
            }
            return id[0] >= 0;
        });
        DownloadManager.Request request = dm.getRequest(id[0]);
        try (InputStream in = new URL(shadowOf(request).getUri().toString()).openStream()) {
            Files.write(new File(shadowOf(request).getDestination().getPath()).toPath(), in.readAllBytes());
        }
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id[0]));
        AppStartTest.await(() -> version.equals(PluginTaskStore.getVersion(app, pluginId))
                && !PluginTaskStore.getInstance().containsValidTask(pluginId));
    }

    @Test
    public void shownPagesReachTheAnalyticsStandIn() throws Exception {
        Robolectric.buildActivity(RnPluginProgressActivity.class, open(link("RN_PADP_Not_Held", "Home"))).setup();
        EventTracker.create().send(); // no event id: dropped
        EventTracker.create().setEventId("rn_test_event").addParam("n", 1).send();
        String[] received = new String[1];
        AppStartTest.await(() -> {
            try (InputStream in = new URL("http://127.0.0.1:18080/stub/dc").openStream()) {
                received[0] = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            return received[0].contains("rn_test_event") && received[0].contains("RnPluginProgressActivity");
        });
        assertTrue(received[0].contains("\"29\":\"foreground\""));
        assertFalse(received[0].contains("\"29\":\"\""));
    }
}
