/*
 * Exposes top-level functions to Java under the class name EagleEyesReportBridge: one logs only in
 * debuggable builds, the other forwards return-code reports to EagleEyesStatHelper.
 */
@file:JvmName("EagleEyesReportBridge")

package com.yy.yylite.player.statics

import android.util.Log

import com.yy.base.env.RuntimeContext

fun debugLog(s: String) {
    if(RuntimeContext.sIsDebuggable) {
        Log.d(EagleEyesTimeStatHelper.TAG, s)
    }
}

fun reportReturnCode(uri: String, cost: Long, code: String) {
    EagleEyesStatHelper.reportReturnCode(uri, cost, code)
}
