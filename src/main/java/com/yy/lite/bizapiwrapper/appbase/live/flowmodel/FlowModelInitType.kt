/*
 * Values for FlowModeType.modelInitType: run once, or run again on each data refresh. TYPE_ONCE is
 * the annotation's default.
 */
package com.yy.lite.bizapiwrapper.appbase.live.flowmodel

object FlowModelInitType {
    const val TYPE_ONCE: Int = 1

    const val TYPE_CLICK_TO_UPDATE: Int = 2
}
