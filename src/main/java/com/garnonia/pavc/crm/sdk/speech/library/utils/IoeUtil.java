package com.garnonia.pavc.crm.sdk.speech.library.utils;

/**
 * Stand-in for the speech vendor's device-activation cipher (encrypting the activation request
 * and reading the server's signed device state). Its key is the vendor's and is not available
 * here, so every call refuses; a device therefore never becomes authorised for voice wake-up.
 */
public class IoeUtil {

    public static String aesEncrypt(String plainText) {
        throw new IllegalStateException("speech vendor activation key not available");
    }

    public static String jie(String text) {
        throw new IllegalStateException("speech vendor activation key not available");
    }
}
