/*
 * Log tag used by the presenter's KLog and MLog calls.
 */
package com.yy.yylite.login.ui.phone

internal const val TAG = "PhoneNumLoginPresenter"
