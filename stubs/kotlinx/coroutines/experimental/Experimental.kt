// Stand-in for the pre-1.0 coroutines library (kotlinx.coroutines.experimental), which no served
// library provides for a current Kotlin: the names the code calls, handed on to the served
// kotlinx.coroutines that does the work.
@file:JvmName("ExperimentalKt")
@file:OptIn(DelicateCoroutinesApi::class, ExperimentalCoroutinesApi::class)

package kotlinx.coroutines.experimental

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async as scopeAsync
import kotlinx.coroutines.launch as scopeLaunch

typealias Job = kotlinx.coroutines.Job

typealias Deferred<T> = kotlinx.coroutines.Deferred<T>

typealias CoroutineDispatcher = kotlinx.coroutines.CoroutineDispatcher

typealias CoroutineStart = kotlinx.coroutines.CoroutineStart

/** A dispatcher of its own threads, which close() ends. */
typealias ThreadPoolDispatcher = kotlinx.coroutines.ExecutorCoroutineDispatcher

/** The shared pool of background threads: hands its work to Dispatchers.Default, and is no
 *  ThreadPoolDispatcher, so a caller that closes its own pool leaves this one open. */
object CommonPool : kotlinx.coroutines.CoroutineDispatcher() {
    override fun dispatch(context: CoroutineContext, block: Runnable) = Dispatchers.Default.dispatch(context, block)
}

/** Starts [block] in a coroutine of no scope (the old top-level launch). */
fun launch(
    context: CoroutineContext = Dispatchers.Default,
    start: kotlinx.coroutines.CoroutineStart = kotlinx.coroutines.CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> Unit
): kotlinx.coroutines.Job = GlobalScope.scopeLaunch(context, start, block)

/** Starts [block] in a coroutine of no scope and gives its future result. */
fun <T> async(
    context: CoroutineContext = Dispatchers.Default,
    start: kotlinx.coroutines.CoroutineStart = kotlinx.coroutines.CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> T
): kotlinx.coroutines.Deferred<T> = GlobalScope.scopeAsync(context, start, block)

/** Runs [block] and blocks the calling thread until it is done. */
fun <T> runBlocking(context: CoroutineContext = EmptyCoroutineContext, block: suspend CoroutineScope.() -> T): T =
    kotlinx.coroutines.runBlocking(context, block)

/** A dispatcher of one new thread named [name]. */
fun newSingleThreadContext(name: String): ExecutorCoroutineDispatcher = kotlinx.coroutines.newSingleThreadContext(name)

/** Suspends the coroutine for [time] milliseconds. */
suspend fun delay(time: Long) = kotlinx.coroutines.delay(time)
