/*
 * Handles crash-report library reload requests by only logging the given path at info level under
 * this tag.
 */
package com.yy.yylite.app.plugin

import com.yy.base.logger.KLog
import com.yy.yylite.plugin.apis.UpdateResApi

/**
 * 插件wrapper动态资源业务api实现
 */
internal class UpdateResApiImpl : UpdateResApi {

    private val tag = "UpdateResApiImp"

    override fun reLoadCrashReportLib(path: String) {
        KLog.i(tag) { "update crashreport : $path" }
    }
}
