/*
 * Lets the presenter refresh the two service setting labels and append external environment
 * setting entries.
 */
package com.yy.yylite.module.setting

import com.yy.appbase.service.externalenvsetting.ExternalEnvSettingConfig
import com.yy.framework.core.ui.mvp.IMvpView

interface IEnvSettingWindowView : IMvpView{
    fun updateView(svcSetting: String, svcBroadCastSetting: String)

    fun addExternalEnvSettingView(item: ExternalEnvSettingConfig)
}
