/*
 * Writes start, end and free-form info lines under one shared tag, each prefixed with a module
 * name. startUpLazy is a shared Subject for the startup module, built the first time it is read.
 */
package com.yy.yylite.startup

import com.yy.base.logger.KLog

class KeyLog {
    class Subject(private val module: String) {
        fun start(method: String) {
            KLog.i(KeyLogConstants.TAG) { "[$module] [$method] start" }
        }

        fun end(method: String) {
            KLog.i(KeyLogConstants.TAG) { "[$module] [$method] end" }
        }

        fun log(message: ()-> Any?) {
            KLog.i(KeyLogConstants.TAG) { "[$module] ${message()}" }
        }
    }

    companion object {

        val startUpLazy: Subject by lazy { Subject(KeyLogConstants.MODULE) }
    }
}
