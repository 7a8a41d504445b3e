package com.ixrovo.bricksandroid.framework.Library;

import android.util.Base64;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

/**
 * Encrypts device identifiers before they are sent (AES/CBC, Base64 result with the IV in front).
 * The ad router's key is not part of this tree, so the key is generated once per process.
 */
public class Crypto {
    private static volatile Crypto instance;
    private final SecretKey key;
    private final SecureRandom random = new SecureRandom();

    private Crypto() {
        try {
            KeyGenerator generator = KeyGenerator.getInstance("AES");
            generator.init(128);
            key = generator.generateKey();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static Crypto getInstance() {
        if (instance == null) {
            synchronized (Crypto.class) {
                if (instance == null) {
                    instance = new Crypto();
                }
            }
        }
        return instance;
    }

    public String encrypt(byte[] data) throws Exception {
        byte[] iv = new byte[16];
        random.nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
        byte[] body = cipher.doFinal(data);
        byte[] out = new byte[iv.length + body.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(body, 0, out, iv.length, body.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }
}
