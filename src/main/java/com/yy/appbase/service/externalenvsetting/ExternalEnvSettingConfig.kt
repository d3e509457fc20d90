package com.yy.appbase.service.externalenvsetting

import android.content.Context
import android.view.View

/**
 * 供外部模块实现，配置自己的外部Setting页面
 */
interface ExternalEnvSettingConfig {

    /**
     * 返回一个可用于加在到RecycleView的item view
     */
    fun getSettingView(context: Context): View

}
