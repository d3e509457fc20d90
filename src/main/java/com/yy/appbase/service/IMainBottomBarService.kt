/*
 * Lets callers select a main bottom-bar tab, read the current selection, which may be null, and
 * observe tab-change and bar-visibility events.
 */
package com.yy.appbase.service

import androidx.lifecycle.MutableLiveData

interface IMainBottomBarService : IService {
    fun selectTab(item: IMainTabItem)

    fun getSelectedTab(): IMainTabItem?

    /**
     * 获取TabChanged选中事件
     */
    val onItemSelectedLiveData: MutableLiveData<IMainTabItem>

    /**
     * 获取底部BarVisible事件
     */
    val bottomBarVisibleLiveData: MutableLiveData<Boolean>
}
