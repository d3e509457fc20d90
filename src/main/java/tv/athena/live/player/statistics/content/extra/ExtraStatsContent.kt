/*
 * Appends network type, sdk type, cache elapsed time, setting ratio and error code as nt, sd,
 * cets, setr and code after a wrapped HiidoContent's query string. The Builder's setters fill one
 * instance, and build returns that instance. setHiidoContent is required before toQueryString,
 * because the lateinit inner content has no default.
 */
package tv.athena.live.player.statistics.content.extra

import tv.athena.live.player.statistics.content.HiidoContent

class ExtraStatsContent private constructor() : HiidoContent() {
    private lateinit var mHiidoContent: HiidoContent
    private var networkType: Int = -1
    private var sdkType: Int = -1
    private var cacheElapsed: Int = -1
    private var settingRatio: Int = -1
    /**
     * The other fields default to -1, but the error code defaults to 0 when it is never set.
     */
    private var errorCode: Int = 0

    class Builder {
        private val content = ExtraStatsContent()

        fun setHiidoContent(hiidoContent: HiidoContent): Builder {
            content.mHiidoContent = hiidoContent
            return this
        }

        fun setNetworkType(networkType: Int): Builder {
            content.networkType = networkType
            return this
        }

        fun setSdkType(sdkType: Int): Builder {
            content.sdkType = sdkType
            return this
        }

        fun setCacheElapsed(cacheElapsed: Int): Builder {
            content.cacheElapsed = cacheElapsed
            return this
        }

        fun setSettingRatio(settingRatio: Int): Builder {
            content.settingRatio = settingRatio
            return this
        }

        fun setErrorCode(errorCode: Int): Builder {
            content.errorCode = errorCode
            return this
        }

        fun build(): ExtraStatsContent {
            return content
        }
    }

    override fun toQueryString(): String {
        return "${mHiidoContent.toQueryString()}&${buildExtraParams()}"
    }

    companion object {
        private const val NT_KEY = "nt"
        private const val SD_KEY = "sd"
        private const val CETS_KEY = "cets"
        private const val SETR_KEY = "setr"
        private const val CODE_KEY = "code"
    }

    private fun buildExtraParams(): String {
        // All five values are Ints written in decimal with no encoding. With networkType 1,
        // sdkType 2 and the rest unset, the result is "nt=1&sd=2&cets=-1&setr=-1&code=0".
        return "$NT_KEY=$networkType&$SD_KEY=$sdkType&$CETS_KEY=$cacheElapsed&$SETR_KEY=$settingRatio&$CODE_KEY=$errorCode"
    }
}
