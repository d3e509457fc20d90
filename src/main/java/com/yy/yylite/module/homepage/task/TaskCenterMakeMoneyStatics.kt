/*
 * Reports task-center analytics events under one event id, each method picking a fixed label for
 * the exposure or click of either the SVGA animation or the top-right entry. The entry reports
 * also attach the given type as "key1". Each call builds a new event and reports it at once, with
 * no state kept.
 */
package com.yy.yylite.module.homepage.task

import com.yy.yylite.commonbase.hiido.HiidoEvent
import com.yy.yylite.commonbase.hiido.HiidoStatis

/**
 *@description：任务中心 可在线赚金币相关的上报
 */
object TaskCenterMakeMoneyStatics {
    /**
     * Shared by all four reports; labels "0001" to "0004" tell them apart.
     */
    private const val EVENT_ID = "56101"

    /**
     * 可在线赚金币 svga动画 曝光
     */
    fun onTaskTabSvgaExposure() {
        val mcEvent = HiidoEvent.obtain().eventId(EVENT_ID)
            .label("0003")
        HiidoStatis.reportEvent(mcEvent);
    }

    /**
     * 可在线赚金币 svga动画 点击
     */
    fun onTaskTabSvgaClick() {
        val mcEvent = HiidoEvent.obtain().eventId(EVENT_ID)
            .label("0004")
        HiidoStatis.reportEvent(mcEvent);
    }

    /**
     * 任务中心 右上角入口 曝光
     */
    fun onTopRightEntryExposure(type: Int) {
        // Example: type 2 is sent as the string "2".
        val mcEvent = HiidoEvent.obtain().eventId(EVENT_ID)
            .label("0001").put("key1", type.toString())
        HiidoStatis.reportEvent(mcEvent);
    }
    /**
     * 任务中心 右上角入口  点击
     */
    fun onTopRightEntryClick(type: Int) {
        val mcEvent = HiidoEvent.obtain().eventId(EVENT_ID)
            .label("0002").put("key1", type.toString())
        HiidoStatis.reportEvent(mcEvent);
    }
}
