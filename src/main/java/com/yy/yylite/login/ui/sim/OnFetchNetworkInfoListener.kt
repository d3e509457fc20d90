package com.yy.yylite.login.ui.sim

/**
 * Callback that receives a PhoneNetworkInfo, whose two strings may each be null.
 */
interface OnFetchNetworkInfoListener {

    fun onNetworkInfo(info: PhoneNetworkInfo)
}
