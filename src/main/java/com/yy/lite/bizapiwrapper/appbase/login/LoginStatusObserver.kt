/*
 * Callbacks for login outcomes. Only onLoginFailed has a default empty body, so implementers must
 * handle success, logout and kickoff.
 */
package com.yy.lite.bizapiwrapper.appbase.login

interface LoginStatusObserver {

    fun onLoginSucceed(id: Long, isAnonymous: Boolean)

    fun onLoginFailed(failStatus: FailStatus) {
    }

    fun onLogout()

    fun onKickoff()

    /**
     * Reason passed to onLoginFailed: cancelled, error, or YY binding failure.
     */
    enum class FailStatus {
        CANCEL,
        ERROR,
        BIND_YY_FAIL
    }
}
