package com.pingan.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.ixrovo.reactnative.download.DLPluginDownloadService;
import com.ixrovo.reactnative.download.PluginTaskStore;
import com.pingan.rn.download.RnPluginProgressActivity;
import com.pingan.rn.upgrade.RnUpgradeChecker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.ArrayList;
import java.util.List;

import stub.gateway.GatewayStandIn;

/**
 * A pajk://rn/open link for an RN page whose plugin is not installed: the scheme router's rn
 * dispatcher (registered at app start) opens the plugin download screen with the plugin and link,
 * which binds the download service, waits for the plugin, then opens its page. The system's parts
 * are played as in {@link RnPluginUpdateTest}.
 */
@RunWith(RobolectricTestRunner.class)
public class RnPluginDownloadTest {
    private final GatewayStandIn gateway = new GatewayStandIn();
    private ServiceController<DLPluginDownloadService> service;

    @Before
    public void setUp() throws Exception {
        gateway.start(18080);
        RnPluginUpdateTest.newDownloadProcess();
        service = RnPluginUpdateTest.bindDownloadService();
    }

    @After
    public void tearDown() {
        gateway.stop();
    }

    /**
     * Two plug-ins' links one after the other, then one the server doesn't hold: each download
     * screen hears the answer for its own plug-in, though the service's start that carries the id
     * reaches it only after the bound service was asked, and a check for no plug-in comes meanwhile.
     */
    @Test
    public void eachDownloadScreenIsAnsweredForItsOwnPlugin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String notes = "RN_PADP_Case_Notes";
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the device's storage
        RnPluginUpdateTest.hold(RnPluginUpdateTest.PICTOR, "1", "/* pictor page */");
        RnUpgradeChecker.INSTANCE.downloadSetting(app); // the check the app makes at start
        RnPluginUpdateTest.deliverServiceStarts(service);
        // Its answer, which comes on its own thread, holds the first plug-in only.
        AppStartTest.await(() -> PluginTaskStore.getInstance().containsValidTask(RnPluginUpdateTest.PICTOR));
        RnPluginUpdateTest.hold(notes, "4", "/* notes page */");

        ActivityController<RnPluginProgressActivity> screen = download(RnPluginUpdateTest.PICTOR, "Pictor");
        RnUpgradeChecker.INSTANCE.check(app); // the main screen's check, for no plug-in, meanwhile
        shadowOf(Looper.getMainLooper()).idle();
        RnPluginUpdateTest.install(RnPluginUpdateTest.PICTOR, "1");
        AppStartTest.await(() -> screen.get().isFinishing());
        assertTrue(started().contains("com.pingan.rn.page.RNInnerIMActivity"));
        RnPluginUpdateTest.deliverServiceStarts(service);
        screen.pause().stop().destroy();

        // The tree holds no page of the second plug-in: once it is in, the screen closes.
        ActivityController<RnPluginProgressActivity> second = download(notes, "Notes");
        RnPluginUpdateTest.install(notes, "4");
        AppStartTest.await(() -> second.get().isFinishing());
        assertEquals("4", PluginTaskStore.getVersion(app, notes));
        assertFalse(started().contains("com.pingan.rn.download.UpdateTipActivity"));
        RnPluginUpdateTest.deliverServiceStarts(service);
        second.pause().stop().destroy();

        ActivityController<RnPluginProgressActivity> missing = download("RN_PADP_Not_Held", "Home");
        AppStartTest.await(() -> missing.get().isFinishing());
        assertTrue(started().contains("com.pingan.rn.download.UpdateTipActivity"));
        assertEquals("-1", PluginTaskStore.getVersion(app, "RN_PADP_Not_Held"));
        missing.pause().stop().destroy();
    }

    /** The screens started since the last call. */
    private static List<String> started() {
        List<String> names = new ArrayList<>();
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            names.add(next.getComponent().getClassName());
        }
        return names;
    }

    /** The download screen the plug-in's link opens, shown. */
    private static ActivityController<RnPluginProgressActivity> download(String pluginId, String component) {
        Intent next = RnPluginUpdateTest.open(RnPluginUpdateTest.link(pluginId, component));
        assertEquals(RnPluginProgressActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(pluginId, next.getStringExtra("plugin_id"));
        return Robolectric.buildActivity(RnPluginProgressActivity.class, next).setup();
    }
}
