/*
 * Registers the app's implementations of the lite API interfaces with ApiHolder at startup, then
 * initialises SettingFlags with the application. execute delegates to init, which fills the holder
 * first and initialises SettingFlags second. Each call builds seven new implementation objects and
 * hands them to ApiProviderImpl in a fixed positional order.
 */
package com.yy.yylite.init.task.application

import com.yy.base.utils.SettingFlags
import com.yy.lite.api.ApiHolder
import com.yy.lite.api.ApiProviderImpl
import com.yy.yylite.LiteApplication
import com.yy.yylite.api.impl.AppPropertiesImpl
import com.yy.yylite.api.impl.GifHandler2Impl
import com.yy.yylite.api.impl.HiidoStatis2Impl
import com.yy.yylite.api.impl.HttpClientImpl
import com.yy.yylite.api.impl.ImageLoaderImpl
import com.yy.yylite.api.impl.LegacyTaskExecutorImpl
import com.yy.yylite.api.impl.SharedPreferencesUtils2Impl
import com.yy.yylite.init.task.InitTask
import tv.athena.init.annotation.AppInit

@AppInit
class LiteApiInitTask : InitTask<LiteApplication>() {
    override fun execute(target: LiteApplication) {
        init(target as LiteApplication)
    }

    fun init(target: LiteApplication) {
        initLiteApi()
        SettingFlags.init(target)
    }

    private fun initLiteApi() {
        // The arguments are positional, so any change to their order must match ApiProviderImpl's
        // constructor parameters.
        ApiHolder.setApisProvider(
            ApiProviderImpl(
                SharedPreferencesUtils2Impl(),
                LegacyTaskExecutorImpl(),
                ImageLoaderImpl(),
                GifHandler2Impl(),
                HttpClientImpl(),
                HiidoStatis2Impl(),
                AppPropertiesImpl()
            )
        )
    }

    override fun getTaskName(): String {
        return "InitLiteApiTask"
    }
}
