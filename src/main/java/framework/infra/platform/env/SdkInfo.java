package framework.infra.platform.env;

import com.facebook.react.modules.systeminfo.ReactNativeVersion;

import java.util.Map;

/**
 * Versions the RN bridge reports to JS (RNSDKVersion constants): the React Native SDK the pages
 * run on, and the app's RN base-module layer (rn.pajk.com.basemodules).
 */
public final class SdkInfo {

    public static final String SDK_VERSION = reactNativeVersion();

    public static final String FOUNDATION_VERSION = "1.0.0";

    private SdkInfo() {
    }

    private static String reactNativeVersion() {
        Map<String, Object> v = ReactNativeVersion.VERSION;
        return v.get("major") + "." + v.get("minor") + "." + v.get("patch");
    }
}
