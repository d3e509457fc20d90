/*
 * Builds the shared query parameters added to every ad HTTP request. A BaseInfo registered through
 * setInfoListener supplies each value. The private getters read it and fall back to an empty
 * string while none is set. commonParams gathers the values into a fresh map, and queryInfo
 * appends that map to a URL. Register the listener before the first request, or every parameter is
 * sent empty.
 */
package com.yy.middleware.ad.adconfig.http

import com.yy.middleware.ad.util.info.BaseInfo
import com.yy.middleware.ad.util.info.InfoProvider
import com.yy.middleware.ad.util.log.DelegatingLogger

object AdCommonParams : InfoProvider {

    private const val logTag = "HttpLog:ad-android"
    /**
     * Lives for the whole process; each setInfoListener call replaces it, so the latest
     * registration wins.
     */
    private var callback: BaseInfo? = null
    override fun setInfoListener(paramCallback: BaseInfo) {
        callback = paramCallback
    }

    private fun getChannel(): String {
        return callback?.getAppId() ?: ""
    }

    private fun getY9(): String {
        return callback?.getChannel() ?: ""
    }

    private fun getAppVersion(): String {
        return callback?.getDeviceId() ?: ""
    }

    private fun getY13(): String {
        return callback?.getRegion() ?: ""
    }

    private fun getY8(): String {
        return callback?.getOsVersion() ?: ""
    }

    private fun getY1(): String {
        return callback?.getLanguage() ?: ""
    }

    private fun getY0(): String {
        return callback?.getCarrier() ?: ""
    }

    private fun getY11(): String {
        return callback?.getNetworkType() ?: ""
    }

    private fun getY12(): String {
        return callback?.getAbi() ?: ""
    }

    private fun getOsVersion(): String {
        return callback?.getSdkVersion() ?: ""
    }

    private fun getYv(): String {
        return callback?.getAppKey() ?: ""
    }

    /**
     * Built anew on each read, so BaseInfo changes reach the next request. mutableMapOf keeps
     * insertion order, which fixes the order of the pairs in the URL.
     */
    val commonParams: MutableMap<String, String>
        get() {
            val params = mutableMapOf<String, String>()
            params["appVersion"] = getAppVersion()
            params["channel"] = getChannel()
            params["osVersion"] = getOsVersion()
            params["yv"] = getYv()
            params["y0"] = getY0()
            params["y1"] = getY1()
            params["y8"] = getY8()
            params["y9"] = getY9()
            params["y11"] = getY11()
            params["y12"] = getY12()
            params["y13"] = getY13()
            return params
        }

    override fun queryInfo(url: String): String {
        val stringBuffer = StringBuffer()
        commonParams.forEach { entry ->
            // only the first appended parameter may start the query string
            if (url.contains("?") || stringBuffer.isNotEmpty()) {
                stringBuffer.append("&")
            } else {
                stringBuffer.append("?")
            }
            stringBuffer.append(entry.key)
            stringBuffer.append("=")
            stringBuffer.append(entry.value)
        }
        return if (stringBuffer.isNotEmpty()) {
            "$url$stringBuffer".apply {
                DelegatingLogger.instance.warn(logTag) { "outUrl -> $this" }
            }
        } else url.apply {
            DelegatingLogger.instance.warn(logTag) { "url -> $this" }
        }
    }
}
