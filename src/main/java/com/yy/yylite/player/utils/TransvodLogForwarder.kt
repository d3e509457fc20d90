package com.yy.yylite.player.utils

import com.yy.base.logger.KLog
import com.yy.transvod.preference.OnLogCallback

/**
 * Forwards each transvod log level to the matching KLog level. A null tag or message is logged as
 * an empty string.
 */
class TransvodLogForwarder : OnLogCallback {
    override fun onDebugLog(p0: String?, p1: String?) {
        KLog.d(p0 ?: "") { p1 ?: "" }
    }
    override fun onInfoLog(p0: String?, p1: String?) {
        KLog.i(p0 ?: "") { p1 ?: "" }
    }
    override fun onVerboseLog(p0: String?, p1: String?) {
        KLog.v(p0 ?: "") { p1 ?: "" }
    }
    override fun onWarnLog(p0: String?, p1: String?) {
        KLog.w(p0 ?: "") { p1 ?: "" }
    }
    override fun onErrorLog(p0: String?, p1: String?) {
        KLog.e(p0 ?: "") { p1 ?: "" }
    }
}
