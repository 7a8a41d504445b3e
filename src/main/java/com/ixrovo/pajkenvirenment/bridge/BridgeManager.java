/*
 * Process-wide registry of module bridge objects, reached through getInstance, where modules
 * register bridges and other modules look up a bridge by type.
 */
package com.ixrovo.pajkenvirenment.bridge;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 模块之间的桥接管理器
 *
 */
public class BridgeManager {

    private List<IModuleBridge> mBridgeList = new ArrayList<>();

    private BridgeManager() {
    }

    /**
     * The holder class creates the single instance the first time getInstance is called.
     */
    private static class SingletonHolder {
        private static final BridgeManager INSTANCE = new BridgeManager();
    }

    public static final BridgeManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Skips null arguments; registering the same bridge twice adds it twice.
     */
    public void register(IModuleBridge... moduleBridges) {
        for (IModuleBridge moduleBridge : moduleBridges) {
            if (moduleBridge != null) {
                mBridgeList.add(moduleBridge);
            }
        }
    }

    /**
     * Returns the first registered bridge that implements IBuildConfigBridge, in registration
     * order, or null if none does.
     */
    public IBuildConfigBridge getBudildConfigModule() {
        IBuildConfigBridge result = null;
        for (IModuleBridge m : mBridgeList) {
            if (m instanceof IBuildConfigBridge) {
                result = (IBuildConfigBridge) m;
                break;
            }
        }

        return result;
    }
}
