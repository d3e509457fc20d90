/*
 * Builds the metrics key from a root tag plus optional sub and tertiary tags joined by "/", e.g.
 * "home" and "list" with no third tag give "home/list".
 */
package com.yy.yylite.commonbase.metrics

/**
 * @Description 构造自己的上报信息
 *
 */
 open class BaseMetricsUriBuilder(private val rootTag: String) {
    private var subTag: String? = null
    private var mUri: String? = null
    private var tertiaryTag: String? = null

    open fun subTag(subTag: String?): BaseMetricsUriBuilder {
        this.subTag = subTag
        return this
    }

    open fun tertiaryTag(tertiaryTag: String?): BaseMetricsUriBuilder {
        this.tertiaryTag = tertiaryTag
        return this
    }

    fun create(): String {
        // The first non-empty result is cached, so tag setters called after create no longer
        // change it.
        val uri = mUri
        if (uri == null || uri.isEmpty()) {
            val uriBuilder = StringBuilder(rootTag);
            if (subTag != null) {
                uriBuilder.append("/$subTag")
            }
            if (tertiaryTag != null) {
                uriBuilder.append("/$tertiaryTag")
            }
            mUri = uriBuilder.toString()
        }
        return mUri ?: ""
    }
}
