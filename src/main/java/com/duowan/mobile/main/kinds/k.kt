package com.duowan.mobile.main.kinds

import com.yy.abtest.j

/**
 * Updates the user of the experiments: k.c().a(uid).d().
 */
class k private constructor() {
    private var uid: Long = 0

    fun a(uid: Long): k {
        this.uid = uid
        return this
    }

    /** Applies the collected values to the experiment config. */
    fun d() {
        j.a().a().f(uid)
    }

    companion object {
        @JvmStatic
        fun c(): k = k()
    }
}
