/*
 * A static factory, callable from Java, that wraps a function in a new, unconfigured
 * CoroutineTask.
 */
package tv.athena.util.taskexecutor

import kotlinx.coroutines.CoroutineScope

object CoroutineTasks {

    private const val TAG = "CoroutinesTask"

    @JvmStatic
    fun <T> create(heavyFunction: (CoroutineScope) -> T): CoroutineTask<T> {
        return CoroutineTask(heavyFunction)
    }
}
