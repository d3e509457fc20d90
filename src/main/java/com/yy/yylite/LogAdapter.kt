/*
 * Forwards each Satellite log call to MLog at the same level (debug, info or error), passing the
 * tag and message through unchanged.
 */
package com.yy.yylite

import com.yy.base.logger.MLog
import satellite.yy.log.ILogAdapter

/**
 * Satellite's log lines into the app's log.
 */
class LogAdapter : ILogAdapter {
    override fun debug(tag: String, msg: String) {
        MLog.debug(tag, msg)
    }

    override fun info(tag: String, msg: String) {
        MLog.info(tag, msg)
    }

    override fun error(tag: String, msg: String) {
        MLog.error(tag, msg)
    }
}
