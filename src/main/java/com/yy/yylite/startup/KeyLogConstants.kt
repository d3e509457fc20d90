/*
 * Log tag and module name used by KeyLog's startup logging.
 */
package com.yy.yylite.startup

object KeyLogConstants {
    const val TAG = "KEYLOG"
    const val MODULE = "startup"
}
