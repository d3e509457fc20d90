/*
 * Reports request metrics through BaseMetricsManager, using a builder that keeps its own type
 * across chained tag calls. A MetricsUriBuilder built from one of the root tags is passed to
 * startRequest and to the report methods. Error reports first check the basic remote config, which
 * can replace the error code when the message contains a configured key.
 */
package com.yy.yylite.module.metrics

import com.yy.base.logger.KLog
import com.yy.yylite.commonbase.metrics.BaseMetricsManager
import com.yy.yylite.commonbase.metrics.BaseMetricsUriBuilder
import com.yy.yylite.unifyconfig.BssCode
import com.yy.yylite.unifyconfig.ConfigListener
import com.yy.yylite.unifyconfig.UnifyConfig
import com.yy.yylite.unifyconfig.data.BasicConfigData
import com.yy.yylite.unifyconfig.data.ConfigData

object MetricsManager {

    private const val mTAG = "MetricsManager"
    const val HOME_PAGE_ROOT_TAG = "homePage"
    const val SEARCH_ROOT_TAG = "search"

    const val HOME_PAGE_NAVS_TAG = "navs"
    const val HOME_PAGE_NEARBY = "nearBy"

    const val SEARCH_NAVS_TAG = "navs"
    const val SEARCH_HOT_KEY_TAG = "hotKey"
    const val SEARCH_ASSOCIATE_TAG = "associate"
    const val SEARCH_CONTENT_TAG = "content"
    const val SEARCH_HINT_HOT_KEY_TAG = "hintHotWordsKey"

    // 解析出错
    const val PARSER_ERROR = -2
    // 未知错误
    const val UNKNOW_ERROR = -1

    /**
     * The overrides only narrow the return type, so chained subTag and tertiaryTag calls still
     * give a MetricsUriBuilder, which every method here takes.
     */
    class MetricsUriBuilder(rootTag: String): BaseMetricsUriBuilder(rootTag){

        override fun subTag(subTag: String?): MetricsUriBuilder {
            super.subTag(subTag)
            return this
        }

        override fun tertiaryTag(tertiaryTag: String?): MetricsUriBuilder {
            super.tertiaryTag(tertiaryTag)
            return this
        }
    }

    fun startRequest(uriBuilder: MetricsUriBuilder) {
        BaseMetricsManager.startRequest(uriBuilder)
    }

    fun reportSuccess(uriBuilder: MetricsUriBuilder) {
        BaseMetricsManager.reportSuccess(uriBuilder)
    }

    // 上报数据为空
    fun reportEmpty(uriBuilder: MetricsUriBuilder){
        BaseMetricsManager.reportEmpty(uriBuilder)
    }

    /**
     * If the config is already available it is applied at once, and the listener runs the same
     * mapping when the config updates. When reportMsg is true, the original code and message also
     * go to the SDK error channel without passing through the filter.
     */
    fun reportError(uriBuilder: MetricsUriBuilder, code: Int, message: String, reportMsg: Boolean = false) {

        val configData = UnifyConfig.getConfigData(BssCode.BASIC_CONFIG,
                object : ConfigListener<ConfigData> {
                    override fun onUpdateConfig(config: ConfigData) {
                        reportWithConfig(uriBuilder, code, message, config)
                    }
                })
        if(configData != null){
            reportWithConfig(uriBuilder, code, message, configData)
        }

        if(reportMsg){
            BaseMetricsManager.reportErrorToHiidoSDK(uriBuilder, code, message)
        }
    }

    private fun reportWithConfig(uriBuilder: MetricsUriBuilder, code: Int, message: String, configData: ConfigData){
        var reportCode = code
        // Only BasicConfigData carries the filter; any other config type reports the original
        // code.
        if(configData is BasicConfigData){
            // An unparsed config drops the report instead of sending the unmapped code.
            if(!configData.isParsed){
                KLog.i(mTAG){ "reportWithConfig uri = ${uriBuilder.create()}, message = $message config is not parser"}
                return
            }
            // 检查是否存在需要转换的错误码
            for (entry in configData.metricsReportFilter) {
                if(message.contains(entry.key)){
                    reportCode = entry.value
                    KLog.i(mTAG){ "reportWithConfig uri = ${uriBuilder.create()}, message = $message found reportcode = $reportCode"}
                    break
                }
            }
        }else{
            KLog.i(mTAG){ "reportWithConfig uri = ${uriBuilder.create()}, message = $message config is not BasicConfigData"}
        }
        BaseMetricsManager.reportResponse(uriBuilder, reportCode)
    }
}
