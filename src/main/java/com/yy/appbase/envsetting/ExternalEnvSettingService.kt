/*
 * Collects the external environment setting configs registered through this router-exposed service
 * into a public list, in the order they arrive.
 */
package com.yy.appbase.envsetting

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.yy.appbase.service.externalenvsetting.ExternalEnvSettingConfig
import com.yy.appbase.service.externalenvsetting.IExternalEnvSettingService

@Route(path = "/appbase/ExternalEnvSettingService")
class ExternalEnvSettingService : IExternalEnvSettingService {

    /**
     * Duplicates are kept. Nothing here removes entries, so the list only grows.
     */
    val externalEnvSettingConfigList = ArrayList<ExternalEnvSettingConfig>()

    override fun lazyInit() {
        super.lazyInit()
    }

    override fun registerExternalEnvSettingConfig(config: ExternalEnvSettingConfig) {
        externalEnvSettingConfigList.add(config)

    }

    override fun init(context: Context?) {

    }

}
