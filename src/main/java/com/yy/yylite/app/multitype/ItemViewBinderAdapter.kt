/*
 * Adapts an IItemViewBinder to the MultiType ItemViewBinder. View-holder creation and binding are
 * passed unchanged to the wrapped binder, so its items can be shown in a MultiTypeAdapter.
 */
package com.yy.yylite.app.multitype

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.yy.lite.baseapi.IItemViewBinder

import me.drakeet.multitype.ItemViewBinder

class ItemViewBinderAdapter<T : Any, VH : RecyclerView.ViewHolder>(mItemViewBinder: IItemViewBinder<T, VH>) :
    ItemViewBinder<T, VH>() {
    private val binder = mItemViewBinder
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): VH {
        return binder.onCreateViewHolder(inflater, parent)
    }

    override fun onBindViewHolder(holder: VH, item: T) {
        binder.onBindViewHolder(holder, item)
    }
}
