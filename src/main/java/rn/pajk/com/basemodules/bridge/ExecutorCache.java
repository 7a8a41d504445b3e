package rn.pajk.com.basemodules.bridge;

/**
 * Executors of the base modules, one per module name and module instance id.
 */
public interface ExecutorCache {
    BridgeExecutor get(long id, String moduleName);

    void delete(long id, String moduleName);
}
