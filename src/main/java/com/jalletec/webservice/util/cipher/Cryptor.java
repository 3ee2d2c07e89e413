/*
 * Turns bytes and a text key into a fixed hex string by hashing the key, encrypting with AES and
 * hex-encoding the result.
 */
package com.jalletec.webservice.util.cipher;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Deterministic encryption: the same data and key always give the same text. The book key store's
 * password is derived with it, so the result must not change between runs.
 */
public class Cryptor {

    /**
     * Encrypts data with AES under the SHA-256 of key (ECB, so no random IV) and returns the
     * cipher text as lower-case hex.
     */
    public String encrypt(byte[] data, String key) {
        try {
            // The 32-byte digest makes any key text an AES-256 key; a null key throws here.
            byte[] aesKey = MessageDigest.getInstance("SHA-256")
                    .digest(key.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey, "AES"));
            // Padding rounds up to a whole 16-byte block: 10 bytes give 16, 16 give 32.
            byte[] out = cipher.doFinal(data);
            StringBuilder hex = new StringBuilder(out.length * 2);
            for (byte b : out) {
                // The mask undoes sign extension: byte 0xF3 is -13, (-13 >> 4) & 0xf is 15, giving
                // "f3".
                hex.append(Character.forDigit((b >> 4) & 0xf, 16))
                        .append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            // SHA-256 and AES are present on every Android and Java platform.
            throw new IllegalStateException(e);
        }
    }
}
