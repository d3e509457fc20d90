package com.yy.yylite.module.game

import com.yy.base.logger.KLog
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.android.UI
import kotlinx.coroutines.launch

/**
 * 将runnable放在主线程的协程中执行，异常统一打印日志
 */
fun runOnScope(runnable: suspend () -> Any?) {
    // Failures inside runnable stop here. They are logged under TAG_GAME and never rethrown to the
    // caller.
    val handler = CoroutineExceptionHandler { _, exception ->
        KLog.e(TAG_GAME, exception) { "CmGameJSHandler run error " }
    }
    CoroutineScope(UI).launch(handler) {
        runnable()
    }
}
