package com.pingan.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.ixrovo.hm.sdk.android.util.Preference;
import com.pingan.doctor.push.MainDispatcher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stub.gateway.GatewayStandIn;

/**
 * A web deep link that carries a pajk://im/main link, opened while the app is not running: the
 * manifest gives it to MainDispatcher, which keeps the link and starts the app; once the signed-in
 * doctor's main screen is up, the link opens the chat with that patient.
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {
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
    public void webDeepLinkStartsTheAppThenOpensTheChat() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Preference.setAppFirstStart(app);
        AppStartTest.logIn();
        AppStartTest.sendForm("{\"name\":\"张医生\",\"gender\":\"MALE\",\"jobTitle\":\"主治医师\"}");
        AppStartTest.launcher(); // grants what the app asks for

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("doctorplatform://deeplink.example/deeplink?url="
                + Uri.encode("pajk://im/main?content={'userid':10086}")));
        ResolveInfo target = app.getPackageManager().resolveActivity(link, 0);
        assertNotNull("no screen in the manifest takes the deep link", target);
        String cls = target.activityInfo.targetActivity != null ? target.activityInfo.targetActivity : target.activityInfo.name;
        assertEquals(MainDispatcher.class.getName(), cls);
        link.setComponent(new ComponentName(app, cls));

        List<String> screens = AppStartTest.follow(link);
        assertEquals(List.of("MainDispatcher", "SplashActivity", "LogoActivity", "WelcomeActivity", "MainActivity", "ImChatDetailActivity"), screens);
        assertEquals(10086L, AppStartTest.shown.getIntent().getLongExtra("key_patient_id", 0));
    }
}
