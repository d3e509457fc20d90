/*
 * Holds the app's current running step in one LiveData, read through AppStateApi and written only
 * by setRunningStep, which throws in debuggable builds when the step is set again.
 */
package com.yy.yylite.app.state

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.yy.base.env.RuntimeContext
import com.yy.yylite.plugin.apis.AppStateApi
import com.yy.yylite.plugin.apis.RunningStep
import tv.athena.klog.api.KLog

object AppStateHolder : AppStateApi {

    private val TAG = "AppState"

    private val runningStepLive = MutableLiveData<RunningStep>()

    override fun getRunningStep(): LiveData<RunningStep> = runningStepLive

    fun setRunningStep(runningStep: RunningStep) {
        KLog.i(TAG) { "set running step: $runningStep" }
        if (RuntimeContext.sIsDebuggable && runningStepLive.value == runningStep) {
            throw RuntimeException("tring to set same running step twice: $runningStep")
        }
        // LiveData's setValue must run on the main thread.
        this.runningStepLive.value = runningStep
    }

}
