/*
 * Singleton dialog listener that, on OK, decrements the crash-frequency counter, logs, blocks the
 * calling thread for 500 ms, then ends the process with System.exit(0).
 */
package com.yy.yylite

import com.yy.base.logger.KLog
import com.yy.framework.core.ui.dialog.OkDialogListener
import com.yy.yylite.crash.CrashFrequencyChecker

internal class ExitOnOkListener private constructor() : OkDialogListener {

    override fun onOk() {
        CrashFrequencyChecker.getInstance().decreaseCrashCount()
        KLog.e("MainActivity") { "crashFrequencyCheckDialog OK clicked" }
        Thread.sleep(500)

        System.exit(0)
    }

    companion object {
        val instance: ExitOnOkListener by lazy { ExitOnOkListener() }
    }
}
