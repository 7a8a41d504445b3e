/*
 * Helpers that index IPriority objects by their priority value in an Android SparseArray.
 */
package com.ixrovo.im.core.xmpp.xmpp;

import android.util.SparseArray;

import com.ixrovo.im.core.xmpp.interf.IPriority;

import java.util.List;

/**
 * 常量类
 */

public class ImCoreConst {

    /**
     * A null or empty list gives null; for a duplicate priority the later element wins.
     */
    public static <T extends IPriority> SparseArray<T> getSpare(List<T> list) {
        if (list == null || list.size() == 0) {
            return null;
        }

        // create spare
        SparseArray<T> spare = new SparseArray<>(list.size());

        // append
        for (T priority : list) {
            spare.append(priority.getPriority(), priority);
        }

        return spare;
    }

    /**
     * Rebuilds the index on each call; the list must be non-empty, and a missing priority gives
     * null.
     */
    public static <T extends IPriority> T getValue(List<T> list, int priority) {
        SparseArray<T> spare = ImCoreConst.getSpare(list);
        return spare.get(priority);
    }

}
