/*
 * Holds the log tag the country window uses when a list row is clicked.
 */
package com.yy.yylite.login.ui.country

internal const val TAG = "CountrySelectWindow"
