package framework.common.base;

import android.app.Application;

import com.pingan.doctor.data.ConfigManager;
import com.pingan.doctor.main.PriDocApplication;

/**
 * Start-up work run once from Application.onCreate: environment settings (gateway context, image
 * loader) and the gateway client.
 */
public final class BaseInitializer {

    private BaseInitializer() {
    }

    public static void init(Application application) {
        ConfigManager.init(application);
        PriDocApplication.initJKConfigManagerOnly();
    }
}
