/*
 * Reads the IMEI and IMSI from the telephony service and keeps each one in SettingFlags so later
 * calls can reuse the stored value. Both getters take the same path. With nothing stored, they
 * count an attempt, query the device and store any non-null result. With a stored value, the first
 * such call also schedules one background re-query that overwrites it. After three attempts with
 * nothing stored, the getter stops querying and returns the cached field, or an empty string.
 */
package com.yy.lite.bizapiwrapper.appbase.privacy

import android.annotation.SuppressLint
import android.content.Context
import android.telephony.TelephonyManager
import com.yy.base.logger.MLog
import com.yy.base.utils.SettingFlags
import com.yy.base.utils.StringUtils
import com.yy.lite.api.ApiHolder

class SensitiveInfoFetcher {
    @Volatile
    private var sImsiUpdated = false
    @Volatile
    private var sImsi: String? = null

    @Volatile
    private var sImeiUpdated = false
    @Volatile
    private var sImei: String? = null

    private var sImeiTryTimes = 0
    private var sImsiTryTimes = 0

    fun getImei(context: Context): String {
        // This check comes before storage is read. After three calls whose query returned null,
        // storage is never consulted again, even if a value appears there later.
        if (sImeiTryTimes >= 3) {
            return sImei ?: ""
        }

        sImei = SettingFlags.getStringValue(COMMON_SHAREDPREF_IMEI, null)

        if (sImei == null) {
            sImeiTryTimes++
            sImei = getIMEIInner(context)
            // A placeholder id arrives here as "" rather than null, so it gets stored, and later
            // calls take the refresh path instead of counting attempts.
            if (sImei != null) {
                SettingFlags.setStringValue(COMMON_SHAREDPREF_IMEI, sImei)
            }
            return sImei ?: ""
        }

        // The flag allows one refresh per instance. The delayed task replaces the stored id only
        // when its query yields a non-null value.
        if (!sImeiUpdated) {
            sImeiUpdated = true
            ApiHolder.instance.legacyTaskExecutor
                .executeDelayed({
                    val imei = getIMEIInner(context)
                    if (imei != null) {
                        sImei = imei
                        SettingFlags.setStringValue(COMMON_SHAREDPREF_IMEI, sImei)
                    }
                }, 60000)
        }
        return sImei ?: ""
    }

    @SuppressLint("MissingPermission")
    private fun getIMEIInner(context: Context): String? {
        var imei: String? = null
        try {
            imei = (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).deviceId
            // Empty, all-zero or the fixed placeholder id count as no id
            if (imei != null && (StringUtils.isEmpty(imei) || imei.matches("^0+$".toRegex()) || "004999010640000" == imei)) {
                imei = ""
            }
        } catch (e: Exception) {
            MLog.error("getImei", "getIMeI e occurs : $e")
        }

        return imei
    }

    fun getIMSI(context: Context): String {
        // This has the same three-attempt cap as getImei. Unlike getImei, its refresh below is
        // scheduled with zero delay, and getIMSIInner does no placeholder filtering.
        if (sImsiTryTimes >= 3) {
            return sImsi ?: ""
        }
        sImsi = SettingFlags.getStringValue(COMMON_SHAREDPREF_IMSI, null)
        if (sImsi == null) {
            sImsiTryTimes++
            sImsi = getIMSIInner(context)
            if (sImsi != null) {
                SettingFlags.setStringValue(COMMON_SHAREDPREF_IMSI, sImsi)
            }
            return sImsi ?: ""
        }
        if (!sImsiUpdated) {
            sImsiUpdated = true
            ApiHolder.instance.legacyTaskExecutor
                .executeDelayed({
                    val imsi = getIMSIInner(context)
                    if (imsi != null) {
                        sImsi = imsi
                        SettingFlags.setStringValue(COMMON_SHAREDPREF_IMSI, sImsi)
                    }
                }, 0)
        }
        return sImsi ?: ""
    }

    @SuppressLint("MissingPermission")
    private fun getIMSIInner(context: Context): String? {
        var result: String? = null
        try {
            val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            result = tm.subscriberId
        } catch (e: Throwable) {
            MLog.error("getImsi", "getIMSI e occurs : $e")
        }

        return result
    }

    fun getShumeiId(): String {
        return ""
    }

    companion object {

        private const val COMMON_SHAREDPREF_IMEI = "common_sharedpref_imei"

        private const val COMMON_SHAREDPREF_IMSI = "common_sharedpref_imsi"
    }


}
