package com.yy.yylite.commonbase.channeltoken

import android.net.Uri
import android.text.TextUtils
import java.util.UUID

/**
 * The token of the channel join the user started last (from the item clicked, or made here when
 * the item has none); channel urls carry it so the join can be matched to its click.
 */
object JoinChannelTokenUtil {
    private const val TOKEN_PARAM = "token"

    @Volatile
    var joinChannelToken: String = ""
        private set

    /** Keeps the given token, or a new one when it is empty; returns the kept token. */
    @JvmStatic
    fun createOrSetJoinChannelToken(token: String?): String {
        joinChannelToken = if (TextUtils.isEmpty(token)) UUID.randomUUID().toString() else token!!
        return joinChannelToken
    }

    /**
     * The url with a new join token as its "token" parameter (replacing one it had). An empty url
     * is returned as it is.
     */
    @JvmStatic
    fun addChannelUrlToken(url: String?): String? {
        if (TextUtils.isEmpty(url)) {
            return url
        }
        val token = createOrSetJoinChannelToken(null)
        val uri = Uri.parse(url)
        val builder = uri.buildUpon().clearQuery()
        for (name in uri.queryParameterNames) {
            if (name != TOKEN_PARAM) {
                for (value in uri.getQueryParameters(name)) {
                    builder.appendQueryParameter(name, value)
                }
            }
        }
        builder.appendQueryParameter(TOKEN_PARAM, token)
        return builder.build().toString()
    }
}
