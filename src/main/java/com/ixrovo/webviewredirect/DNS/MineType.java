/*
 * Holds one process-wide list of file extensions, seeded with defaults in the static initializer.
 * updateMineTypes replaces the whole list with configured values when a non-empty list is
 * supplied.
 */
package com.ixrovo.webviewredirect.DNS;

import java.util.ArrayList;
import java.util.List;

class MineType {
    private static List<String> sMineTypes = new ArrayList<>();

    static {
        MineType.sMineTypes.add("profile");
        MineType.sMineTypes.add("gif");
        MineType.sMineTypes.add("png");
        MineType.sMineTypes.add("bmp");
        MineType.sMineTypes.add("jpeg");
        MineType.sMineTypes.add("jpg");
        MineType.sMineTypes.add("mp3");
        MineType.sMineTypes.add("wma");
        MineType.sMineTypes.add("flv");
        MineType.sMineTypes.add("mp4");
        MineType.sMineTypes.add("wmv");
        MineType.sMineTypes.add("zip");
        MineType.sMineTypes.add("exe");
        MineType.sMineTypes.add("rar");
        MineType.sMineTypes.add("css");
        MineType.sMineTypes.add("txt");
        MineType.sMineTypes.add("ico");
        MineType.sMineTypes.add("js");
        MineType.sMineTypes.add("swf");
        MineType.sMineTypes.add("apk");
        MineType.sMineTypes.add("ipa");
        MineType.sMineTypes.add("ogg");
        MineType.sMineTypes.add("mov");
        MineType.sMineTypes.add("icon");
        MineType.sMineTypes.add("ttf");
        MineType.sMineTypes.add("woff");
        MineType.sMineTypes.add("svg");
    }

    /**
     * Synchronized on the class. A null or empty list is ignored so the defaults stay in place;
     * any other list replaces the contents entirely rather than merging with them.
     */
    public synchronized static void updateMineTypes(List<String> arrayOfStrings) {
        if (null == arrayOfStrings) {
            return;
        }
        if (arrayOfStrings.isEmpty()) {
            return;
        }
        sMineTypes.clear();
        sMineTypes.addAll(arrayOfStrings);
    }
}
