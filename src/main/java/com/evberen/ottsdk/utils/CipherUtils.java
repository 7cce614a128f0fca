package com.evberen.ottsdk.utils;

import android.content.Context;
import android.util.Base64;

import com.evberen.ottsdk.enums.TenantBuildType;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encodes the payloads of the encrypted API twins ("/send") and decodes their "data" replies.
 * Scheme: AES/CBC/PKCS5Padding; key = SHA-256 of (tenant build type value + ":" + device id), as given to
 * {@link #setValues}; a random 16-byte IV is put before the cipher text; the whole is Base64 (standard, no wrap).
 */
public class CipherUtils {

    private static final String TAG = "CipherUtils";
    private static final CipherUtils INSTANCE = new CipherUtils();
    private static byte[] key;

    public static CipherUtils getInstance() {
        return INSTANCE;
    }

    public static void setValues(TenantBuildType tenantBuildType, String deviceId) {
        String seed = (tenantBuildType != null ? tenantBuildType.getValue() : "") + ":" + deviceId;
        try {
            key = MessageDigest.getInstance("SHA-256").digest(seed.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            OttLog.error(TAG, "key: " + e.getMessage());
        }
    }

    /** Encrypts data (or, with encrypt false, decrypts it); null when no key is set or the data is not valid. */
    public static String getobfuscatedData(String data, boolean encrypt, Context context) {
        return encrypt ? encrypt(data) : getDecryptedData(data, context);
    }

    public static String getDecryptedData(String data, Context context) {
        if (key == null || data == null) {
            return null;
        }
        try {
            byte[] all = Base64.decode(data, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(all, 0, 16));
            return new String(cipher.doFinal(all, 16, all.length - 16), StandardCharsets.UTF_8);
        } catch (Exception e) {
            OttLog.error(TAG, "decrypt: " + e.getMessage());
            return null;
        }
    }

    private static String encrypt(String data) {
        if (key == null || data == null) {
            return null;
        }
        try {
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            byte[] body = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
            byte[] all = new byte[16 + body.length];
            System.arraycopy(iv, 0, all, 0, 16);
            System.arraycopy(body, 0, all, 16, body.length);
            return Base64.encodeToString(all, Base64.NO_WRAP);
        } catch (Exception e) {
            OttLog.error(TAG, "encrypt: " + e.getMessage());
            return null;
        }
    }
}
