package com.pingan.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkConfigManager;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.SyncApiRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.Request.TTDeviceRegisterKey;
import com.ixrovo.usercenter.sdk.android.NetManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import stub.gateway.GatewayStandIn;

/**
 * The app's gateway client (NetManager -> ASyncApiRequest -> OkHttp) against the gateway stand-in
 * on the address asset env_online.xml gives (http://127.0.0.1:18080), in the app as it starts.
 */
@RunWith(RobolectricTestRunner.class)
public class GatewayTest {
    private static final String MOBILE = "13800000000";
    private final GatewayStandIn gateway = new GatewayStandIn();
    private final List<Integer> gatewayErrors = new CopyOnWriteArrayList<>();
    private final Object[] sms = new Object[1];
    private final Object[] login = new Object[2];

    @Before
    public void setUp() throws Exception {
        gateway.start(18080);
        // The app asks for a device key as it starts.
        await(() -> !TTDeviceRegisterKey.IsWorking());
        registerDevice();
        // Listens in on the error handler the app registered at start, which still handles each error.
        JkConfigManager.IErrorHandler app = JkConfigManager.GetInstant().getErrorHandler();
        JkConfigManager.GetInstant().setErrorHandler(response -> gatewayErrors.add(response.getGatewayCode())
                && app.OnProcessError(response));
    }

    @After
    public void tearDown() {
        gateway.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("no reply", done.getAsBoolean());
    }

    private void registerDevice() throws InterruptedException {
        JkConfigManager.Init();
        await(() -> !MobileApiConfig.getInstance().getDeviceToken().isEmpty());
    }

    private void requestSmsCode() throws InterruptedException {
        NetManager.getInstance(RuntimeEnvironment.getApplication()).doRequestDynamic(MOBILE, "REGISTER",
                (ok, phone, code, errorCode, message) -> sms[0] = ok);
        await(() -> sms[0] != null);
        assertEquals(true, sms[0]);
    }

    private void logIn(String code) throws InterruptedException {
        login[0] = null;
        NetManager.getInstance(RuntimeEnvironment.getApplication()).doUserRegister(MOBILE, code, false,
                (ok, errorCode, message) -> { login[1] = errorCode; login[0] = ok; });
        await(() -> login[0] != null);
    }

    private static String smsCodeSentTo(String mobile) throws Exception {
        try (InputStream in = new URL("http://127.0.0.1:18080/stub/sms?mobile=" + mobile).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void smsCodeLoginLeavesTheAppLoggedIn() throws Exception {
        requestSmsCode();
        logIn(smsCodeSentTo(MOBILE));

        assertEquals(true, login[0]);
        MobileApiConfig config = MobileApiConfig.getInstance();
        assertFalse(config.needLogin());
        // The saved token and device key sign the next call, which the gateway accepts.
        assertEquals(0, SyncApiRequest.performGateWayRequest(new JkRequest.Builder().apiName("user.getUserTag")
                .params("tagName", "privacy_agreement").build()).getApiCode());
        assertTrue(gatewayErrors.isEmpty());
    }

    @Test
    public void gatewayErrorsGoToTheErrorHandlerAndApiErrorsToTheCaller() throws Exception {
        // No device key: the gateway refuses the call (-4) and the app's error handler hears it.
        MobileApiConfig.getInstance().clearDtkAndSeedKey();
        logIn("000000");
        assertEquals(false, login[0]);
        assertEquals(-4, login[1]);
        assertEquals(Integer.valueOf(-4), gatewayErrors.get(0));

        // A wrong SMS code is the API's error (-260): the caller gets it, not the error handler.
        registerDevice();
        requestSmsCode();
        logIn("not-the-code");
        assertEquals(false, login[0]);
        assertEquals(-260, login[1]);
        assertEquals(1, gatewayErrors.size());
        assertTrue(MobileApiConfig.getInstance().needLogin());
    }
}
