// Stand-in for the debug build's leak-watch holder (not served): it hands out the watcher that was
// installed, or null when leak watching is off.
package com.yy.leakcanary

object LeakCanaryHolder {

    /** Reports objects that stay reachable after they should have been released. */
    interface RefWatcher {
        fun watch(watchedReference: Any)
    }

    @Volatile
    private var sRefWatcher: RefWatcher? = null

    @JvmStatic
    fun getRefWatcher(): RefWatcher? = sRefWatcher

    @JvmStatic
    fun setRefWatcher(refWatcher: RefWatcher?) {
        sRefWatcher = refWatcher
    }
}
