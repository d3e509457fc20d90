/*
 * Defines the log tag used by RecentLoginWindow's KLog calls in this package.
 */
package com.yy.yylite.login.ui.recent

const val TAG = "RecentLoginPresenter"
