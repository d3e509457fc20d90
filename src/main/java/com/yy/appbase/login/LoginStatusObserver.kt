/*
 * Login callbacks; only onLoginFailed has an empty default body, so observers may omit it.
 */
package com.yy.appbase.login

interface LoginStatusObserver {
    fun onLogout()

    fun onLoginSucceed(uid: Long, open: Boolean)

    fun onLoginFailed(failStatus: LoginStatusObserver.FailStatus) {
    }

    fun onKickoff()

    enum class FailStatus {
        CANCEL,
        ERROR,
        BIND_YY_FAIL;

    }
}
