/*
 * Adapts the ad library's Logger interface to KLog and passes message lambdas through without
 * evaluating them. info maps to KLog.i, and debug also maps to KLog.i. warn goes to KLog.d, error
 * to KLog.w, and verbose to KLog.e.
 */
package com.yy.yylite.tobemergedwithad.impl.logger

import com.yy.base.logger.KLog
import com.yy.middleware.ad.util.log.Logger

class AdLogAdapter : Logger {
    override fun info(tag: String, message: () -> Any) {
        KLog.i(tag, message)
    }

    override fun debug(tag: String, message: () -> Any) {
        KLog.i(tag, message)
    }

    override fun warn(tag: String, message: () -> Any) {
        KLog.d(tag, message)
    }

    override fun error(tag: String, message: () -> Any) {
        KLog.w(tag, message)
    }

    /**
     * The throwable may be null and is passed on to KLog.e unchanged.
     */
    override fun log(tag: String, throwable: Throwable?, message: () -> Any) {
        KLog.e(tag, throwable, message)
    }

    override fun verbose(tag: String, message: () -> Any) {
        KLog.e(tag, message)
    }

}
