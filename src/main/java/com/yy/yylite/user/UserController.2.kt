package com.yy.yylite.user

/**
 * User type codes are kept as strings, "1" rather than 1.
 */
private const val USER_TYPE_FIRST = "1"
private const val USER_TYPE_SECOND = "2"
