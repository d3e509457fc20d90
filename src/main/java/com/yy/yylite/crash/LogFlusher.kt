/*
 * Blocks the calling thread until a child coroutine finishes. That coroutine asks ILogService to
 * flush, then waits 3 seconds. If no service is found, the full wait runs.
 */
@file:JvmName("LogFlusher")

package com.yy.yylite.crash

import android.util.Log
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import tv.athena.core.axis.AxisFacade
import tv.athena.klog.api.IKLogFlush
import tv.athena.klog.api.ILogService

/**
 * Asks the log service to flush and blocks until it reports back or 3 seconds pass.
 */
fun flushLogs() {
  val start = System.currentTimeMillis()
  runBlocking {
    var job: Job? = null
    job = GlobalScope.launch(coroutineContext) {
      val logService =
        AxisFacade.getService(ILogService::class.java)
      logService?.flush(
        object : IKLogFlush {
          override fun callback(finish: Boolean) {
            // Cancelling the waiting job lets runBlocking return early, whatever finish reports.
            job?.cancel()
          }
        }
      )
      delay(1000 * 3)
    }
  }
  Log.i("LogFlush", "log flushed, costs ${System.currentTimeMillis() - start} ms")
}
