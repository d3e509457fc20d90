/*
 * Receives a unified-config update, casts it to ConfigRecommendItem, copies its maxCount into the
 * shared view model and then logs the value the model now holds.
 */
package com.yy.yylite.module.homepage.recommend

import com.yy.base.logger.KLog
import com.yy.yylite.unifyconfig.ConfigListenerCallback
import com.yy.yylite.unifyconfig.data.ConfigItem
import com.yy.yylite.unifyconfig.data.ConfigRecommendItem

class ConfigUpdateListener<D : ConfigItem>(
    private val model: ListRecommendViewModel
) : ConfigListenerCallback {

    @Suppress("UNCHECKED_CAST")
    override fun onUpdate(t: ConfigItem) {
        (t as ConfigRecommendItem).let {
            // Replaces the model's default of 10, so later readers of maxCount see the configured
            // value.
            model.maxCount = it.maxCount
        }
        KLog.info("list_recommend_config") {
            "[callback] get max recommend count = ${model.maxCount}"
        }
    }

}
