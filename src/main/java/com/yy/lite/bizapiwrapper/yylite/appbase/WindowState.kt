/*
 * Integer codes marking a window as resumed or paused.
 */
package com.yy.lite.bizapiwrapper.yylite.appbase

object WindowState {
    const val RESUMED = 1
    const val PAUSED = 2
}
