/*
 * Connects player state and the red bag status to LiveExtensionService, the tail-frame side.
 * Construction runs observeSources. This registers forever-observers on the play state and red bag
 * status, then queries the status and sends INIT. Player state codes become PLAYING, PAUSING or
 * END notifications. Each red bag status result is published on resultLiveData; the ad view is
 * initialized the first time the status is true. onCleared removes both observers.
 */
package com.yy.yylite.asyncvideo.model

import android.view.View

import androidx.lifecycle.Observer

import com.yy.appbase.livedata.SafeLiveData
import com.yy.framework.core.BaseEnv
import com.yy.framework.core.ui.mvvm.BaseViewModel
import com.yy.framework.core.ui.mvvm.VMProviders
import com.yy.live.module.channel.movie.LiveExtensionService
import com.yy.live.module.channel.movie.mvvm.RedBagStatusViewModel
import com.yy.router.ServiceRouter
import com.yy.yylite.player.PlayerHolder

class AsyncVideoActLinkViewModel(baseEnv: BaseEnv) : BaseViewModel(baseEnv) {
    private val tag = "AsyncVideoActLinkViewModel"

    /**
     * Set once the status is first true, so initAdView runs at most once per view model.
     */
    private var initialized = false

    /**
     * The first value says whether the red bag is on; the second is the service's ad view, or null
     * when it is off or unavailable.
     */
    val resultLiveData: SafeLiveData<Pair<Boolean, View?>> = SafeLiveData()

    override fun onCleared() {
        super.onCleared()
        // Both observers use observeForever, so without this they would outlive the view model.
        removeObservers()
    }

    /**
     * 广告view初始化和全民疯抢是否开启，全民疯抢是否开启
     */
    fun observeSources() {
        PlayerHolder.instance().playStateLiveData().observeForever(playStateObserver)
        redBagViewModel.getRedBagStatus().observeForever(redBagStatusObserver)
        notifyInit()
    }

    /**
     * 通知尾帧初始化
     */
    private fun notifyInit() {
        // The status answer comes back through redBagStatusObserver, which is already registered
        // by observeSources.
        redBagViewModel.queryRedBagStatus()
        extensionService?.notifyState("INIT")
    }

    fun onWakeUpFromImmersing() {
        extensionService?.notifyState("WAKE_UP_FROM_IMMERSING")
    }

    fun onImmersing() {
        extensionService?.notifyState("IMMERSING")
    }

    /**
     * 通知尾帧播放
     */
    private fun notifyPlaying() {
        extensionService?.notifyState("PLAYING")
    }

    /**
     * 通知尾帧暂停
     */
    private fun notifyPausing() {
        extensionService?.notifyState("PAUSING")
    }

    /**
     * 通知尾帧播放结束
     */
    private fun notifyEnd() {
        extensionService?.notifyState("END")
    }

    /**
     * Codes 2 or 8 send PLAYING, 3 sends END, 4 or 5 send PAUSING; any other code sends nothing.
     */
    private fun dispatchPlayState(i: Int) {
        when (i) {
            2, 8 -> {
                notifyPlaying()
            }
            3 -> {
                notifyEnd()
            }
            4, 5 -> {
                notifyPausing()
            }
        }
    }

    /**
     * May be null; every use goes through ?., so notifications are then skipped and results carry
     * a null view.
     */
    private var extensionService: LiveExtensionService? = ServiceRouter.liveExtensionService() as LiveExtensionService?

    /**
     * 全民疯抢是否开启
     */
    private val redBagViewModel: RedBagStatusViewModel =
        VMProviders.instance().obtainViewModel(RedBagStatusViewModel::class.java)

    /**
     * 播放状态
     */
    private val playStateObserver: Observer<Int> = Observer {
            it?.let {
                dispatchPlayState(it)
            }
        }

    /**
     * 全民疯抢开启状态
     */
    private val redBagStatusObserver: Observer<Boolean> =
        Observer {
            // A null status counts as false.
            if (it == true) {
                if (!initialized) {
                    extensionService?.initAdView()
                }
                initialized = true
                // On a second true status, initAdView is not called again; only getAdView is read
                // and published.
                resultLiveData.setOrPost(Pair(true, extensionService?.getAdView() ?: null))
            } else {
                resultLiveData.setOrPost(Pair(false, null))
            }
        }

    /**
     * Kotlin runs initializers in textual order, so this block must stay after the service, view
     * model and observer properties that observeSources uses.
     */
    init {
        observeSources()
    }

    fun removeObservers() {
        PlayerHolder.instance().playStateLiveData().removeObserver(playStateObserver)
        redBagViewModel.getRedBagStatus().removeObserver(redBagStatusObserver)
    }

}
