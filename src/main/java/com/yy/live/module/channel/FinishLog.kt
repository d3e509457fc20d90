/*
 * Supplies the fixed "[finish]" log text as a lazy message lambda.
 */
package com.yy.live.module.channel

/**
 * 结束Log
 */
internal object FinishLog : () -> String {
    override fun invoke(): String = "[finish]"
}
