/*
 * Ties one named repository lock to a boolean notification. After first access registers the
 * object, a true payload releases the lock and a false payload takes it. Other payloads and event
 * ids are ignored. Repeated false payloads still hold only one lock, because names are kept in a
 * set.
 */
package com.yy.appbase.homepage.displayres

import com.yy.framework.core.NotificationListener
import com.yy.framework.core.Notification2
import com.yy.framework.core.NotificationCenter
import com.yy.framework.core.EventIds2

object DisplayResourceForegroundLocker : BaseDisplayResourceLocker(), NotificationListener {

    override var lockName: String = "ForegroundLocker"

    init {
        NotificationCenter.getInstance().registerObserver(EventIds2.idSixth, this)
    }

    // Accessing the object runs its init block, which registers for notifications.
    fun register() {
    }

    override fun notify(notification: Notification2) {
        if (notification.id == EventIds2.idSixth) {
            val isForeground = notification.obj
            if (isForeground is Boolean) {
                if (isForeground) {
                    release()
                } else {
                    writeLock()
                }
            }
        }
    }
}
