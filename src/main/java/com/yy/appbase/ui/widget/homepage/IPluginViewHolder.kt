package com.yy.appbase.ui.widget.homepage

import android.view.View

/**
 * The getType value picks which holder is created, and mView receives the bound line data.
 */
interface IPluginViewHolder {
    /**
     * 返回进行 bind 操作的 view 实例，一般情况下为对应的 itemView
     */
    val mView: View

    /**
     * 用对应的 item 的数据来更新当前的 itemView
     */
    fun doBindViewHolder(lineData: ILineData)

    /**
     * 对应的 ViewHolder 的 type ， 将会用 viewType 来决定创建什么类型的 ViewHolder
     */
    @IPluginAdapter.ViewType
    fun getType() : Int
}
