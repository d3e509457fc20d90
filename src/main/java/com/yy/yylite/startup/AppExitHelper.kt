/*
 * Runs the given exit action at once, on the calling thread.
 */
package com.yy.yylite.startup

import android.content.Context

object AppExitHelper {

    fun runExitAction(context: Context, exitRunnable: Runnable) {
        exitRunnable.run()
    }
}
