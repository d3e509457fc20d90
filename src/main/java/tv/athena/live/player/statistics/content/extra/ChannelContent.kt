/*
 * Appends the user group id and channel play state as cugi and chps after a wrapped HiidoContent's
 * query string. When bypassParams is set, it returns the wrapped string unchanged instead. The
 * wrapped content must be set before toQueryString, because the lateinit property has no default.
 */
package tv.athena.live.player.statistics.content.extra

import tv.athena.live.player.statistics.content.HiidoContent

class ChannelContent private constructor() : HiidoContent() {
    private lateinit var mHiidoContent: HiidoContent
    private var userGroupId: Int = -1
    private var channelPlayState: Int = -1
    /**
     * Defaults to false, so both channel fields are appended unless the builder turns bypass on.
     */
    private var bypassParams: Boolean = false

    class Builder {
        private val content = ChannelContent()

        fun setHiidoContent(hiidoContent: HiidoContent): Builder {
            content.mHiidoContent = hiidoContent
            return this
        }

        fun setUserGroupId(userGroupId: Int): Builder {
            content.userGroupId = userGroupId
            return this
        }

        fun setChannelPlayState(channelPlayState: Int): Builder {
            content.channelPlayState = channelPlayState
            return this
        }

        fun setBypassParams(bypassParams: Boolean): Builder {
            content.bypassParams = bypassParams
            return this
        }

        fun build(): ChannelContent {
            return content
        }
    }

    companion object {
        private const val CUGI_KEY = "cugi"
        private const val CHPS_KEY = "chps"
    }

    override fun toQueryString(): String {
        // bypassParams为true时只输出内层统计内容
        return if (bypassParams) {
            mHiidoContent.toQueryString()
        } else {
            "${mHiidoContent.toQueryString()}&${buildParams()}"
        }
    }

    private fun buildParams(): String {
        // With userGroupId 3 and channelPlayState 1 this gives "cugi=3&chps=1". Fields never set
        // appear as -1.
        return "$CUGI_KEY=$userGroupId&$CHPS_KEY=$channelPlayState"
    }
}
