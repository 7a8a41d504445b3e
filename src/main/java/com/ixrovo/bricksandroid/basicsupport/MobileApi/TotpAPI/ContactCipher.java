package com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts uploaded contacts: AES/CBC/PKCS5Padding, key = MD5 of the one-time key text, IV = the
 * first 16 bytes of its SHA-256.
 */
class ContactCipher {

    byte[] encrypt(byte[] plain, String key) throws Exception {
        byte[] keyBytes = key.getBytes("UTF-8");
        byte[] aesKey = MessageDigest.getInstance("MD5").digest(keyBytes);
        byte[] iv = new byte[16];
        System.arraycopy(MessageDigest.getInstance("SHA-256").digest(keyBytes), 0, iv, 0, 16);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey, "AES"), new IvParameterSpec(iv));
        return cipher.doFinal(plain);
    }
}
