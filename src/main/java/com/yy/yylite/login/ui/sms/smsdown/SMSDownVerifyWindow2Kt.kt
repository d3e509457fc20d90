/*
 * Holds only the private log tag used for the SMS-down verification window.
 */
package com.yy.yylite.login.ui.sms.smsdown

private const val TAG = "SMSDownVerifyWindow"
