package com.yy.appbase.dialog

import android.content.Context
import com.yy.framework.core.ui.DialogPage
import com.yy.framework.core.ui.dialog.DialogLinkManager

/**
 * A window that can show one [DialogPage] at a time over its content.
 */
interface DialogHost {

    fun getActivityContext(): Context

    fun showDialog(dialog: DialogPage)

    fun dismissDialog(dialog: DialogPage)

    fun getWindowDialogLinkManager(): DialogLinkManager
}
