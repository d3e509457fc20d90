/*
 * Permission-message dialog whose only change to the base setup is to set its own captions on the
 * close control and the confirm button.
 */
package com.yy.yylite.app.permission.dialog

import android.app.Dialog
import android.content.Context

import com.yy.base.memoryrecycle.views.YYTextView
import com.yy.yylite.R

class DenyAndReturnDialog(context:Context, iPermissionPresenter: IPermissionPresenter) : PermissionMessageDialog(context, iPermissionPresenter) {

    override fun init(dialog: Dialog?) {
        super.init(dialog)
        // These run after super.init, so they overwrite whatever text the inflated layout gave
        // both views.
        getContentView().findViewById<YYTextView>(R.id.mIvClose).text = "禁止并返回"
        getContentView().findViewById<YYTextView>(R.id.mBtnOk).text = "去开启"
    }

}
