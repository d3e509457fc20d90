/*
 * Registers a login-state listener on the shared HomeLivingModel singleton when a subclass is
 * built, then logs each login change with the view's selection state and calls the subclass's
 * refreshCurTabWhenAuthChanged. Callers must call onFragmentDestroy to remove the listener from
 * the singleton.
 */
package com.yy.yylite.module.homepage.autorefresh

import com.yy.base.logger.KLog
import com.yy.yylite.module.homepage.model.HomeLivingModel

private const val TAG = "AbsAutoRefreshPresenter"

/**
 * 自动刷新Presenter基类
 */
abstract class AbsAutoRefreshPresenter(private val mView: IAutoRefreshWhenAuthChanged) {

    private val mLoginStateListener =
        object : HomeLivingModel.LoginStateHandler.LoginStateListener {
            override fun onStateChange(isLogined: Boolean) {
                onLoginStateChange(isLogined)
            }
        }

    /**
     * This must stay below mLoginStateListener, because Kotlin runs initializers in order and
     * would otherwise register null.
     */
    init {
        HomeLivingModel.INSTANCE.loginStateHandler.addStateChangeListener(mLoginStateListener)
        KLog.i(TAG) { "add LoginStateListener" }
    }

    private fun onLoginStateChange(isLogined: Boolean) {
        KLog.i(TAG) {"[onLoginStateChange] isLogin newState = $isLogined isSelected = ${mView.isCurSelected()}"}
        refreshCurTabWhenAuthChanged()
    }

    /**
     * 登录状态变化时，刷新当前Tab
     */
    abstract fun refreshCurTabWhenAuthChanged()

    open fun onFragmentDestroy() {
        KLog.i(TAG) { "remove LoginStateListener" }
        HomeLivingModel.INSTANCE.loginStateHandler.removeStateChangeListener(mLoginStateListener)
    }
}
