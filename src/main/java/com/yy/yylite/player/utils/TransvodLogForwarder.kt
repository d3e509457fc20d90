/*
 * Forwards the transvod player's log callbacks to KLog at the matching level. A null tag or
 * message is replaced with an empty string, so KLog always receives non-null values.
 */
package com.yy.yylite.player.utils

import com.yy.base.logger.KLog
import com.yy.transvod.preference.OnLogCallback

class TransvodLogForwarder : OnLogCallback {
    override fun onDebugLog(tag: String?, msg: String?) {
        KLog.d(tag ?: "") { msg ?: "" }
    }
    override fun onInfoLog(tag: String?, msg: String?) {
        KLog.i(tag ?: "") { msg ?: "" }
    }
    override fun onVerboseLog(tag: String?, msg: String?) {
        KLog.v(tag ?: "") { msg ?: "" }
    }
    override fun onWarnLog(tag: String?, msg: String?) {
        KLog.w(tag ?: "") { msg ?: "" }
    }
    override fun onErrorLog(tag: String?, msg: String?) {
        KLog.e(tag ?: "") { msg ?: "" }
    }
}
