// Stand-in for anko-coroutines' shrunk name `axh` (the facade of bg.kt as shrunk in another
// module): ngo() is the background pool (POOL).
package org.jetbrains.anko.coroutines.experimental

import kotlinx.coroutines.CoroutineDispatcher

object axh {
    @JvmStatic
    fun ngo(): CoroutineDispatcher = POOL
}
