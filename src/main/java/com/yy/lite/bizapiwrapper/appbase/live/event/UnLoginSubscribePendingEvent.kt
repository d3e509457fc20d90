/*
 * Value event that holds a login-required flag and a user id.
 */
package com.yy.lite.bizapiwrapper.appbase.live.event

data class UnLoginSubscribePendingEvent(val needLogin: Boolean, val uid : Long)
