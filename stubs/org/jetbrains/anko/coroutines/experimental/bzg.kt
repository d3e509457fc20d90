// Stand-in for anko-coroutines' shrunk name `bzg` (the facade of bg.kt): qah() is the background
// pool (POOL).
package org.jetbrains.anko.coroutines.experimental

import kotlinx.coroutines.CoroutineDispatcher

object bzg {
    @JvmStatic
    fun qah(): CoroutineDispatcher = POOL
}
