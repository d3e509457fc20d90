/*
 * Supplies the fixed "[getWallet]" text for logging as a message lambda.
 */
package com.yy.live.module.channel

internal object GetWalletLog : () -> String {
    override fun invoke(): String = "[getWallet]"
}
