/*
 * Callbacks from BindPhoneDialog: a tapped link's url, or the dialog being cancelled.
 */
package com.yy.yylite.login.dialog

interface IBindPhoneDialogPresenter {

    fun onUrlClick(url: String)

    fun onCancel()
}
