/*
 * Keeps one lazily created instance per BaseManager subclass in a static Hashtable. get builds the
 * instance reflectively on first use, and destroy drops the entry so the next get builds a new
 * one.
 */
package com.pingan.doctor.manager;

import java.util.Hashtable;
import java.util.Map;

public class CoreManager {
    private static final Map<Class<? extends BaseManager>, BaseManager> mManagerTable;

    static {
        mManagerTable = new Hashtable<>();
    }

    @SuppressWarnings("unchecked")
    public static <K extends BaseManager> K get(Class<K> clazz) {
        K manager;

        // Unlocked check first for speed, then a recheck under the lock so two threads cannot both
        // create an instance for the same class.
        if (mManagerTable.containsKey(clazz)) {
            manager = (K) mManagerTable.get(clazz);
        } else {
            synchronized (mManagerTable) {
                if (mManagerTable.containsKey(clazz)) {
                    manager = (K) mManagerTable.get(clazz);
                } else {
                    manager = null;
                    try {
                        manager = clazz.newInstance();
                    } catch (InstantiationException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    // If newInstance throws, null is stored here, so this and every later get for
                    // that class return null until destroy removes the entry.
                    mManagerTable.put(clazz, manager);
                }
            }
        }
        return manager;
    }

    public static <K extends BaseManager> void destroy(Class<K> clazz) {
        if (mManagerTable.containsKey(clazz)) {
            synchronized (mManagerTable) {
                mManagerTable.remove(clazz);
            }
        }
    }

}
