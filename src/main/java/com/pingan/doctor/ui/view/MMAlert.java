package com.pingan.doctor.ui.view;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Helpers of the grid alert dialog.
 */
public final class MMAlert {

    private MMAlert() {
    }

    /** A new, modifiable list holding the given strings in order. */
    public static List<String> stringsToList(String[] src) {
        List<String> list = new ArrayList<>();
        if (src != null) {
            Collections.addAll(list, src);
        }
        return list;
    }
}
