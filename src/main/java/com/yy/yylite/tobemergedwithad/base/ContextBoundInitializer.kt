/*
 * Stores the context, then runs the subclass's onInit once, on the first attachContext call, so
 * onInit can read that context.
 */
package com.yy.yylite.tobemergedwithad.base

import android.content.Context

abstract class ContextBoundInitializer {

    protected lateinit var mApplicationContext: Context

    /**
     * Later attachContext calls only replace the stored context.
     */
    private val ensureInit by lazy {
        onInit()
    }

    /**
     * 提供application context
     */
    fun attachContext(applicationContext: Context) {
        mApplicationContext = applicationContext
        // 只在第一次访问时执行 onInit
        ensureInit
    }

    /**
     * 执行初始化操作
     */
    protected abstract fun onInit()

}
