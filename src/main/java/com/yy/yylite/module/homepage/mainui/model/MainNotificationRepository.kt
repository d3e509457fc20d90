/*
 * Passes the home page's first-back-press event from NotificationCenter on to a LiveData.
 * register() subscribes this listener, notify() writes the event id to the LiveData, and
 * getMainNotification() returns that LiveData to observers.
 */
package com.yy.yylite.module.homepage.mainui.model

import androidx.lifecycle.MutableLiveData
import com.yy.base.logger.KLog
import com.yy.framework.core.Notification2
import com.yy.framework.core.NotificationCenter
import com.yy.framework.core.NotificationListener
import com.yy.yylite.event.HomePageLifecycleEvent

class MainNotificationRepository : NotificationListener {

    companion object {
        private const val TAG = "MainNotificationRepository"
    }

    private val mFirstBackPress = MutableLiveData<Int>()

    override fun notify(notification: Notification2) {
        if (notification.id == HomePageLifecycleEvent.FIRST_BACK_PRESS) {
            KLog.i(TAG) { "notify=FirstBackPress" }
            // The value is always the same id, but setValue still delivers it to active observers
            // each time.
            mFirstBackPress.value = notification.id
        }
    }

    fun getMainNotification(): MutableLiveData<Int> {
        return mFirstBackPress
    }

    fun register() {
        // Removing first keeps repeated register() calls from adding this listener twice.
        unregister()
        NotificationCenter.getInstance().registerObserver(HomePageLifecycleEvent.FIRST_BACK_PRESS, this)
    }

    fun unregister() {
        NotificationCenter.getInstance().removeObserver(HomePageLifecycleEvent.FIRST_BACK_PRESS, this)
    }
}
