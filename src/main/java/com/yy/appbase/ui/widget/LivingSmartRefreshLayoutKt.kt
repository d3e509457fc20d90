/*
 * Extension that logs the given tag together with the layout's current state under one fixed log
 * tag.
 */
@file:JvmName("LivingSmartRefreshLayoutKt")

package com.yy.appbase.ui.widget

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import tv.athena.klog.api.KLog

fun SmartRefreshLayout.logState(tag: String) {
    KLog.i("LivingSmartRefreshLayout") {
        "tag=$tag" + " ,  state=$state" + " -"
    }
}
