/*
 * Contract that exposes an optional web dialog, which can be refreshed or dismissed.
 */
package com.yy.base.web.builder

interface ICustomWebTitleBuilder {

    /**
     * 获取dialog
     */
    fun getDialog(): ILiteDialog?

    interface ILiteDialog {
        /**
         * 刷新
         */
        fun refresh()

        /**
         * 取消dialog
         */
        fun dismiss()
    }

}
