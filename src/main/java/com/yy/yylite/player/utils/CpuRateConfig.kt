/*
 * Reads the CPU-rate gathering interval from the basic unified config. It falls back to 0 when the
 * config is missing or unparsed, when it lacks the key, or when the value is not a number.
 */
package com.yy.yylite.player.utils

import com.yy.base.logger.KLog
import com.yy.yylite.player.LitePlayerKeys
import com.yy.yylite.unifyconfig.BssCode
import com.yy.yylite.unifyconfig.UnifyConfig
import com.yy.yylite.unifyconfig.data.BasicConfigData

/**
 *
 * Description: 获取cpu率配置
 */
object CpuRateConfig {

    private const val GATHER_PERIOD_KEY = "cpu_rate_gather_period_ms";

    private const val DEFAULT_PERIOD_MS = 0L;

    /**
     * 获取采集cpu率的时间间隔，配置在综合配置里，获取失败时返回0
     */
    fun getGatherPeriodMs(): Long {
        val c = UnifyConfig.getConfigData(BssCode.BASIC_CONFIG)
        // Only a parsed BasicConfigData is used; any other type, or an unparsed one, yields the
        // default.
        val data = (c as? BasicConfigData)?.takeIf { it.isParsed }
        if (data != null) {
            return parsePeriod(data)
        }
        return DEFAULT_PERIOD_MS
    }

    private fun parsePeriod(data: BasicConfigData): Long {
        val map = data.configs
        if (map != null) {
            val p = map[GATHER_PERIOD_KEY]
            if (p != null) {
                try {
                    // A value such as "5000" gives 5000, while "5s" throws, is logged, and then 0
                    // is returned.
                    return p.toLong()
                } catch (e: Throwable) {
                    KLog.e(LitePlayerKeys.extKey, e) { "getCpuRateInBasicConfig" }
                }
                return DEFAULT_PERIOD_MS
            }
        }
        KLog.w(LitePlayerKeys.extKey) { "getCpuRateInBasicConfig" }
        return DEFAULT_PERIOD_MS
    }

}
