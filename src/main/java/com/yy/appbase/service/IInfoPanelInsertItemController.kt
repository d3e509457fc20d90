/*
 * Supplies insert items for an info panel as LiveData, with refresh, paged loading and binder
 * info.
 */
package com.yy.appbase.service

import androidx.lifecycle.MutableLiveData

interface IInfoPanelInsertItemController {
    fun getData(): MutableLiveData<ArrayList<out IInsertData>?>
    fun refresh()
    fun canLoadMore(): Boolean
    fun loadMore()
    fun getBinderInfo(): BinderInfo
}
