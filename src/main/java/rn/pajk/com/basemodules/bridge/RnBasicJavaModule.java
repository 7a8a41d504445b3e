/*
 * Base React Native module that forwards named calls to a BridgeExecutor taken from the shared
 * ExecutorCache, keyed by executor id and executor name. initialize fetches the executor and
 * initializes it, executor() relays calls while one is set, and onCatalystInstanceDestroy destroys
 * it, removes it from the cache and clears the field. Calls made before initialize or after
 * destroy are silently dropped.
 */
package rn.pajk.com.basemodules.bridge;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

/**
 * RN基本的原生Module类
 */
public abstract class RnBasicJavaModule
        extends ReactContextBaseJavaModule {

    private BridgeExecutor executor;

    public RnBasicJavaModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * Subclasses that keep this default all share this name in the cache key and are told apart
     * only by their executor id.
     */
    public String getExecutorName() {
        return "RnBasicJavaModule";
    }

    public abstract long getExecutorId();

    protected void executor(String methodName, Object... objs) {
        if (executor != null) {
            // The module name goes first so the executor can tell which module the method name
            // belongs to.
            executor.executor(getName(), methodName, objs);
        }
    }

    @Override
    public void initialize() {
        super.initialize();
        // The null check stops a repeated initialize from fetching a new executor, but init below
        // still runs on every call.
        if (executor == null) {
            ExecutorCache cache = ExecutorCacheProvider.getCache();
            executor = cache != null ? cache.get(getExecutorId(), getExecutorName()) : null;
        }
        if (executor != null) {
            executor.init(getReactApplicationContext());
        }
    }

    @Override
    public void onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy();
        if (executor != null) {
            executor.destroy(getReactApplicationContext());
            ExecutorCache cache = ExecutorCacheProvider.getCache();
            if (cache != null) {
                // The cache is keyed the same way as in initialize, so getExecutorId must return
                // the same value for the module's whole lifetime.
                cache.delete(getExecutorId(), getExecutorName());
            }
            executor = null;
        }
    }
}
