/*
 * Formats a Long balance as display text and starts a balance query that returns nothing.
 */
package com.yy.yylite.plugin.apis

interface RechargeApi {
    fun formatBalance(balance: Long): String
    fun queryBalance()
}
