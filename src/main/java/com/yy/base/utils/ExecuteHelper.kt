/*
 * Runs a lambda on the main thread, inline when the caller's looper is the main looper, otherwise
 * through the CoroutinesTask.UI dispatcher.
 */
package com.yy.base.utils

import android.os.Looper
import com.yy.base.taskexecutor.CoroutinesTask
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

fun runOnUiThread(task: () -> Unit) {
    if (Looper.getMainLooper() == Looper.myLooper()) {
        task()
    } else {
        GlobalScope.launch(CoroutinesTask.UI) {
            task()
        }
    }
}

fun runOnUiThreadBlocking(task: () -> Unit) {
    if (Looper.getMainLooper() == Looper.myLooper()) {
        task()
    } else {
        // Blocks the calling thread until the task has finished on the UI dispatcher.
        runBlocking(CoroutinesTask.UI) {
            task()
        }
    }
}
