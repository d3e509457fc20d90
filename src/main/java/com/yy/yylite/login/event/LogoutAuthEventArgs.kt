/*
 * Empty marker class whose type alone signals a logout auth.
 */
package com.yy.yylite.login.event

class LogoutAuthEventArgs
