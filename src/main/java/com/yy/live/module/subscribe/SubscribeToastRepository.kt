/*
 * Stores process-wide toast settings for subscription feedback: a string resource id and a
 * duration flag. reset restores both to their defaults.
 */
package com.yy.live.module.subscribe

import com.yy.lite.plugin.live.R

object SubscribeToastRepository {
    private var mToastTime = 0

    private var mMsgRes = R.string.str_subscribe_succed

    fun getSubscribeToastRes(): Int {
        return mMsgRes
    }

    fun setSubscribeTosatRes(resId: Int) {
        mMsgRes = resId
    }

    /**
     * Sets the flag to 1. Only reset returns it to 0.
     */
    fun setToastTimeLong() {
        mToastTime = 1
    }

    fun getToastTime() = mToastTime

    fun reset() {
        mToastTime = 0
        mMsgRes = R.string.str_subscribe_succed
    }
}
