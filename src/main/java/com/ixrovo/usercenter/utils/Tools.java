package com.ixrovo.usercenter.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Phone number checks for the account screens.
 */
public class Tools {
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
    private static final Pattern PHONE = Pattern.compile("^\\d{11}$");

    /**
     * Drops spaces and dashes, and the +86 / 0086 country prefix, so "+86 138-0013-8000" becomes
     * "13800138000". Null becomes "".
     */
    public static String formatPhoneNumber(String phoneNumber) {
        if (phoneNumber == null) {
            return "";
        }
        String number = phoneNumber.replace(" ", "").replace("-", "");
        if (number.startsWith("+86")) {
            number = number.substring(3);
        } else if (number.startsWith("0086")) {
            number = number.substring(4);
        }
        return number;
    }

    /**
     * An 11-digit mainland mobile number starting with 1.
     */
    public static boolean isMobileNO(String phoneNumber) {
        return !TextUtils.isEmpty(phoneNumber) && MOBILE.matcher(phoneNumber).matches();
    }

    /**
     * Eleven digits, the length of a mobile number; used to enable the next step while typing.
     */
    public static boolean isPhoneNumber(String phoneNumber) {
        return !TextUtils.isEmpty(phoneNumber) && PHONE.matcher(phoneNumber).matches();
    }
}
