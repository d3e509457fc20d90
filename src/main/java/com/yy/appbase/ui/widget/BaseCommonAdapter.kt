/*
 * Binds a plain list to the header/footer-aware base adapter: each row is a CommonViewHolder
 * around the view from onItemViewCreate, and subclasses bind the item at its data position.
 */
package com.yy.appbase.ui.widget

import android.view.View
import android.view.ViewGroup

abstract class BaseCommonAdapter<T>(var data: List<T>): BaseRecyclerViewAdapter<CommonViewHolder>(){

    override fun onBindDataViewHolder(holder: CommonViewHolder, position: Int) {
        // The base adapter has already shifted position past any header, so it indexes data
        // directly.
        bindData(holder, data[position], position)
    }

    abstract fun bindData(holder: CommonViewHolder, itemInfo: T, position: Int)

    override fun onCreateDataViewHolder(parent: ViewGroup?, viewType: Int): CommonViewHolder {
        val itemView = onItemViewCreate(parent)
        return CommonViewHolder(itemView)
    }

    override fun onGetDataItemCount(): Int {
        return data.size
    }

    abstract fun onItemViewCreate(parent: ViewGroup?): View

}
