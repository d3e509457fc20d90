/*
 * Permission-message dialog that keeps the base setup and then gives the close control and the
 * confirm button their own captions.
 */
package com.yy.yylite.app.permission.dialog

import android.app.Dialog
import android.content.Context

import com.yy.base.memoryrecycle.views.YYTextView
import com.yy.yylite.R

class DenyDialog(context :Context, iPermissionPresenter: IPermissionPresenter) : PermissionMessageDialog(context, iPermissionPresenter) {

    override fun init(dialog: Dialog?) {
        super.init(dialog)
        // Runs after super.init; the close view is looked up as a YYTextView, so the layout must
        // declare it as one.
        getContentView().findViewById<YYTextView>(R.id.mIvClose).text = "禁止"
        getContentView().findViewById<YYTextView>(R.id.mBtnOk).text = "去开启"
    }
}
