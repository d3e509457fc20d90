/*
 * Overrides IService's init with an empty body, so implementers need not supply it.
 */
package com.yy.appbase.service

import android.content.Context

interface IParentsModeService : IService {
    override fun init(any: Context?) {
    }

    fun setPassword(value: String?)

    fun isEnabled(): Boolean
}
