/*
 * Event data with the user id for a successful login auth.
 */
package com.yy.yylite.login.event

class LoginSuccessAuthEventArgs(
    val userId: Long,
)
