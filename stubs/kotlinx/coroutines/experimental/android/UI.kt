// Stand-in for kotlinx.coroutines.experimental.android.UI (pre-1.0 coroutines library, not served
// for a current Kotlin): the main-thread dispatcher, handed on to the served Dispatchers.Main.
@file:JvmName("ExperimentalUIKt")

package kotlinx.coroutines.experimental.android

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher

/** Runs coroutines on the Android main thread. */
val UI: MainCoroutineDispatcher
    get() = Dispatchers.Main
