/*
 * Sends video playback statistics to HiidoSDK in two forms: event content under "tinyvideoplayer",
 * built from a query-style string, and return codes and counts under metric code 50277, taken from
 * PlayerStats entries. For the event content to carry resId and source, rememberPlayerData has to
 * be called for the same stream before reportPlayStat. It keeps the last two PlayerData in a
 * shared array, and reportPlayStat looks one up by matching its url inside the report string. When
 * the stats say the video had a cache, the metric URIs switch to their "_cache" variants, so
 * cached and uncached plays are counted apart. Errors thrown by the SDK report calls are caught
 * and logged, not passed on.
 */
package com.yy.yylite.player.statics

import com.yy.base.env.RuntimeContext
import com.yy.base.logger.KLog
import com.yy.base.utils.VersionUtil
import com.yy.hiidostatis.api.HiidoSDK
import com.yy.hiidostatis.api.StatisContent
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil
import com.yy.yylite.commonbase.hiido.HiidoUtils
import com.yy.yylite.player.model.PlayerData
import com.yy.yylite.player.utils.CpuRateMonitor

object EagleEyesStatHelper {
    private val logTag = "EagleEyesStatHelper"

    private val eventName = "tinyvideoplayer"

    private val metricCode = 50277

    // 视频缓冲总时间
    private val bufTotalTimeKey = "buf_total_time"

    private val bufTotalTimeCacheKey = "buf_total_time_cache"
    // 视频缓冲总次数
    private val bufCountKey = "buf_count"

    private val bufCountCacheKey = "buf_count_cache"
    // 视频播放时长
    private val playTimeKey = "play_time"

    private val playTimeCacheKey = "play_time_cache"
    // 视频首帧耗时
    private val firstFrameCostKey = "fstfrm_cost"

    private val firstFrameCostCacheKey = "fstfrm_cost_cache"

    /**
     * A two-slot window: slot 0 holds the older entry and slot 1 the newer.
     */
    private val recentData: Array<PlayerData?> = arrayOfNulls(2)

    fun reportPlayStat(value: String, videoType: Int, isVideoPlayModeCacheAvailable: Boolean) {
        buildAndSendStat(value, videoType, isVideoPlayModeCacheAvailable)
    }

    fun reportVodMetrics(vodMonitorMetric: PlayerStats) {
        sendVodMetrics(vodMonitorMetric)
    }

    /**
     * Calls with a null pid or url are ignored. Slots fill in order, then each new entry shifts
     * the window, so after plays A, B and C the array holds [B, C].
     */
    fun rememberPlayerData(url: String?, pid: String? = null, source: String) {
        if (pid == null) {
            return
        }
        if (url == null) {
            return
        }
        if (recentData[0] == null) {
            recentData[0] = PlayerData(url, pid, source)
            return
        }
        if (recentData[1] == null) {
            recentData[1] = PlayerData(url, pid, source)
            return
        }
        recentData[0] = recentData[1]
        recentData[1] = PlayerData(url, pid, source)
    }

    /**
     * The report string must contain a stored url, compared case-insensitively. Slot 0 is checked
     * first, so if both entries match, the older one is returned.
     */
    private fun findPlayerData(url: String): PlayerData? {
        if (recentData[0] != null && url.contains(recentData[0]!!.url, true)) {
            return recentData[0]
        }
        if (recentData[1] != null && url.contains(recentData[1]!!.url, true)) {
            return recentData[1]
        }
        return null
    }

    /**
     * Does nothing for a null or empty string.
     */
    private fun buildAndSendStat(jsonStr: String?, videoType: Int, isVideoPlayModeCacheAvailable: Boolean) {
        if (jsonStr != null && jsonStr.isNotEmpty()) {
            val content = StatisContent()
            val data = findPlayerData(jsonStr)
            // With no matching entry, resId and source are sent as empty strings.
            val pid = data?.pid ?: ""
            var source = ""
            if (data != null) {
                source = data.source
            }
            // Splits on "&", then each piece on "="; only pieces with exactly two parts are kept.
            // For "a=1&b&c=x=y", only a=1 is put. Trailing empty parts are dropped first, so "k="
            // yields ["k"] and is skipped.
            val tempStr = jsonStr.split("&".toRegex()).dropLastWhile { it.isEmpty() }
            for (aTempStr in tempStr) {
                val kv = aTempStr.split("=".toRegex()).dropLastWhile { it.isEmpty() }
                if (kv.size == 2) {
                    content.put(kv[0], kv[1])
                }
            }
            // These fixed fields are put after the parsed pairs.
            content.put("uid", LoginUtil.getUid())
            content.put("deviceid", HiidoUtils.getHdid())
            val localVer = VersionUtil.getLocalVer(RuntimeContext.sApplicationContext)
            content.put("app_ver", localVer.versionNameWithoutSnapshot)
            content.put("resId", pid)
            content.put("source", source)
            content.put("countryCode", "CN")
            content.put("videoType", videoType)
            content.put("mode", if (isVideoPlayModeCacheAvailable) "1" else "0")
            // Rates are scaled by 100 and truncated, so 0.237 becomes 23.
            content.put("cpu_usage", (CpuRateMonitor.getInstance().totalRate * 100).toInt())
            content.put("process_cpu_usage", (CpuRateMonitor.getInstance().processRate * 100).toInt())
            KLog.d(logTag) { "reportStatisticContent, content: $content resid=$pid from =$source" }
            HiidoSDK.instance().reportContent(eventName, content)
        }
    }

    /**
     * Each entry is optional, and each present entry is sent as its own report. The summary string
     * is only logged.
     */
    private fun sendVodMetrics(vodMonitorMetric: PlayerStats) {
        val isUseCache = vodMonitorMetric.hasCache
        val metricBuilder = StringBuilder()
        metricBuilder.append("reportEagleEyesMetrics: ")
        metricBuilder.append(" videoHasCache-").append(vodMonitorMetric.hasCache)

        // 播放结果
        val rescodeEntry = vodMonitorMetric.getEntry("rescode")
        if (rescodeEntry != null) {
            metricBuilder.append(" playRescode-").append(rescodeEntry.code)
            // The result code is sent under the entry's own type as the URI, without the cache
            // switch the other metrics use.
            sendReturnCode(metricCode, rescodeEntry.type, rescodeEntry.cost, rescodeEntry.code.toString())
        }

        // buf_total_time 视频缓冲总时间
        val bufTotalTimeEntry = vodMonitorMetric.getEntry(bufTotalTimeKey)
        if (bufTotalTimeEntry != null) {
            metricBuilder.append(" buffertime-").append(bufTotalTimeEntry.cost)
            sendReturnCode(metricCode, if (isUseCache) bufTotalTimeCacheKey else bufTotalTimeKey, bufTotalTimeEntry.cost, bufTotalTimeEntry.code.toString())
        }

        // buf_count 视频缓冲总次数
        val bufCountEntry = vodMonitorMetric.getEntry(bufCountKey)
        if (bufCountEntry != null) {
            metricBuilder.append(" buffercount-").append(bufCountEntry.longValue)
            KLog.i(logTag) { "buf_count=${bufCountEntry.longValue}" }
            // The buffer count goes through the count API, using the entry's tag as the count
            // name.
            sendCount(metricCode, if (isUseCache) bufCountCacheKey else bufCountKey, bufCountEntry.tag, bufCountEntry.longValue)
        }

        // play_time 播放时长
        val playTimeEntry = vodMonitorMetric.getEntry(playTimeKey)
        if (playTimeEntry != null) {
            metricBuilder.append(" playtime-").append(playTimeEntry.cost)
            sendReturnCode(metricCode, if (isUseCache) playTimeCacheKey else playTimeKey, playTimeEntry.cost, playTimeEntry.code.toString())
        }

        // fstfrm_cost 首帧时间
        val firstFrameCostEntry = vodMonitorMetric.getEntry(firstFrameCostKey)
        if (firstFrameCostEntry != null) {
            metricBuilder.append(" firstFrameCost-").append(firstFrameCostEntry.cost)
            sendReturnCode(metricCode, if (isUseCache) firstFrameCostCacheKey else firstFrameCostKey, firstFrameCostEntry.cost, firstFrameCostEntry.code.toString())
        }

        KLog.d(logTag) {
            "reportEagleEyesMetrics $metricBuilder"
        }
    }

    /**
     * Catches Throwable, so a failing SDK call cannot propagate into the playback code.
     */
    private fun sendReturnCode(sCode: Int, uri: String, timeConsumption: Long, retCode: String) {
        KLog.d(logTag) { "reportMatrixReturnCode() called with:  sCode = [$sCode], uri = [$uri], timeConsumption = [$timeConsumption], retCode = [$retCode]" }
        try {
            HiidoSDK.instance().reportReturnCode(sCode, uri, timeConsumption, retCode)
        } catch (e : Throwable) {
            KLog.e(logTag, e)
        }
    }

    private fun sendCount(sCode: Int, uri: String, countName: String?, count: Long) {
        KLog.d(logTag){"reportMatrixCount() called with: sCode = [$sCode], uri = [$uri], countName = [$countName], count = [$count]"}
        try {
            // A null count name falls back to the URI.
            HiidoSDK.instance().reportCount(sCode, uri, countName ?: uri, count)
        } catch(e :Throwable) {
            KLog.e(logTag, e)
        }
    }

    /**
     * Entry point used by the bridge; it always reports under metricCode.
     */
    fun reportReturnCode(uri: String, timeConsumption: Long, retCode: String) {
        sendReturnCode(metricCode, uri, timeConsumption, retCode)
    }
}
