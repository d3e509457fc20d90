/*
 * Reports through LiveData when the service connection becomes ready, so views can wait for it.
 * The repository registers for connect-change notifications when created, and the view model
 * unregisters it in onCleared. A ready notification sets the value to true after 200 ms; if no
 * value is set within 4 s, the same update runs anyway.
 */
package com.yy.live.module.channel.movie.mvvm

import androidx.lifecycle.MutableLiveData
import com.yy.appbase.notify.NotificationIdDef
import com.yy.base.logger.KLog
import com.yy.base.taskexecutor.CoroutinesTask
import com.yy.framework.core.BaseEnv
import com.yy.framework.core.Notification2
import com.yy.framework.core.NotificationCenter
import com.yy.framework.core.NotificationListener
import com.yy.framework.core.ui.mvvm.YYViewModel
import com.yy.yyprotocol.base.IEntClient
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LiveExtYYPSvcInitFinishViewModel(baseEnv: BaseEnv) : YYViewModel(baseEnv) {

    companion object {
        private const val TAG = "LiveExtYYPSvcInitFinishViewModel"
    }

    private val mLiveExtYYPSvcInitFinishRepository = LiveExtYYPSvcInitFinishRepository()

    fun getIsYYPInitLiveData(): MutableLiveData<Boolean> =
        mLiveExtYYPSvcInitFinishRepository.isYYPInitLiveData

    fun isYYPInit(): Boolean {
        // False while the value is still null, that is before either the notification or the
        // fallback has set it.
        return mLiveExtYYPSvcInitFinishRepository.isYYPInitLiveData.value == true
    }

    override fun onCleared() {
        super.onCleared()
        NotificationCenter.getInstance().removeObserver(
            NotificationIdDef.ON_SVC_CONNECT_CHANGE,
            mLiveExtYYPSvcInitFinishRepository
        )
    }

    class LiveExtYYPSvcInitFinishRepository : NotificationListener {

        val isYYPInitLiveData = MutableLiveData<Boolean>()

        init {
            NotificationCenter.getInstance().addObserver(NotificationIdDef.ON_SVC_CONNECT_CHANGE, this)
            // Fall back to "ready" if no connect notification arrived in time
            GlobalScope.launch(CoroutinesTask.UI) {
                delay(4 * 1000)
                // Skipped once any value is set, so the fallback does not post true again after a
                // ready notification has been applied.
                if (isYYPInitLiveData.value == null) {
                    update()
                }
            }
        }

        private fun update() {
            GlobalScope.launch(CoroutinesTask.UI) {
                delay(200)
                isYYPInitLiveData.value = true
            }
        }

        override fun notify(notification: Notification2) {
            // Other payload types and states other than STATE_READY are ignored; no path ever sets
            // false.
            if (notification.data is IEntClient.SvcConnectState) {
                if (notification.data as IEntClient.SvcConnectState == IEntClient.SvcConnectState.STATE_READY) {
                    KLog.i(TAG) { "notification:STATE_READY" }
                    update()
                }
            }
        }
    }
}
