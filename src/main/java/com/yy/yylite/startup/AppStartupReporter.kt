package com.yy.yylite.startup

import com.yy.yylite.commonbase.hiido.HiidoEvent
import com.yy.yylite.commonbase.hiido.HiidoStatis

/**
 * Startup statistics: where an outside link launched the app from.
 */
object AppStartupReporter {
    /** The startup event and its launch-source label. */
    private const val EVENT_ID = "56802"
    private const val LABEL_LAUNCH_FROM = "0001"

    /** Reports the launch_from value that a deep link carried. */
    @JvmStatic
    fun reportLaunchFrom(from: String) {
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId(EVENT_ID).label(LABEL_LAUNCH_FROM).put("launch_from", from))
    }
}
