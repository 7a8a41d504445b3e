package com.pingan.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.pingan.doctor.manager.SchemeManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A pajk://rn/open link for an RN page whose plugin is not installed: the scheme router's rn
 * dispatcher (registered at app start) opens the plugin download screen with the plugin and link,
 * which binds the download service and stays up.
 */
@RunWith(RobolectricTestRunner.class)
public class RnPluginDownloadTest {

    @Test
    public void rnPageWithoutItsPluginOpensTheDownloadScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String link = "pajk://rn/open?content=" + Uri.encode(
                "{\"pluginid\":\"RN_PADP_Not_Installed\",\"moduleid\":\"index\",\"componentname\":\"Home\"}");
        SchemeManager.operateUrl(null, app, link);
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("the link opened no screen", next);
        assertEquals("com.pingan.rn.download.RnPluginProgressActivity", next.getComponent().getClassName());
        assertEquals("RN_PADP_Not_Installed", next.getStringExtra("plugin_id"));
        // The download screen opens and binds the download service (the system's part: the real
        // service, created, hands over its binder).
        Intent bind = new Intent(app, com.ixrovo.reactnative.download.DLPluginDownloadService.class);
        android.os.IBinder binder = org.robolectric.Robolectric.buildService(
                com.ixrovo.reactnative.download.DLPluginDownloadService.class, bind).create().get().onBind(bind);
        shadowOf(app).setComponentNameAndServiceForBindService(bind.getComponent(), binder);
        java.util.List<String> screens = AppStartTest.follow(next);
        assertEquals(java.util.List.of("RnPluginProgressActivity"), screens);
        org.junit.Assert.assertFalse(AppStartTest.shown.isFinishing());
    }
}
