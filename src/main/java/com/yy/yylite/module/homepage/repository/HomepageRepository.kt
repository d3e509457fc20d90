/*
 * Singleton holding the homepage state as an integer. It broadcasts HOMEPAGE_STATE_CHANGED
 * whenever a new value differs from the old one, and it exposes a lazily created LiveData for the
 * selected top tab.
 */
package com.yy.yylite.module.homepage.repository

import androidx.lifecycle.MutableLiveData
import com.yy.base.logger.KLog
import com.yy.framework.core.Notification2
import com.yy.framework.core.NotificationCenter
import com.yy.yylite.event.HomePageLifecycleEvent
import com.yy.yylite.notify.homepage.HomePageNotifyArgs
import kotlin.properties.Delegates

/**
 * @Description HomePage当前State
 */
object HomepageRepository : IHomepageRepository {
    private const val TAG = "HomePageRepository"

        // 状态变化时广播通知
        override var mHomepageState by Delegates.observable<Int>(
            2,
        ) { _, old, new ->
            if (new != old) {
                // Assigning the same value sends nothing, so only real changes reach listeners.
                NotificationCenter.getInstance().sendNotification(Notification2.obtain(HomePageLifecycleEvent.HOMEPAGE_STATE_CHANGED, HomePageNotifyArgs.DEFAULT))
                KLog.d(TAG) { "homepage state changed, old: $old, new: $new" }
            }
        }

    override val mTopTabSelectedLiveData: MutableLiveData<String> by lazy {
        MutableLiveData()
    }

    override fun isHomepageResumed(): Boolean {
        // Only state 1 counts as resumed, and the initial value of 2 does not.
        return mHomepageState == 1
    }

}
