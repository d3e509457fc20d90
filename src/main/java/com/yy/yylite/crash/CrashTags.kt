/*
 * Holds the log tag that CrashHandler passes to KLog and MLog.
 */
package com.yy.yylite.crash

internal object CrashTags {
  const val TAG = "CrashHandler"
}
