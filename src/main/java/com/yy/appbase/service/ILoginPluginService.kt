package com.yy.appbase.service

import androidx.lifecycle.MutableLiveData

/**
 * Defines the login plugin's account surface: synchronous getters for session credentials and
 * identity, navigation to the login and phone-binding pages, and LiveData streams for login
 * success, kickoff and logout.
 */
interface ILoginPluginService: IService {
    val isLogined: Boolean
    fun showLoginDialog()
    fun getCookie(): String?
    fun getPassport(): String?
    fun getCurrentLoginUid(): Long
    fun getImPassword(): String?
    fun getAccountName(): String
    fun getTicket(): String?
    fun getOtp(): String
    fun navToLoginPage()
    fun navToBindPhonePage()
    fun getHadBindPhone(): Boolean
    fun getWebToken(): String
    /**
     * These are MutableLiveData typed as Any, so any holder can also post to them.
     */
    val onLoginSuccess: MutableLiveData<Any>
    val onKickoff: MutableLiveData<Any>
    val onLogout: MutableLiveData<Any>
    fun isAnoymousLogined(): Boolean
    fun getAnoymousUid(): Long
}
