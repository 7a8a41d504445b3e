/*
 * Process-wide registry that lazily creates one instance per manager class by reflection and
 * returns the cached instance on every later call.
 */
package com.ixrovo.library.json;

import java.util.Hashtable;
import java.util.Map;

public class CoreManager {

    private static final Map<Class<? extends BaseManager>, BaseManager> mManagerTable = new Hashtable<>();

    public static <K extends BaseManager> K get(Class<K> manager) {
        BaseManager baseManager;
        if (mManagerTable.containsKey(manager)) {
            baseManager = mManagerTable.get(manager);
        } else {
            // Double-checked lookup: the unlocked check serves the common case, and the recheck
            // under the lock stops two threads that both missed from each creating and storing
            // their own instance.
            synchronized (mManagerTable) {
                if (mManagerTable.containsKey(manager)) {
                    baseManager = mManagerTable.get(manager);
                } else {
                    baseManager = null;
                    try {
                        // This needs a no-argument constructor that CoreManager can reach; any
                        // failure surfaces as an IllegalStateException naming the class.
                        baseManager = manager.newInstance();
                    } catch (InstantiationException e) {
                        throw new IllegalStateException("Cannot create " + manager.getName(), e);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException("Cannot create " + manager.getName(), e);
                    }
                    mManagerTable.put(manager, baseManager);
                } //end if;
            } //end synchronized;
        } //end if;
        // The unchecked cast holds because each entry is stored under the class it was created
        // from.
        return (K) baseManager;
    }
}
