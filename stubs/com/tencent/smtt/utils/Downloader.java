package com.tencent.smtt.utils;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stands in for the X5 SDK's report cipher: triple DES (ECB, PKCS5 padding) under a 24-character
 * key, its own DEFAULT_KEY or a stored one. Reports under the default key go to the server's
 * route named by getUrlSuffix.
 */
public class Downloader {
    public static final String DEFAULT_KEY = "x5-standin-report-key-24";
    private static final Downloader instance = new Downloader();

    public static Downloader getInstance() {
        return instance;
    }

    public byte[] encrypt(byte[] data) throws Exception {
        return encryptWithKey(data, DEFAULT_KEY);
    }

    public byte[] decrypt(byte[] data) throws Exception {
        return decryptWithKey(data, DEFAULT_KEY);
    }

    public String getUrlSuffix() {
        return "default";
    }

    public static byte[] encryptWithKey(byte[] data, String key) throws Exception {
        return crypt(Cipher.ENCRYPT_MODE, data, key);
    }

    public static byte[] decryptWithKey(byte[] data, String key) throws Exception {
        return crypt(Cipher.DECRYPT_MODE, data, key);
    }

    private static byte[] crypt(int mode, byte[] data, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "DESede"));
        return cipher.doFinal(data);
    }
}
