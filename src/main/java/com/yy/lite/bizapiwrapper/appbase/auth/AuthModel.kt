package com.yy.lite.bizapiwrapper.appbase.auth

private const val TAG = "AuthModel"

private const val ACCOUNT_INFO = "AccountInfo"
/**
 * Derived from ACCOUNT_INFO, so the value is "AccountInfo_encrypt".
 */
private const val ACCOUNT_INFO_ENCRYPT = "${ACCOUNT_INFO}_encrypt"
