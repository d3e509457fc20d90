// Stand-in for anko-coroutines' background helpers (org.jetbrains.anko.coroutines.experimental,
// not served): the background thread pool and bg { }, handed on to the served kotlinx.coroutines.
@file:JvmName("BgKt")
@file:OptIn(DelicateCoroutinesApi::class)

package org.jetbrains.anko.coroutines.experimental

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.newFixedThreadPoolContext

/** The background pool: two threads per processor, named "bg". */
val POOL: CoroutineDispatcher by lazy {
    newFixedThreadPoolContext(2 * Runtime.getRuntime().availableProcessors(), "bg")
}

/** Runs [block] on the background pool and gives its future result. */
fun <T> bg(block: () -> T): Deferred<T> = GlobalScope.async(POOL, CoroutineStart.DEFAULT) { block() }
