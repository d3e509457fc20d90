/*
 * Declares a file-private log tag string.
 */
package com.yy.yylite.login.ui.country

private val TAG = "CountrySelectPresenter"
