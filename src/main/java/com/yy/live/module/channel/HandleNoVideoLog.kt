/*
 * Supplies a fixed log label as a function value, evaluated only when invoked.
 */
package com.yy.live.module.channel

private object HandleNoVideoLog : () -> String{
    override fun invoke(): String = "handleNoVideo"
}
