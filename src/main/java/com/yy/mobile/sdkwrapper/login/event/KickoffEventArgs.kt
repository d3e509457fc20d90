package com.yy.mobile.sdkwrapper.login.event

/**
 * The logged-in user uid was kicked off; extendMsg is the server's text, if any.
 */
open class KickoffEventArgs(val uid: Long, val extendMsg: String?)
