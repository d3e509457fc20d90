/*
 * The transvod Preference gets a DNS resolver and, when asked, media configs. For each host lookup
 * the callback uses GslbUtils if it is initialized, times the call and posts a GslbStatusEvent. It
 * then returns a DnsHostInfo built from the result. If GSLB is not initialized, it returns null.
 */
package tv.athena.live.player.vodplayer

import com.yy.transvod.preference.DnsHostInfo
import com.yy.transvod.preference.OnDnsHostResolveCallback
import com.yy.transvod.preference.Preference
import tv.athena.core.messagebus.MessageBus
import tv.athena.live.player.vodplayer.utils.GslbUtils
import tv.athena.live.player.vodplayer.utils.PlayerLog

/**
 * 点播播放器偏好设置
 */
object VodPlayerPreference {
    private const val TAG = "VodPlayerPreference"

    /**
     * DNS 解析回调
     */
    private val dnsCallback = OnDnsHostResolveCallback { host ->
        PlayerLog.info(TAG, "OnDnsHostResolveCallback ----------------------")
        var dnsResult: DnsHostInfo? = null
        if (GslbUtils.isInitialized()) {
            PlayerLog.info(TAG, "use gslb host = $host")
            dnsResult = DnsHostInfo()
            val start = System.currentTimeMillis()
            val gslbRes = GslbUtils.getIpsByHost(host)
            // The time is measured in milliseconds. For example, start 1000 and end 1045 give 45.
            val interval = (System.currentTimeMillis() - start).toInt()
            MessageBus.post(GslbStatusEvent(host, interval))
            // A null GSLB result leaves ipsV4 null and success false.
            dnsResult.ipsV4 = gslbRes?.mIps
            // Success requires a non-null result whose mErrorCode equals 0.
            dnsResult.success = (gslbRes != null && gslbRes.mErrorCode == 0)
            dnsResult.dnsResolveType = 1
            dnsResult.errMsg = null
        } else {
            PlayerLog.info(TAG, "not use gslb")
        }
        dnsResult
    }

    fun initDns() {
        PlayerLog.info(TAG, "initVodPlayerDns ----------------------")
        // dns 回调设置
        Preference.setDnsHostResolveCallback(dnsCallback)
    }

    fun setMediaConfig(map: HashMap<String, String>?) {
        map?.apply {
            // Null or empty maps are not forwarded.
            if (this.isNotEmpty()) {
                Preference.setMediaConfig(this)
            }
        }
    }

}
