/*
 * Tracks which lock names are held and notifies listeners on the UI dispatcher when a lock is
 * taken or when none remain. hasResource combines that state with a home-page indicator. Names are
 * kept in a set, so one release undoes any number of writes of the same name.
 */
package com.yy.appbase.homepage.displayres

import com.yy.appbase.homepage.displayres.IDisplayResourceManager.IDisplayResourceLockListener
import com.yy.appbase.homepage.displayres.IDisplayResourceManager.IHomePageIndicator
import com.yy.base.logger.KLog
import com.yy.base.taskexecutor.CoroutinesTask
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object HomePageDisplayResourceRepository : IDisplayResourceManager {

    private const val TAG = "HomePageDisplayResourceRepository"

    private var mHomePageIndicator: IHomePageIndicator? = null

    private val mResourceLockList = mutableSetOf<String>()

    private val mLockListeners = mutableSetOf<IDisplayResourceLockListener>()

    @Synchronized
    override fun writeLock(lockName: String) {
        mResourceLockList.add(lockName)
        KLog.i(TAG) { "writeLock: $lockName, listSize=${mResourceLockList.size}" }
        // Listeners receive the live set rather than a snapshot, so by the time the coroutine runs
        // it may already show later locks or releases.
        GlobalScope.launch(CoroutinesTask.UI) {
            mLockListeners.forEach {
                it.onDisplayResLock(lockName, mResourceLockList)
            }
        }
    }

    @Synchronized
    override fun releaseLock(lockName: String) {
        mResourceLockList.remove(lockName)
        KLog.i(TAG) { "releaseLock: $lockName, listSize=${mResourceLockList.size}" }
        if (mResourceLockList.size <= 0) {
            GlobalScope.launch(CoroutinesTask.UI) {
                mLockListeners.forEach {
                    // The size is checked again because a writeLock can arrive before the UI
                    // dispatch. For example, releasing A empties the set, then writeLock B runs,
                    // and no listener is told that all locks were released.
                    if (mResourceLockList.size <= 0) {
                        it.onAllDisplayResLockReleased()
                    }
                }
            }
        }
    }

    fun hasResource(): Boolean {
        val isInHomePage = mHomePageIndicator?.isInHomePage() ?: false
        // The result is true only when no locks are held and the indicator reports the home page.
        // If no indicator was ever set, the result is false.
        val result = if (mResourceLockList.size > 0) {
            false
        } else {
            isInHomePage
        }
        KLog.i(TAG) { "hasResource: $result" }
        return result
    }

    fun setHomePageIndicator(homePageIndicator: IHomePageIndicator) {
        mHomePageIndicator = homePageIndicator
    }

    fun registerLockListener(listener: IDisplayResourceLockListener) {
        mLockListeners.add(listener)
    }

    fun unregisterLockListener(listener: IDisplayResourceLockListener) {
        mLockListeners.remove(listener)
    }

}
