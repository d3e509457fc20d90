/*
 * Singleton whose invoke returns fixed log text saying switchQualitySuccess met null.
 */
package com.yy.live.module.channel

object SwitchQualityNullLog : Function0<String> {
    override fun invoke(): String {
        return "switchQualitySuccess,error with null"
    }

}
