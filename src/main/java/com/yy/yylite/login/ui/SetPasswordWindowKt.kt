/*
 * Argument keys the set-password window uses to read its user and SMS code.
 */
@file:JvmName("SetPasswordWindowKt")

package com.yy.yylite.login.ui

private const val pagerTag: String = "SetPasswordPager"
const val userArg: String = "user"
const val smsCodeArg: String = "smsCode"
