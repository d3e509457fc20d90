/*
 * Lists four login outcomes: success, failure, logout and kick-off.
 */
package com.yy.appbase.service

enum class LoginStatus {
    LOGIN_SUCCESS,
    LOGIN_FAIL,
    LOGOUT,
    KICK_OFF
}
