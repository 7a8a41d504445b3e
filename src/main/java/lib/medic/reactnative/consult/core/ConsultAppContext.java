package lib.medic.reactnative.consult.core;

import rnkit.common.plugin.consult.app.AppInfoProvider;

/**
 * Holds the host app's info provider for the RN consult kit.
 */
public class ConsultAppContext {

    private static volatile AppInfoProvider sAppInfoProvider;

    public static void setAppInfoProvider(AppInfoProvider provider) {
        sAppInfoProvider = provider;
    }

    /** The registered provider; null until the host app sets one. */
    public static AppInfoProvider getInstance() {
        return sAppInfoProvider;
    }

    /** The kit ships inside the app, so it carries the app's version. */
    public static String getConsultVersion() {
        AppInfoProvider provider = sAppInfoProvider;
        return provider == null ? "" : provider.getAppVersion();
    }

    public static int getConsultVersionCode() {
        AppInfoProvider provider = sAppInfoProvider;
        return provider == null ? 0 : provider.getAppVersionCode();
    }
}
