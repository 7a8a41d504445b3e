package framework.infra.env;

import com.ixrovo.pajkenvirenment.bridge.BridgeManager;

/**
 * The build's environment, from the build config bridge: 0 dev, 1 test, 3 pre, 4 prod.
 */
public class EnvManager {

    public static int getEnvType() {
        return BridgeManager.getInstance().getBudildConfigModule().envType();
    }
}
