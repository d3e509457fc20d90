/*
 * Reads three ad platform app ids from the JSON stored under the unified config key "ad_app_id".
 * Each id has its own lazy that parses the config and reads its key. When the key is absent or
 * empty, or parsing throws, the lazy keeps its built-in default. The chosen value is logged and
 * then cached.
 */
package com.yy.yylite.tobemergedwithad.impl

import com.yy.base.logger.KLog
import com.yy.yylite.unifyconfig.UnifyConfigRepository

import org.json.JSONObject

class AdAppIdConfig {

    /**
     * JSONObject throws on an empty or malformed string, so an unset config goes to the catch
     * block in each lazy.
     */
    private fun loadAdConfig(): JSONObject = JSONObject(
        UnifyConfigRepository.getConfig("ad_app_id", "")
    )

    private val admAppIdLazy = lazy {
        var admId = "ADM_APP_ID_PLACEHOLDER"
        try {
            val configObject = loadAdConfig()
            // optString gives an empty string for a missing key; takeIf turns that into null so
            // the default stays.
            admId = configObject.optString("ad_adm_app_id")?.takeIf { it.isNotEmpty() } ?: admId
        } catch (e: Throwable) {
            KLog.e("AdAppIdConfig", e)
        }
        KLog.i("AdAppIdConfig") { "get admAppId is $admId" }
        admId
    }

    private val gdtAppIdLazy = lazy {
        var gdtId = "GDT_APP_ID_PLACEHOLDER"
        try {
            val configObject = loadAdConfig()
            gdtId = configObject.optString("ad_gdt_app_id")?.takeIf { it.isNotEmpty() } ?: gdtId
        } catch (e: Throwable) {
            KLog.e("AdAppIdConfig", e)
        }
        KLog.i("AdAppIdConfig") { "get gdtAppId is $gdtId" }
        gdtId
    }

    private val ttAppIdLazy = lazy {
        var ttId = "TT_APP_ID_PLACEHOLDER"
        try {
            val configObject = loadAdConfig()
            ttId = configObject.optString("ad_tt_app_id")?.takeIf { it.isNotEmpty() } ?: ttId
        } catch (e: Throwable) {
            KLog.e("AdAppIdConfig", e)
        }
        KLog.i("AdAppIdConfig") { "get ttAppId is $ttId" }
        ttId
    }


    /**
     * The first call fixes the value, so later config changes are never read again.
     */
    fun getAdmAppId(): String = admAppIdLazy.value

    fun getGdtAppId(): String = gdtAppIdLazy.value

    fun getTtAppId(): String = ttAppIdLazy.value

}
