package rn.pajk.com.basemodules.bridge;

/**
 * Holds the app's {@link ExecutorCache}, registered once at start.
 */
public final class ExecutorCacheProvider {
    private static volatile ExecutorCache sCache;

    private ExecutorCacheProvider() {
    }

    public static void register(ExecutorCache cache) {
        sCache = cache;
    }

    public static ExecutorCache getCache() {
        return sCache;
    }
}
