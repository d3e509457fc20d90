/*
 * Declares the lock operations, plus the callbacks and the home-page query that the repository
 * uses to report lock state.
 */
package com.yy.appbase.homepage.displayres

interface IDisplayResourceManager {

    fun writeLock(lockName: String)

    fun releaseLock(lockName: String)

    interface IHomePageIndicator {
        fun isInHomePage(): Boolean
    }

    interface IDisplayResourceLockListener {
        fun onDisplayResLock(lockName: String, lockList: Set<String>)
        fun onAllDisplayResLockReleased()
    }

}
