/*
 * Backend stand-in (test code, part of stubs/backend): the server side of the SDK's CipherUtils scheme
 * (com.evberen.ottsdk.utils.CipherUtils), used by the encrypted "/send" twins of the API: AES/CBC/PKCS5Padding, key = SHA-256 of
 * "<tenant build type value>:<device id>", a random 16-byte IV before the cipher text, all in standard Base64.
 */
package backendstub;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class Cipher {
    private final byte[] key;

    Cipher(String tenantBuildType, String deviceId) {
        try {
            key = MessageDigest.getInstance("SHA-256").digest((tenantBuildType + ":" + deviceId).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The plain text, or null when the data was not made with this key. */
    String decrypt(String data) {
        try {
            byte[] all = Base64.getDecoder().decode(data);
            javax.crypto.Cipher c = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(javax.crypto.Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(all, 0, 16));
            return new String(c.doFinal(all, 16, all.length - 16), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    String encrypt(String text) {
        try {
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            javax.crypto.Cipher c = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(javax.crypto.Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            byte[] body = c.doFinal(text.getBytes(StandardCharsets.UTF_8));
            byte[] all = new byte[16 + body.length];
            System.arraycopy(iv, 0, all, 0, 16);
            System.arraycopy(body, 0, all, 16, body.length);
            return Base64.getEncoder().encodeToString(all);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
