/*
 * Singleton whose invoke returns the fixed log text startRequestActData.
 */
package com.yy.live.module.channel

object StartRequestActDataLog : Function0<String> {
    override fun invoke(): String {
        return "startRequestActData"
    }

}
