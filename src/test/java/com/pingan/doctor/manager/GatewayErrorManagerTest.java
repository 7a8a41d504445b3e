/*
 * Sends one request at a time through the async gateway client and reads the raw gateway code from
 * the response. It then runs the main looper until the handler's effect shows: a refilled device
 * token, a toast, or a started screen. The first test reaches -4, -260 and -360 in that order by
 * changing the stored device keys between requests. The second test checks that -360 while the
 * login screen is open starts no screen.
 */
package com.pingan.doctor.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.ASyncApiRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkCallback;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkConfigManager;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkResponse;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.Request.TTDeviceRegisterKey;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.Response.ApiErrorCode;
import com.pingan.doctor.ui.activities.LogoActivity;
import com.pingan.doctor.ui.activities.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import stub.gateway.GatewayStandIn;

/**
 * Gateway error codes from the stand-in (http://127.0.0.1:18080, asset env_online.xml) reach the
 * handler the application registers at start (AppHelper.initJKConfigManager).
 */
@RunWith(RobolectricTestRunner.class)
public class GatewayErrorManagerTest {
    private final GatewayStandIn gateway = new GatewayStandIn();

    @Before
    public void setUp() throws Exception {
        gateway.start(18080);
    }

    @After
    public void tearDown() {
        gateway.stop();
    }

    /**
     * Polls up to 500 times, running queued main-thread work and then sleeping 20 ms, which is
     * about 10 s of sleep. Responses handled off the main thread can then post their results.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * The one-element array lets the anonymous callback hand the response out. The method waits
     * until onRawResponse has filled it, and onComplete is ignored.
     */
    private static int gatewayCodeOf(String api) throws InterruptedException {
        JkResponse[] out = new JkResponse[1];
        ASyncApiRequest.enqueueGateWayRequest(new JkRequest.Builder().apiName(api).build(), new JkCallback<Object>() {
            @Override
            public boolean onRawResponse(JkResponse response) {
                out[0] = response;
                return true;
            }

            @Override
            public void onComplete(int responseCode, Object data) {
            }
        });
        await(() -> out[0] != null);
        return out[0].getGatewayCode();
    }

    @Test
    public void gatewayErrorsAreHandledByTheApp() throws Exception {
        assertTrue(JkConfigManager.GetInstant().getErrorHandler() instanceof GatewayErrorManager);
        MobileApiConfig config = MobileApiConfig.getInstance();
        // Waits for any device registration begun at app start to finish, so it cannot refill the
        // keys after they are cleared.
        await(() -> !TTDeviceRegisterKey.IsWorking());
        // With no device token or seed key, the next request is from an unknown device, which
        // gives -4.
        config.clearDtkAndSeedKey();

        // Unknown device (-4): the handler registers the device again.
        assertEquals(-4, gatewayCodeOf("user.getUserTag"));
        await(() -> !config.getDeviceToken().isEmpty());

        // Bad signature (-260): the handler shows the error.
        String seedKey = config.getSeedKey();
        // The real seed key is saved in seedKey first, because the wrong key causes -260 and the
        // -360 step restores the real one.
        config.saveDeviceKey(config.getDeviceToken(), "not-the-seed-key");
        assertEquals(-260, gatewayCodeOf("user.getUserTag"));
        await(() -> ApiErrorCode.getErrorString(-260).equals(ShadowToast.getTextOfLatestToast()));

        // Not logged in (-360): the open screen goes back to the start screen.
        config.saveDeviceKey(config.getDeviceToken(), seedKey);
        // A plain open Activity gives the handler a screen that is not the login screen to send
        // back.
        Robolectric.buildActivity(Activity.class).setup();
        assertEquals(-360, gatewayCodeOf("user.getUserTag"));
        // peek leaves the intent queued, so the get on the next line still finds it.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LogoActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void aSessionErrorOnTheLoginScreenLeavesItOpen() throws Exception {
        await(() -> !TTDeviceRegisterKey.IsWorking());
        // Here the keys are not cleared. Init runs, and the test waits for a device token, so the
        // request is answered with -360 rather than -4.
        JkConfigManager.Init();
        await(() -> !MobileApiConfig.getInstance().getDeviceToken().isEmpty());
        Robolectric.buildActivity(LoginActivity.class).setup();
        assertEquals(-360, gatewayCodeOf("user.getUserTag"));
        // Runs any work the handler posted before checking that nothing was started.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
