/*
 * Looks up LiveGuideModel through YYViewModelProviders and calls its showGuide().
 */
@file:JvmName("LiveGuideModelKt")

package com.yy.yylite.module.homepage.guide

import com.yy.framework.core.ui.mvvm.YYViewModelProviders

fun showLiveGuide() {
    YYViewModelProviders.of().get(LiveGuideModel::class.java).showGuide()
}
