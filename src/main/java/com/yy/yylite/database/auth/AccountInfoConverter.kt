/*
 * Passes account records through aesEncrypt before storage and aesDecrypt after reading, changing
 * only name and passport and leaving every other field as clone() returns it. The array and list
 * helpers run the single-record converters one element at a time, keeping order and count, so an
 * empty input gives an empty result. Each single conversion logs the input and the converted
 * record.
 */
package com.yy.yylite.database.auth

import com.yy.base.logger.KLog
import com.yy.lite.bizapiwrapper.appbase.auth.MyAccountInfo
import com.yy.lite.bizapiwrapper.base.extension.aesDecrypt
import com.yy.lite.bizapiwrapper.base.extension.aesEncrypt

private const val TAG = "AuthRoomOperation"

/**
 * Returns an array so callers can spread it straight into the DAO's vararg methods.
 */
fun convertArrayToSave(accountInfos: Array<out MyAccountInfo>) : Array<MyAccountInfo> {
    val list = ArrayList<MyAccountInfo>()
    accountInfos.forEach {
        list.add(convertToSave(it))
    }
    return list.toTypedArray()
}

fun convertListAfterRead(accountInfos: List<MyAccountInfo>) : MutableList<MyAccountInfo> {
    val list = ArrayList<MyAccountInfo>()
    accountInfos.forEach {
        list.add(convertAfterRead(it))
    }
    return list
}


/**
 * Sets the new values on the result of clone(), and that result is what is returned.
 */
fun convertToSave(accountInfo: MyAccountInfo) : MyAccountInfo {
    val newAccountInfo = accountInfo.clone().apply {
        this.name = this.name.aesEncrypt()
        this.passport = this.passport.aesEncrypt()
    }
    KLog.i(TAG) { "[convertToSave] origin = $accountInfo new = $newAccountInfo" }
    return newAccountInfo
}

fun convertAfterRead(accountInfo: MyAccountInfo) : MyAccountInfo {
    val newAccountInfo = accountInfo.clone().apply {
        this.name = this.name.aesDecrypt()
        this.passport = this.passport.aesDecrypt()
    }
    KLog.i(TAG) { "[convertAfterRead] origin = $accountInfo new = $newAccountInfo" }
    return newAccountInfo
}
