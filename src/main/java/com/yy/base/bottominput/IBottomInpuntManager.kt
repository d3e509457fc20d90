/*
 * Bottom input dialog contract: set the dialog up, then show it with prefilled text and an
 * optional keyboard popup.
 */
package com.yy.base.bottominput

interface IBottomInpuntManager {
    fun initInputDialog()
    fun showInputDialog(popIMEwhenShow: Boolean, inputContent: String)
}
