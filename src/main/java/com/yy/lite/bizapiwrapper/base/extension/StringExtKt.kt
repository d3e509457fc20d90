/*
 * String helpers for lenient integer parsing and AES hex round trips through AESUtils.
 */
@file:JvmName("StringExtKt")

package com.yy.lite.bizapiwrapper.base.extension

import com.yy.yylite.baseapi.AESUtils

const val LOCAL_AES_SECRET_KEY = "LOCAL_0123456789"


/**
 * Returns def for empty text and for anything toInt rejects, such as "12a" or "99999999999", which
 * is beyond Int range.
 */
fun String.safeToInt(def: Int): Int {
    if (isEmpty()) {
        return def
    }
    return runCatching {
        toInt()
    }.getOrElse { def }
}

/**
 * AES 加密方法
 */
@Throws(Exception::class)
fun String.aesEncrypt(key: String): String =
    AESUtils.encodeHexString(AESUtils.aesEncryptToBytes(this, key))


/**
 * Uses LOCAL_AES_SECRET_KEY; its output decodes with the matching no-argument aesDecrypt.
 */
fun String.aesEncrypt(): String =
    AESUtils.encodeHexString(AESUtils.aesEncryptToBytes(this, LOCAL_AES_SECRET_KEY))


@Throws(Exception::class)
fun String.aesDecrypt(key: String): String =
    AESUtils.aesDecryptByBytes(AESUtils.decodeHex(this.toCharArray()), key)


fun String.aesDecrypt(): String =
    AESUtils.aesDecryptByBytes(AESUtils.decodeHex(this.toCharArray()), LOCAL_AES_SECRET_KEY)
