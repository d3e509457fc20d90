// Stand-in for kotlinx.coroutines.android.UI, an old name removed from the served
// kotlinx-coroutines-android: the main-thread dispatcher, handed on to Dispatchers.Main.
@file:JvmName("AndroidUIKt")

package kotlinx.coroutines.android

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher

/** Runs coroutines on the Android main thread. */
val UI: MainCoroutineDispatcher
    get() = Dispatchers.Main
