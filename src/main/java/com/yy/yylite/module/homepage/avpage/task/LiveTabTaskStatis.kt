/*
 * Reports the live tab newcomer dialog and floating entrance events to the statistics service, all
 * under one event id and told apart by label; only the float click adds a key1 parameter.
 */
package com.yy.yylite.module.homepage.avpage.task

import com.yy.yylite.commonbase.hiido.HiidoEvent
import com.yy.yylite.commonbase.hiido.HiidoStatis

object LiveTabTaskStatis {
    // 新手弹窗曝光
    fun liveTabNewerDialogExposure() {
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("56603").label("0001"))
    }

    // 点击我知道了
    fun liveTabNewerDialogOkClick() {
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("56603").label("0002"))
    }

    // 点击关闭
    fun liveTabNewerDialogCloseClick() {
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("56603").label("0003"))
    }

    // 红包曝光
    fun liveTabNewerFloatExposure() {
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("56603").label("0004"))
    }

    // 红包点击
    fun liveTabNewerFloatClick(isFullShow: Boolean) {
        // key1 is "2" when the float was fully shown at click time and "1" when it was slid aside.
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("56603").label("0005").put("key1", if(isFullShow) "2" else "1"))
    }
}
