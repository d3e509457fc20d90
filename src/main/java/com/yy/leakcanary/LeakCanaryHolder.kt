// The app's leak-watch holder: it hands out the watcher of a debug build's leak watching; this
// build installs none, so it is null and windows skip the watch.
package com.yy.leakcanary

object LeakCanaryHolder {

    /** Reports objects that stay reachable after they should have been released. */
    interface RefWatcher {
        fun watch(watchedReference: Any)
    }

    /** The installed watcher: none in this build. */
    @JvmStatic
    fun getRefWatcher(): RefWatcher? = null
}
