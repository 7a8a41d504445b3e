/*
 * Base type for the singleton managers that CoreManager creates by reflection and caches per
 * class.
 */
package com.ixrovo.library.json;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class BaseManager<T> {
    private List<WeakReference<T>> mWeakList = new ArrayList<>();

    protected BaseManager() {
    }

}
