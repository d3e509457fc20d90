/*
 * Deprecated Runnable scheduling contract covering immediate, delayed, io, ui and default
 * dispatch, plus cancellation through removeCallbacks.
 */
package com.yy.lite.api.service

@Deprecated("only for legacy use", ReplaceWith("CoroutinesTasks"))
interface LegacyTaskExecutor {
    fun execute(runnable: Runnable?)
    fun executeDelayed(runnable: Runnable?, delay: Long)
    fun executeOnIo(runnable: Runnable?)
    fun executeOnUi(runnable: Runnable?)
    fun executeOnDefault(runnable: Runnable?)
    fun executeOnUiDelayed(runnable: Runnable?, delay: Long)
    fun removeCallbacks(runnable: Runnable?)
    fun isShutdown(): Boolean
}
