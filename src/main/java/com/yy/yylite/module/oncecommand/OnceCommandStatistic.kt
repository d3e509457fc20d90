package com.yy.yylite.module.oncecommand

import com.yy.yylite.commonbase.hiido.HiidoEvent
import com.yy.yylite.commonbase.hiido.HiidoStatis

/**
 * Statistics of the command dialogs: shown, action clicked, closed; key1 is the page (the tabs the
 * dialog was shown on), key2 the dialog's report type ("1" gift guide, "2" gold coin).
 */
object OnceCommandStatistic {
    private const val EVENT_ID = "52501"

    fun reportLiveGuideExposure(pageId: String, type: String) {
        report("0001", pageId, type)
    }

    fun reportLiveGuideClick(pageId: String, type: String) {
        report("0002", pageId, type)
    }

    fun reportLiveGuideClose(pageId: String, type: String) {
        report("0003", pageId, type)
    }

    private fun report(label: String, pageId: String, type: String) {
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId(EVENT_ID).label(label).put("key1", pageId).put("key2", type))
    }
}
