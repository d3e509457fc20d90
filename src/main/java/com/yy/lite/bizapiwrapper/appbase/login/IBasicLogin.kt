/*
 * Login UI hooks: report a session-end failure against an optional current window, close the
 * window, and filter incoming bundles.
 */
package com.yy.lite.bizapiwrapper.appbase.login

import android.os.Bundle

import com.yy.appbase.CoreError
import com.yy.infrastructure.fragment.BaseFragment

interface IBasicLogin {
    fun showLoginFailSessionEnd(coreError: CoreError, currentWindow: BaseFragment<*, *>?)

    fun closeWindow()

    /**
     * 是否要处理这条消息，默认true
     * 各模块处理，业务方自己逻辑
     */
    fun isValid(bundle: Bundle): Boolean {
        // With no override, every bundle is accepted.
        return true
    }
}
