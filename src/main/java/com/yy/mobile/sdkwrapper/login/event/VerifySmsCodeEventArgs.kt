package com.yy.mobile.sdkwrapper.login.event

/**
 * Answer to verifying an sms code.
 */
open class VerifySmsCodeEventArgs(val isSuccess: Boolean, val errCode: Int, val description: String?)
