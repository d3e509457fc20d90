/*
 * Abstract MultiType ItemViewBinder that redeclares view holder creation and binding as abstract,
 * so every subclass must implement both.
 */
package com.yy.appbase.service

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import me.drakeet.multitype.ItemViewBinder

/**
 * 继承自第三方库，处理特殊逻辑的
 * 如插入一个item
 */
abstract class InsertItemViewBinder<T, VH : RecyclerView.ViewHolder> : ItemViewBinder<T, VH>() {

    abstract override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): VH

    /**
     * data is typed T & Any, so a bound item is never null.
     */
    abstract override fun onBindViewHolder(viewHolder: VH, data: T & Any)
}
