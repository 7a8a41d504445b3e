package foundation.infra.config;

import com.ixrovo.component.cofing.EnvConfigManager;
import com.pingan.doctor.bridge.BuildConfigBridge;

import lib.medic.reactnative.consult.core.ConsultAppContext;
import rnkit.common.plugin.consult.app.AppInfoProvider;

/**
 * The app's configuration as the RN layer asks for it: build environment, synced config values
 * and the app id.
 */
public class AppConfig {

    private static final AppConfig INSTANCE = new AppConfig();

    private AppConfig() {
    }

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    /** True when this build runs against the production environment. */
    public static boolean isProd() {
        return BuildConfigBridge.getInstance().envType() == 4;
    }

    /** A synced environment config value; null when the key is unknown. */
    public static String getConfig(String key) {
        return EnvConfigManager.INSTANCE.getConfig(key);
    }

    /** The app id the host registered with the consult kit; "" before it is registered. */
    public String getAppId() {
        AppInfoProvider provider = ConsultAppContext.getInstance();
        return provider == null ? "" : provider.getAppId();
    }
}
