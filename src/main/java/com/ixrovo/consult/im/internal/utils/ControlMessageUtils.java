/*
 * Reads the integer arrays of message types configured as resources for the chat view and for the
 * message list tab, and can join either array into a comma-separated string. Every accessor
 * returns null for a null context.
 */
package com.ixrovo.consult.im.internal.utils;

import android.content.Context;

import com.ixrovo.consult.im.R;

public class ControlMessageUtils {
    public static int[] getChatShowControlMessageTypes(Context context) {
        if (context == null) {
            return null;
        }

        return context.getResources().getIntArray(R.array.chat_msg_types);
    }

    public static String getChatShowControlMessageTypesString(Context context) {
        if (context == null) {
            return null;
        }

        return array2String(getChatShowControlMessageTypes(context));
    }

    public static int[] getMessageListTabShowControlMessageTypes(Context context) {
        if (context == null) {
            return null;
        }

        return context.getResources().getIntArray(R.array.msg_list_tab_types);
    }

    public static String getMessageListTabShowControlMessageTypesString(Context context) {
        if (context == null) {
            return null;
        }

        return array2String(getMessageListTabShowControlMessageTypes(context));
    }

    /**
     * Null or empty input gives "". Commas go only between items, so {1, 5, 12} becomes "1,5,12".
     */
    public static String array2String(int[] controlMessageTypes) {
        int length = controlMessageTypes == null ? 0 : controlMessageTypes.length;
        if (length < 1) {
            return "";
        }
        
        String output = "";
        int i = 0;
        while (i < length) {
            output += controlMessageTypes[i];
            if (i != length - 1) {
                output += ",";
            }
            
            i++;
        }
        return output;
    }
}
