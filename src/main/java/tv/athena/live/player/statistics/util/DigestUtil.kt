/*
 * Produces a 32-character hex signature from any string, and equal text always gives the same
 * signature.
 */
package tv.athena.live.player.statistics.util

import java.security.MessageDigest

/**
 * 统计签名用的摘要：UTF-8 文本的 MD5，32 位小写十六进制。
 */
object DigestUtil {
    fun digest(text: String): String {
        val bytes = MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8))
        val sb = StringBuilder(bytes.size * 2)
        for (b in bytes) {
            // Masking with 0xff turns a negative byte such as -1 into 255, so it prints as ff and
            // not as a sign-extended value.
            val v = b.toInt() and 0xff
            // A value below 16 gets a leading zero, so 10 becomes 0a and each byte takes exactly
            // two characters.
            if (v < 0x10) sb.append('0')
            sb.append(Integer.toHexString(v))
        }
        return sb.toString()
    }
}
