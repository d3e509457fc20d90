/*
 * Holds an optional custom title view and an ILiteDialog for a web container's title bar.
 * getDialog returns whatever setLiteWebDialog stored last, or null before any call.
 */
package com.yy.base.web.builder

import android.view.View

/**
 * 定义web 容器自定义标题栏
 */
class CustomWebTitleBuilder : ICustomWebTitleBuilder {

    /**
     * 自定义标题栏view
     */
    var customTitleView: View? = null
    private var mDialog: ICustomWebTitleBuilder.ILiteDialog? = null

    /**
     * 设置dialog
     */
    fun setLiteWebDialog(dialog: ICustomWebTitleBuilder.ILiteDialog) {
        this.mDialog = dialog
    }

    override fun getDialog(): ICustomWebTitleBuilder.ILiteDialog? {
        return this.mDialog
    }

}
