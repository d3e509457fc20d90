/*
 * Declares a shared string constant, ACCOUNT_LOGINED_KEY, exposed to Java through the class
 * LoginServiceKt.
 */
@file:JvmName("LoginServiceKt")

package com.yy.yylite.login

const val ACCOUNT_LOGINED_KEY = "KEY_ACCOUNT_HAS_BEEN_LOGINED"
