/*
 * Callbacks a recharge host supplies: closing the half window and reading live-room state.
 */
package com.yy.yylite.pay

interface IConfirmBtnClick {
    fun finishHalfWindow()

    fun getCurrentTopMicId(): String

    fun getCurrentTemplate(): String
}
