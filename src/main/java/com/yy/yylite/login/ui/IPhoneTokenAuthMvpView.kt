/*
 * View callback that fires when the phone-token auth returns its result.
 */
package com.yy.yylite.login.ui

import com.yy.framework.core.ui.mvp.IMvpView

interface IPhoneTokenAuthMvpView : IMvpView {
    fun onAuthResult()
}
