/*
 * Converts color strings to ARGB ints. Strings starting with '#' are parsed as hex, and any other
 * string is looked up in a table of named colors. The private constructor fills that table, and
 * getInstance creates the single instance on its first call. A bad hex length falls back to yellow
 * and an unknown name falls back to red, each with an error log.
 */
package com.pingan.doctor.utils;

import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Locale;

/**
 * 颜色工具类
 */
public class ColorUtil {

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static ColorUtil colorUtil = null;
    private static HashMap<String, Integer> sColorNameMap = new HashMap<String, Integer>();

    private ColorUtil() {
        // Replaces the static map, so the name table is filled when the instance is created.
        sColorNameMap = new HashMap<String, Integer>();

        sColorNameMap.put("mybackground",       0xfff5f5f5);
        sColorNameMap.put("myselected",         0xffeff5fa);
        sColorNameMap.put("mylightgray",        0xfff4f4f4);
        sColorNameMap.put("myhomepagetitle",    0xff808080);
        sColorNameMap.put("myblue",             0xff28b0e2);
        sColorNameMap.put("mygreen",            0xff60b24a);
        sColorNameMap.put("myorange",           0xfff28f33);
        sColorNameMap.put("mylistpagetitle",    0xff666666);
        sColorNameMap.put("myred",              0xffe5302d);
        sColorNameMap.put("myblack",            0xff555555);
        sColorNameMap.put("mygreenbackground",  0xffb3da4a);
        sColorNameMap.put("mydarkgray",          0xffb6b6b6);
        sColorNameMap.put("myseparator",        0xFFDDDDDD);


        sColorNameMap.put("black",0xff000000);
        sColorNameMap.put("darkgray",0xff444444);
        sColorNameMap.put("gray",0xff888888);
        sColorNameMap.put("lightgray",0xffcccccc);
        sColorNameMap.put("white",0xffffffff);
        sColorNameMap.put("red",0xffff0000);
        sColorNameMap.put("green",0xff00ff00);
        sColorNameMap.put("blue",0xff0000ff);
        sColorNameMap.put("yellow",0xffffff00);
        sColorNameMap.put("cyan",0xff00ffff);
        sColorNameMap.put("magenta",0xffff00ff);

        // Fully transparent, because its alpha byte is zero.
        sColorNameMap.put("clear",0x00000000);
    }

    public static ColorUtil getInstance(){
        if(colorUtil==null){
            colorUtil = new ColorUtil();
        }
        return colorUtil;
    }

    /**
     * Null or empty input gives opaque white (0xFFFFFFFF), not an error color.
     */
    public  int parseColor(String colorString) {
        int c = 0;
        if (TextUtils.isEmpty(colorString)) {
            c = 0xFFFFFFFF;
        } else {
            String lowerColor = colorString.toLowerCase();
            char ch = lowerColor.charAt(0);
            if (ch == '#') {
                String rgb = lowerColor;
                // Strings longer than seven characters are treated as #RRGGBBAA, and the trailing
                // alpha is moved to the front. For example, "#336699cc" becomes "#cc336699".
                if (lowerColor.length() > 7) {
                    // #RRGGBBAA -> #AARRGGBB
                    String a = lowerColor.substring(7);
                    String s = lowerColor.substring(1, 7);
                    rgb = "#" +a +s;
                }
                // Parsed as a long so that eight hex digits above Integer.MAX_VALUE still fit.
                // Non-hex characters throw NumberFormatException, which is not caught here.
                long c2 = Long.parseLong(rgb.substring(1),16);
                if(rgb.length() == 7) {
                    // Six-digit colors get an opaque alpha. For example, "#28b0e2" becomes
                    // 0xff28b0e2.
                    c2 |= 0xff000000;
                } else if (rgb.length() != 9) {
                    Log.e("Fatal", "Unknown color : " + colorString);
                    return sColorNameMap.get("yellow");
                }
                // The narrowing cast keeps the low 32 bits, so 0xcc336699 becomes a negative int,
                // which is the usual Android ARGB form.
                c = (int)c2;
            } else {
                // All table keys are lowercase, so "MyBlue" finds "myblue".
                Integer icolor = sColorNameMap.get(lowerColor.toLowerCase(Locale.US));
                if (icolor != null) {
                    c = icolor.intValue();
                } else {
                    Log.e("Fatal", "Unknown color : " +  colorString);
                    c = sColorNameMap.get("red");
                }
            }
        }
        return c;
    }

}
