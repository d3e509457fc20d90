/*
 * Exposes SingleEventLiveData fields that drive a video panel's bar and play-button visibility and
 * a mobile-network hint, and reacts to connectivity changes. The view model registers itself with
 * the shared ConnectivityReceiver on construction and unregisters in onCleared. The setter and
 * fire methods only post values; views observe the fields to react. When the connection switches
 * to mobile and the async video service does not allow mobile network use, a hint event is posted.
 */
package com.yy.yylite.asyncvideo.videopanel

import com.yy.appbase.ilife.SingleEventLiveData
import com.yy.base.connectivity.ConnectivityReceiver
import com.yy.base.connectivity.IConnectivityCore
import com.yy.base.connectivity.IConnectivityListener
import com.yy.base.connectivity.ConnectivityUtils
import com.yy.framework.core.BaseEnv
import com.yy.framework.core.ui.mvvm.BaseViewModel
import com.yy.router.ServiceRouter

class VideoPanelViewModel(val env: BaseEnv) : BaseViewModel(env), IConnectivityListener {
    // 控制悬浮条显示/隐藏
    val mShowBarData by lazy { SingleEventLiveData<Boolean>() }

    // 控制悬浮播放按钮显示/隐藏
    val mShowBtnPlayData by lazy { SingleEventLiveData<Boolean>() }

    // 改变悬浮条显示/隐藏
    val mChangeShowBarEvent by lazy { SingleEventLiveData<Boolean>() }

    // 改变播放按钮选中状态
    val mChangeBtnPlaySelectedEvent by lazy { SingleEventLiveData<Boolean>() }

    // 切换到移动网提示事件
    val mShowUsingMobileNetworkHintEvent by lazy { SingleEventLiveData<Boolean>() }

    /**
     * Registers at construction so changes are seen from the start; paired with removeCallback in
     * onCleared.
     */
    init {
        ConnectivityReceiver.Companion.getInstance().addCallback(this)
    }

    override fun onCleared() {
        super.onCleared()
        ConnectivityReceiver.Companion.getInstance().removeCallback(this)
    }

    fun setShowBarVisible(visible : Boolean) {
        mShowBarData.postEvent(visible)
    }

    fun setShowBtnPlayVisible(visible: Boolean) {
        mShowBtnPlayData.postEvent(visible)
    }

    /**
     * Always posts true: the event marks that a toggle was requested, not the resulting state.
     */
    fun fireChangeShowBar() {
        mChangeShowBarEvent.postEvent(true)
    }

    fun fireChangeBtnPlaySelected() {
        mChangeBtnPlaySelectedEvent.postEvent(true)
    }

    /**
     * Only the current state matters and preState is ignored, so every notification reporting
     * ConnectedViaMobile posts a hint while mobile use is not allowed.
     */
    override fun onConnectivityChange(preState: IConnectivityCore.ConnectivityState, curState: IConnectivityCore.ConnectivityState) {
        when (curState) {
            IConnectivityCore.ConnectivityState.ConnectedViaMobile -> {
                if (!isNetworkPlaybackAllowed())
                    mShowUsingMobileNetworkHintEvent.postEvent(true)
            }
            else -> {}
        }
    }

    /**
     * Falls back to false when the async video service is absent, so a missing service counts as
     * not allowed.
     */
    private fun isNetworkPlaybackAllowed() = ServiceRouter.Companion.getAsyncVideoService()?.isAllowUseMobileNetwork() ?: false

    /**
     * True only when mobile use is not allowed and the current state is ConnectedViaMobile; in any
     * other state it returns false regardless of the setting.
     */
    fun isOnMobileWithoutAllowance() = !isNetworkPlaybackAllowed() && ConnectivityUtils.Companion.getCurrentState() == IConnectivityCore.ConnectivityState.ConnectedViaMobile
}
