/*
 * Gives plugins the login web token, the URI-test environment flag and single values from the
 * basic unified config.
 */
package com.yy.yylite.app.plugin

import com.yy.base.logger.KLog
import com.yy.lite.bizapiwrapper.appbase.envsetting.EnvSettings
import com.yy.mobile.sdkwrapper.login.LoginProtocol
import com.yy.yylite.plugin.apis.CommonInfoApi
import com.yy.yylite.unifyconfig.BssCode
import com.yy.yylite.unifyconfig.UnifyConfig
import com.yy.yylite.unifyconfig.data.BasicConfigData

internal class CommonInfoImpl : CommonInfoApi {

    companion object {
        private const val TAG = "CommonInfoImp"
    }

    override fun getWebToken(): String? {
        return LoginProtocol.Factory.get().webToken
    }

    override fun isUriTest(): Boolean {
        return EnvSettings.instance().isUriTest()
    }

    /**
     * Returns null if the config is missing or not BasicConfigData. It also returns null if the
     * config is not yet parsed, its configs map is null, or the key is absent.
     */
    override fun getBasicConfigByKey(key: String): String? {
        KLog.i(TAG) {"getBasicConfigByKey key=$key"}
        return (UnifyConfig.getConfigData(BssCode.BASIC_CONFIG) as? BasicConfigData)?.let {configData ->
            if(configData.isParsed) {
                 configData.configs?.let {configs ->
                     configs[key]
                 }
             } else null
        }
    }
}
