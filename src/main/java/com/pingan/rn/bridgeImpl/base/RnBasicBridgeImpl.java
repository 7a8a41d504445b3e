/*
 * Caches bridge executors by module name and by a long key, and creates one on first request
 * through a fixed mapping from module name to executor class. get finds the module's
 * LongSparseArray and returns the cached executor for the key, or builds one, stores it and
 * returns it. delete drops a single key's entry. The map matches module names exactly, but the
 * class is chosen case-insensitively, so names that differ only in case get separate caches.
 */
package com.pingan.rn.bridgeImpl.base;

import android.text.TextUtils;
import android.util.LongSparseArray;

import com.pingan.doctor.main.report.ErrorReporter;

import java.util.HashMap;

import rn.pajk.com.basemodules.bridge.BridgeExecutor;
import rn.pajk.com.basemodules.bridge.ExecutorCache;

public class RnBasicBridgeImpl implements ExecutorCache {
    /**
     * The outer key is the module name exactly as given; the inner key is the caller's long value.
     */
    private final HashMap<String, LongSparseArray<BridgeExecutor>> hashMap = new HashMap<String, LongSparseArray<BridgeExecutor>>();

    /**
     * An empty name or an unknown module is ignored; only the key's entry is removed, and the
     * module's inner array stays even when it becomes empty.
     */
    @Override
    public void delete(long value, String moduleName) {
        if (TextUtils.isEmpty(moduleName)) {
            return;
        }
        LongSparseArray<BridgeExecutor> longSparseArray = hashMap.get(moduleName);
        if (null != longSparseArray) {
            longSparseArray.remove(value);
        }
    }

    /**
     * Returns null for an empty module name. For the same name and key it returns the same cached
     * instance, so any state set on it persists. If anything throws, the error goes to
     * ErrorReporter and the executor built so far, possibly null, is returned without being
     * cached.
     */
    @Override
    public BridgeExecutor get(long val, String moduleName) {
        if (TextUtils.isEmpty(moduleName)) {
            return null;
        }
        BridgeExecutor executor = null;

        try {
            LongSparseArray<BridgeExecutor> longSparseArray = hashMap.get(moduleName);
            if (null != longSparseArray) {
                executor = longSparseArray.get(val);
                if (null != executor) {
                    return executor;
                }
                executor = getExecutorByModuleName(moduleName);
                longSparseArray.put(val, executor);
            } else {
                // The first request for a module creates its inner array before storing the new
                // executor.
                longSparseArray = new LongSparseArray<BridgeExecutor>();
                executor = getExecutorByModuleName(moduleName);
                longSparseArray.put(val, executor);
                hashMap.put(moduleName, longSparseArray);
            }
        } catch (Throwable e) {
            ErrorReporter.instance.record(e, "RnBasicBridgeImpl.get()");
        }

        return executor;
    }

    /**
     * Any name not listed, such as "ApiDispatcher" or "RNEvent", gets a new RnBasicExecutorImpl,
     * which handles several modules itself.
     */
    private BridgeExecutor getExecutorByModuleName(String moduleName) {
        if ("RNScheme".equalsIgnoreCase(moduleName)) {
            return new RnSchemeExecutorImpl();
        } else if ("RNAudioPlayerManager".equalsIgnoreCase(moduleName)) {
            return new RnAudioPlayerExecutorImpl();
        } else if ("LocalMessageAndroid".equalsIgnoreCase(moduleName)) {
            return new RnLocalMessageExecutorImpl();
        } else {
            return new RnBasicExecutorImpl();
        }
    }
}
