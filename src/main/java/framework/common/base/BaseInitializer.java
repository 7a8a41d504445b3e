package framework.common.base;

import android.app.Application;

import com.ixrovo.component.init.ComponentInitializer;
import com.ixrovo.pajkenvirenment.bridge.BridgeManager;
import com.pingan.doctor.bridge.BuildConfigBridge;
import com.pingan.doctor.consultim.ConsultImManager;
import com.pingan.doctor.data.ConfigManager;
import com.pingan.doctor.main.PriDocApplication;
import com.pingan.doctor.utils.SudokuHelper;

/**
 * Start-up work run once from Application.onCreate: environment settings (gateway context, image
 * loader), the gateway client and the env / URL config.
 */
public final class BaseInitializer {

    private BaseInitializer() {
    }

    public static void init(Application application) {
        ConfigManager.init(application);
        SudokuHelper.init(application);
        PriDocApplication.initJKConfigManagerOnly();
        // Env / URL config: bundled copy first, then the server's (needs the gateway set up above).
        // The config file is picked by the build's env type, read through the build-config bridge.
        if (BridgeManager.getInstance().getBudildConfigModule() == null) {
            BridgeManager.getInstance().register(BuildConfigBridge.getInstance());
        }
        ComponentInitializer.init(application);
        // IM client and XMPP service (reads the gateway app id set up above).
        ConsultImManager.init(application);
    }
}
