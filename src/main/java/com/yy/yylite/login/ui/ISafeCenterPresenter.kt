/*
 * Declares the safe center presenter's actions, covering loading safety info, querying bind
 * status, changing a phone or email, and opening pages.
 */
package com.yy.yylite.login.ui

import com.yy.framework.core.ui.mvp.IMvpWindowPresenter

/**
 * @Package: com.yy.yylite.login.ui
 */
interface ISafeCenterPresenter : IMvpWindowPresenter<ISafeCenterMvpView> {
    fun loadSafeInfo()
    fun queryBindStatus(uid: Long)
    fun bindPhone(phone: String)
    fun unbindPhone()
    fun changeEmail(email: String)
    fun refreshStatus()
    fun changePhone(phone: String)
    fun openPasswordPage()
    fun openPhonePage()
    fun openEmailPage()
}
