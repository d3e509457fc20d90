/*
 * Creates a view holder of type T for a given parent view group.
 */
package com.yy.appbase.ui.widget.homepage

import android.view.ViewGroup

interface IPluginItemViewHolderFactory<out T : IPluginViewHolder> {
    /**
     * 创建对应 ViewHolder
     */
    fun createViewHolder(viewGroup: ViewGroup) : T
}
