/*
 * Declares the create, resume, pause and destroy lifecycle callbacks.
 */
package com.yy.framework.core.ui.dialog

/**
 * 生命周期管理接口
 */
interface IDialogLifecycle {
    fun onResume()

    fun onPause()

    fun onCreate()

    fun onDestroy()
}
