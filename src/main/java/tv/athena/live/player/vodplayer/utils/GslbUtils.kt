/*
 * Wraps one process-wide GSLB resolver instance behind object-level calls. initGslbService must
 * succeed first: it creates the service, applies the log setting and sets the initialized flag.
 * Until then every other call reaches a null service, so resolves return null and pre-resolve does
 * nothing. Resolve calls log the error code and each returned IP before handing back the result.
 * Statistics go to the nested listener only when logging was enabled at init.
 */
package tv.athena.live.player.vodplayer.utils

import android.text.TextUtils
import com.yy.gslbsdk.GslbResult
import com.yy.gslbsdk.GslbService
import com.yy.gslbsdk.statistic.GslbStatistic
import tv.athena.live.player.config.GslbConfig

/**
 *
 *
 * @suppress 不开放
 */
object GslbUtils {

    private var tag = "GslbUtils"
    private var gslbService: GslbService? = null
    private var initialized: Boolean = false

    fun isInitialized(): Boolean {
        return initialized
    }

    /**
     * Either guard leaves both the service and the initialized flag untouched; a later successful
     * call replaces the stored service.
     */
    fun initGslbService(gslbParams: GslbConfig) {
        if (gslbParams.application == null) {
            PlayerLog.info(tag, "initGslbService failed application == null")
            return
        }
        if (TextUtils.isEmpty(gslbParams.gslbAppId)) {
            PlayerLog.info(tag, "initGslbService failed gslbAppId is null")
            return
        }
        gslbService = GslbService.getInstance(
            gslbParams.application, gslbParams.gslbAppId, null, null
        )
        PlayerLog.info(tag, "initGslbService setLogEnabled ${gslbParams.logEnabled}")
        gslbService?.setLogEnabled(gslbParams.logEnabled)
        if (gslbParams.logEnabled) {
            gslbService?.setStatisticListener(GslbStatisticListener)
        }
        // Set only at the end of the success path; nothing here resets it to false.
        initialized = true
    }

    fun setPreResolveHosts(hostList: ArrayList<String>, delayMillis: Long) {
        // An empty list is logged and skipped; a delay of 0 is passed through unchanged.
        if (hostList.isEmpty()) {
            PlayerLog.info(tag, "setPreResolveHosts failed hostList is Empty")
            return
        }
        PlayerLog.info(tag, "setPreResolveHosts [size : ${hostList.size}] - [delayMillis : $delayMillis]")
        gslbService?.setPreResolveHosts(hostList,delayMillis)
    }

    fun getIpsByHost(host: String): GslbResult? {
        PlayerLog.info(tag, "getIpsByHost ($host)")
        // This is null when the service was never created. Otherwise each entry of mIps is logged,
        // and the same object is returned.
        val result = gslbService?.getIpsByHost(host)
        if (result != null) {
            PlayerLog.info(
                tag,
                "getIpsByHost [mErrorCode = ${result.mErrorCode} ] [ size = ${result.mIps.size} ]"
            )
            for (mIp in result.mIps) {
                PlayerLog.info(tag, "getIpsByHost mIp = $mIp")
            }
        }
        return result
    }

    /**
     * Follows the same logging and null rule as getIpsByHost, but delegates to the service's async
     * lookup.
     */
    fun getIpsByHostAsync(host: String): GslbResult? {
        PlayerLog.info(tag, "getIpsByHostAsync ($host)")
        val result = gslbService?.getIpsByHostAsync(host)
        if (result != null) {
            PlayerLog.info(
                tag,
                "getIpsByHostAsync [mErrorCode = ${result.mErrorCode} ] [ size = ${result.mIps.size} ]"
            )
            for (mIp in result.mIps) {
                PlayerLog.info(tag, "getIpsByHostAsync mIp = $mIp")
            }
        }
        return result
    }

    object GslbStatisticListener : GslbStatistic.StatisticListener {
        override fun onStatistic(map: MutableMap<String, String>) {
            // A key absent from the map shows as "null" in the log line.
            val uip = map["uip"]
            val host = map["host"]
            val rsIp = map["rsIp"]
            PlayerLog.info(GslbUtils.tag, "setGslbStatistic $uip, $host, $rsIp")
        }
    }

}
