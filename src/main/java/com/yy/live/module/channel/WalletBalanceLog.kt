/*
 * Builds a getWallet log message with balance and amount, printing null for both when the balance
 * object is null.
 */
package com.yy.live.module.channel

import com.yy.yylite.pay.info.MoneyBalance

class WalletBalanceLog(val balance: MoneyBalance?):()->String {
    override fun invoke(): String {
        return "[getWallet] balance:${balance?.balance}, amount:${balance?.amount}"
    }
}
