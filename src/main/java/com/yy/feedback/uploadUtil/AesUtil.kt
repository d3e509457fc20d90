/*
 * Encrypts strings or byte arrays with AES in CBC mode with PKCS5 padding and returns Base64 text
 * without line wraps; decrypt turns such text back into raw bytes. Key and IV strings become bytes
 * through Kotlin's UTF-8 toByteArray. A failed encryption gives an empty string and a failed
 * decryption gives null. Both directions must use the same key and IV.
 */
package com.yy.feedback.uploadUtil

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class AesUtil {

    companion object {

        private const val ALGORITHM = "AES"

        private const val TRANSFORMATION = "AES/CBC/PKCS5Padding"

        /**
         * Used when callers pass no iv; its 16 characters give the 16 bytes CBC needs.
         */
        private const val DEFAULT_IV = "0123456789ABCDEF"

        //加密
        fun encrypt(content: String, encryptKey: String, iv: String = DEFAULT_IV) : String? {
            try {
                val cipher = Cipher.getInstance(TRANSFORMATION)
                // The key's byte length picks the AES size, e.g. a 16-character ASCII key gives
                // AES-128; other lengths make init throw.
                val key = SecretKeySpec(encryptKey.toByteArray(), ALGORITHM)
                cipher.init(Cipher.ENCRYPT_MODE, key, IvParameterSpec(iv.toByteArray()))
                val encryptedBytes = cipher.doFinal(content.toByteArray())
                return Base64.encodeToString(encryptedBytes, Base64.NO_WRAP)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Reached only after an exception, so failure gives an empty string rather than null.
            return ""
        }

        fun encryptBytes(content: ByteArray, encryptKey: String, iv: String = DEFAULT_IV) : String? {
            try {
                val cipher = Cipher.getInstance(TRANSFORMATION)
                val key = SecretKeySpec(encryptKey.toByteArray(), ALGORITHM)
                cipher.init(Cipher.ENCRYPT_MODE, key, IvParameterSpec(iv.toByteArray()))
                val encryptedBytes = cipher.doFinal(content)
                return Base64.encodeToString(encryptedBytes, Base64.NO_WRAP)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return ""
        }

        //解密
        fun decrypt(base64Str: String, decryptKey: String, iv: String = DEFAULT_IV) : ByteArray? {
            // Decoding runs outside the try, so malformed Base64 throws IllegalArgumentException
            // to the caller instead of returning null.
            val encryptedBytes = Base64.decode(base64Str, Base64.NO_WRAP)
            var originBytes: ByteArray? = null
            try {
                val cipher = Cipher.getInstance(TRANSFORMATION)
                val key = SecretKeySpec(decryptKey.toByteArray(), ALGORITHM)
                cipher.init(Cipher.DECRYPT_MODE, key, IvParameterSpec(iv.toByteArray()))
                // A wrong key, IV or padding makes doFinal throw, which leaves originBytes null.
                originBytes = cipher.doFinal(encryptedBytes)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return originBytes
        }
    }
}
