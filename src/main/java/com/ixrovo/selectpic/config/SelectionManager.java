package com.ixrovo.selectpic.config;

import com.ixrovo.selectpic.bean.MediaBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The media picked in the current picker session, in the order they were picked.
 */
public class SelectionManager {
    public static final List<MediaBean> selectedList = new ArrayList<>();

    public static boolean isEmpty() {
        return selectedList.isEmpty();
    }

    public static int count() {
        return selectedList.size();
    }

    public static boolean contains(MediaBean bean) {
        return indexOf(bean) >= 0;
    }

    /** 1-based position in the selection, or 0 when not picked. */
    public static int number(MediaBean bean) {
        return indexOf(bean) + 1;
    }

    private static int indexOf(MediaBean bean) {
        for (int i = 0; i < selectedList.size(); i++) {
            MediaBean b = selectedList.get(i);
            if (b == bean || (b.path != null && b.path.equals(bean.path))) {
                return i;
            }
        }
        return -1;
    }

    /** Adds the bean unless the maximum is reached; false when it was not added. */
    public static boolean add(MediaBean bean) {
        if (contains(bean)) {
            return true;
        }
        if (selectedList.size() >= AppConfig.maxCount) {
            return false;
        }
        selectedList.add(bean);
        return true;
    }

    public static void remove(MediaBean bean) {
        int i = indexOf(bean);
        if (i >= 0) {
            selectedList.remove(i);
        }
    }

    /** Drops entries whose file is gone, before the selection is handed back. */
    public static void finishSelection() {
        for (int i = selectedList.size() - 1; i >= 0; i--) {
            MediaBean b = selectedList.get(i);
            if (b == null || b.path == null || !new java.io.File(b.path).exists()) {
                selectedList.remove(i);
            }
        }
    }

    public static void clear() {
        selectedList.clear();
    }
}
