/*
 * Declares only a file-private log tag constant.
 */
package com.yy.yylite.module.homepage.topright

private const val TAG = "HomeTopRightViewModel"
