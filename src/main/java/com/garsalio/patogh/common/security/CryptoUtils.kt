/*
 * Decrypts hex-encoded AES cipher text with a key derived from KEY.
 */
package com.garsalio.patogh.common.security

import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/** Reads the books' passwords, which the server sends encrypted. */
object CryptoUtils {

    /** The key that the server encrypts the passwords under. */
    const val KEY = "YOUR_PASSWORD_KEY"

    /**
     * The text that the server encrypted with AES under the SHA-256 of KEY (ECB) and sent as
     * lower-case hex, as Cryptor.encrypt gives it. Throws when the text is not such a cipher text.
     */
    fun decrypt(text: String): String {
        // SHA-256 always gives 32 bytes, so the key is AES-256 whatever the length of KEY.
        val key = MessageDigest.getInstance("SHA-256").digest(KEY.toByteArray())
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key, "AES"))
        // Each pair of hex digits becomes a byte; for example, "0aff" gives 10 and -1. The padding
        // is stripped and the bytes are read as UTF-8.
        return String(cipher.doFinal(text.chunked(2).map { it.toInt(16).toByte() }.toByteArray()))
    }
}
