package com.yy.appbase.service.externalenvsetting

import com.yy.appbase.service.IService

/**
 * 外部接口
 */
interface IExternalEnvSettingService : IService {

    /**
     * 外部注册EnvSetting
     */
    fun registerExternalEnvSettingConfig(envSettingConfig: ExternalEnvSettingConfig)

}
