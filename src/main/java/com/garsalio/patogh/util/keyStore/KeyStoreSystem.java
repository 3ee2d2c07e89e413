/*
 * Wraps a java.security.KeyStore file of the platform's default type. Every call loads the whole
 * file, and storeKey writes the whole file back. One password both opens the file and protects
 * each entry, so storing and reading must use the same password.
 */
package com.garsalio.patogh.util.keyStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;

import javax.crypto.spec.SecretKeySpec;

/**
 * Keeps each book's password in a password-protected key store file, under the book's product id.
 */
public class KeyStoreSystem {

    /**
     * Adds or replaces the secret under alias, creating the store file when it does not exist yet.
     */
    public static void storeKey(String storeFile, String storePassword, String alias, String secret) throws Exception {
        char[] password = storePassword.toCharArray();
        KeyStore keyStore = load(storeFile, password);
        // The text secret is kept as raw UTF-8 bytes inside a SecretKeySpec, and retrieveKey turns
        // those bytes back into the same string.
        keyStore.setEntry(alias,
                new KeyStore.SecretKeyEntry(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "AES")),
                new KeyStore.PasswordProtection(password));
        // The whole store is written back, so entries under other aliases are kept.
        try (OutputStream out = new FileOutputStream(storeFile)) {
            keyStore.store(out, password);
        }
    }

    /**
     * Returns the secret kept under alias, or null when there is none. A wrong store password
     * throws.
     */
    public static String retrieveKey(String storeFile, String storePassword, String alias) throws Exception {
        char[] password = storePassword.toCharArray();
        KeyStore.Entry entry = load(storeFile, password).getEntry(alias, new KeyStore.PasswordProtection(password));
        // A missing file loads as an empty store, so an unknown store or alias returns null
        // instead of throwing.
        if (entry == null) {
            return null;
        }
        // The cast relies on the entry being a secret key entry, which is the kind storeKey
        // writes.
        return new String(((KeyStore.SecretKeyEntry) entry).getSecretKey().getEncoded(), StandardCharsets.UTF_8);
    }

    private static KeyStore load(String storeFile, char[] password) throws Exception {
        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        if (new File(storeFile).exists()) {
            try (InputStream in = new FileInputStream(storeFile)) {
                keyStore.load(in, password);
            }
        } else {
            // Loading from null makes an empty store in memory; the file appears only once
            // storeKey writes it.
            keyStore.load(null, password);
        }
        return keyStore;
    }
}
