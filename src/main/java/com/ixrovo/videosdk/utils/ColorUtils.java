package com.ixrovo.videosdk.utils;

import android.graphics.Color;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Colour lists given as text, e.g. a room's background shade "#FF8A00,#FF5000".
 */
public class ColorUtils {
    /** The colours of a comma-separated list; entries that are not colours are skipped. */
    public static List<Integer> parseColors(String colors) {
        List<Integer> result = new ArrayList<>();
        if (TextUtils.isEmpty(colors)) {
            return result;
        }
        for (String item : colors.split(",")) {
            String color = item.trim();
            if (color.isEmpty()) {
                continue;
            }
            if (color.charAt(0) != '#') {
                color = "#" + color;
            }
            try {
                result.add(Color.parseColor(color));
            } catch (IllegalArgumentException e) {
                // not a colour
            }
        }
        return result;
    }
}
