/*
 * Holds a file-private log tag and the public KEY_SIM_TIPS_MSG key.
 */
package com.yy.yylite.login.ui.phone

private const val TAG = "PhoneNumLoginWindow"

const val KEY_SIM_TIPS_MSG = "KEY_SIM_TIPS_MSG"
