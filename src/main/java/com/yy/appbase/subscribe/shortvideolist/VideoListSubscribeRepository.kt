/*
 * A process-wide singleton that turns SUBSCRIBE notifications into LiveData updates keyed by
 * anchor id. On first access it registers itself with NotificationCenter. notify checks the
 * notification id, and only successful subscribe or unsubscribe results post a SubscribeItem. View
 * models read that item through getSubscribeLiveData.
 */
package com.yy.appbase.subscribe.shortvideolist

import androidx.lifecycle.MutableLiveData
import com.yy.appbase.notify.NotificationIdDef
import com.yy.appbase.subscribe.event.SubscribeResultEventArgs
import com.yy.appbase.subscribe.event.UnSubscribeResultEventArgs
import com.yy.framework.core.NotificationListener
import com.yy.framework.core.Notification2
import com.yy.framework.core.NotificationCenter

object VideoListSubscribeRepository : NotificationListener {

    private val mSubscribeLiveData: MutableLiveData<SubscribeItem> = MutableLiveData()

    data class SubscribeItem(
        val anchorId: Long,
        val isSubscribe: Boolean
    )

    init {
        // Registration runs once, in the object's initializer, so events are only heard after
        // something first touches the object, such as VideoListSubscribeViewModel.
        NotificationCenter.getInstance().addObserver(NotificationIdDef.SUBSCRIBE, this)
    }

    fun getSubscribeLiveData(): MutableLiveData<SubscribeItem> {
        return mSubscribeLiveData
    }

    override fun notify(notification: Notification2) {
        if (NotificationIdDef.SUBSCRIBE == notification.id) {
            val o: Any? = notification.param
            when (o) {
                is UnSubscribeResultEventArgs -> {
                    if (o.isResult) {

                        // 删除关注成功
                        updateSubscribeNotify(o.uid.toLong(), false)
                    }
                }
                is SubscribeResultEventArgs -> {
                    if (o.isResult) {
                        // 增加关注
                        updateSubscribeNotify(o.anchorUid, true)
                    }
                }
            }
        }
    }

    /**
     * 更新关注通知
     */
    private fun updateSubscribeNotify(anchorId: Long, subscribe: Boolean) {
        // Setting value directly must happen on the main thread, otherwise LiveData throws, so
        // notify is expected to arrive there.
        mSubscribeLiveData.value = SubscribeItem(anchorId, subscribe)
    }
}
