/*
 * Callbacks a permission dialog sends when the user confirms or closes it.
 */
package com.yy.yylite.app.permission.dialog

interface IPermissionPresenter {
    /**
     * 开启应用按钮
     */
    fun onConfirm(dialog : PermissionDialog)

    /**
     * 关闭提示按钮
     */
    fun onClose(dialog: PermissionDialog)
}
