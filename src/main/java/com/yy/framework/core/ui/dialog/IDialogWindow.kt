package com.yy.framework.core.ui.dialog

import android.content.Context

/**
 * Host a dialog attaches to; it shows and dismisses IDialog instances and exposes their link
 * manager.
 */
interface IDialogWindow {
    /**
     * 访问底层依附的 activity
     */
    val activityContext: Context

    /**
     * 展现 dialog 到 activity 界面上
     *
     * @param dialog 要展示的 dialog
     */
    fun showDialog(dialog: IDialog)

    /**
     * 关闭 dialog
     *
     * @param dialog 要关闭的 dialog
     */
    fun dismissDialog(dialog: IDialog)

    /**
     * 获取 Dialog Link 管理器
     * @return dialog link 管理器
     */
    val windowDialogLinkManager: DialogLinkManager
}
