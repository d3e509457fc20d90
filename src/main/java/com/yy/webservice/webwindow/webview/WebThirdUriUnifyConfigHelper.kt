/*
 * Decides whether a URI starts with one of the allowed prefixes. The prefixes come from the
 * "third_uri" entry of the remote basic config. A bundled string array is used only when that
 * config is missing or not yet parsed. Once a parsed config exists, its list alone decides the
 * answer, and a missing key or bad JSON gives false.
 */
package com.yy.webservice.webwindow.webview

import android.content.Context
import com.yy.base.env.RuntimeContext
import com.yy.base.logger.KLog
import com.yy.webservice.R
import com.yy.yylite.unifyconfig.BssCode
import com.yy.yylite.unifyconfig.UnifyConfig
import com.yy.yylite.unifyconfig.data.BasicConfigData
import org.json.JSONArray

object WebThirdUriUnifyConfigHelper {

    private const val TAG = "third_uri"
    private const val CONFIG_KEY = "third_uri"

    fun checkInThirdUri(uri: String): Boolean {
        val basicConfigData = UnifyConfig.getConfigData(BssCode.BASIC_CONFIG) as? BasicConfigData
        // An unparsed config is treated as absent, so the bundled list answers until parsing
        // finishes.
        val data = basicConfigData?.let { if (it.isParsed) it else null }
        return if (data == null) {
            checkInDefaultConfig(uri)
        } else {
            checkInBasicConfig(data, uri)
        }
    }

    private fun checkInDefaultConfig(uri: String): Boolean {
        val context: Context = RuntimeContext.sApplicationContext
        val baseConfigList: Array<String> = context.getResources().getStringArray(R.array.default_third_uri)
        for (arrayItem in baseConfigList) {
            if (uri.startsWith(arrayItem)) {
                return true
            }
        }
        return false
    }

    private fun checkInBasicConfig(basicConfigData: BasicConfigData, uri: String): Boolean {
        val configs = basicConfigData.configs
        if (configs != null) {
            val json = configs[CONFIG_KEY]
            if (json != null) {
                try {
                    val jsonArray = JSONArray(json)
                    val len = jsonArray.length()
                    for (i in 0 until len) {
                        // Each element is compared by its toString form, so non-string entries
                        // still take part as text.
                        val item = jsonArray[i].toString()
                        if (uri.startsWith(item)) {
                            return true
                        }
                    }
                } catch (e: Throwable) {
                    KLog.e(TAG, e) { "parse third uri error" }
                    return false
                }
                KLog.i(TAG) { "this uri not startsWith" }
                return false
            }
        }
        // Reached when the configs map or the key is absent, which also gives false rather than
        // using the bundled list.
        KLog.w(TAG) { "third uri config not found" }
        return false
    }
}
