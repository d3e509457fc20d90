/*
 * Exposes the app's current RunningStep to plugins as observable LiveData.
 */
package com.yy.yylite.plugin.apis

import androidx.lifecycle.LiveData

interface AppStateApi {
    fun getRunningStep(): LiveData<RunningStep>
}
