package com.garnonia.pavc.crm.sdk.speech.library.asr.util;

import android.content.pm.Signature;

import java.security.MessageDigest;

/**
 * Fingerprints of the app's signing certificates.
 */
public class SignatureUtil {

    /**
     * Upper-case, colon-separated SHA1 of the first signature, or "" when there is none.
     */
    public static String signatureSHA1(Signature[] signatures) {
        if (signatures == null || signatures.length == 0) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA1").digest(signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                if (sb.length() > 0) {
                    sb.append(':');
                }
                sb.append(String.format("%02X", b & 0xFF));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
