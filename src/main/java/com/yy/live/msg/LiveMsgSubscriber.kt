/*
 * Holds the live-channel listeners that LiveMsgService calls into: any number of back-event
 * listeners and at most one media-info listener. Back events reach every listener on the main
 * thread. Media-info requests run on the caller's thread and do nothing when no listener is set.
 */
package com.yy.live.msg

import com.yy.base.taskexecutor.YYTaskExecutor
import com.yy.lite.api.ApiHolder
import java.util.concurrent.CopyOnWriteArrayList

internal object LiveMsgSubscriber {

    private var mOnShowLiveMediaInfoListener: OnShowLiveMediaInfoListener? = null

    /**
     * A copy-on-write list, so listeners can register or unregister from any thread, even during
     * delivery, without breaking the iteration.
     */
    private var mBackEventList: CopyOnWriteArrayList<OnHandleBackEvent> = CopyOnWriteArrayList()


    fun registerBackEventListener(event: OnHandleBackEvent) {
        mBackEventList.add(event)
    }

    fun unregister(event: OnHandleBackEvent) {
        mBackEventList.remove(event)
    }


    fun registerShowLiveMediaInfoListener(listener: OnShowLiveMediaInfoListener) {
        // Replaces any earlier listener, so only the most recently registered one is called.
        this.mOnShowLiveMediaInfoListener = listener
    }

    fun unregisterShowLiveMediaInfoListener() {
        this.mOnShowLiveMediaInfoListener = null
    }


    // Runs the listeners directly on the main thread, otherwise posts them there
    fun handleBackEvent() {
        if(ApiHolder.getApi().isMainThread()) {
            mBackEventList.forEach { event ->
                event.onBack()
            }
        }else{
            // The posted task reads the list when it runs, so it also reaches listeners registered
            // after the post.
            YYTaskExecutor.postToMainThread {
                mBackEventList.forEach { event ->
                    event.onBack()
                }
            }
        }
    }


    fun handleShowLiveMediaInfo() {
        mOnShowLiveMediaInfoListener?.handleShowLiveMediaInfo()
    }



    interface OnHandleBackEvent{

        fun onBack()
    }

    interface OnShowLiveMediaInfoListener{

        fun handleShowLiveMediaInfo()
    }

}
