/*
 * Produces the act, time and key query string that wrapping contents put first. Each toQueryString
 * call reads the clock again, so two calls made in different seconds give different time and key
 * values.
 */
package tv.athena.live.player.statistics.content

import java.net.URLEncoder
import tv.athena.live.player.statistics.util.DigestUtil

/**
 * 实现签名机制
 *
 * 其中，key为 act + time + 盐值 的摘要
 *
 */
class SignedActContent private constructor() : HiidoContent() {
    companion object {
        private const val ACT_KEY = "act"
        private const val TIME_KEY = "time"
        private const val KEY_KEY = "key"
        private const val SECRET_SALT = "YOUR_SIGN_SALT"
    }

    class Builder {
        /**
         * Every setter writes to this one instance and build returns it, so calling setAct after
         * build still changes the built object.
         */
        private var content = SignedActContent()

        fun setAct(act: String): Builder {
            content.act = act
            return this
        }

        fun build(): SignedActContent {
            return content
        }
    }

    /**
     * Stays "-1" when setAct is never called, and that value is both encoded and signed.
     */
    private var act = "-1"

    override fun toQueryString(): String {
        val encodedAct: String = URLEncoder.encode(act, "UTF-8")
        val timeSec = (System.currentTimeMillis() / 1000).toString()
        val encodedTime: String = URLEncoder.encode(timeSec, "UTF-8")
        // The digest is taken over the raw act, not its encoded form, followed by the same seconds
        // string sent as time and then the salt, in that order.
        val key = DigestUtil.digest(act + timeSec + SECRET_SALT)
        val encodedKey: String = URLEncoder.encode(key, "UTF-8")
        return "$ACT_KEY=$encodedAct&$TIME_KEY=$encodedTime&$KEY_KEY=$encodedKey"
    }
}
