/*
 * Keeps the bottom navigation bar's item set, a MainBottomBarItems, in a LiveData and changes it
 * in place for selection, refresh state, badges and tab data. Each change edits the held object
 * and then calls update(), which sets the same instance again so observers redraw. init() must run
 * first: until then the value is null, so every change does nothing except update(), which posts
 * null again. LiveData's setValue is main-thread only, so these methods are too.
 */
package com.yy.yylite.module.homepage.mainui.model

import androidx.lifecycle.MutableLiveData
import com.yy.appbase.service.IMainTabItem
import com.yy.base.logger.KLog

class MainBottomBarRepository {
    companion object {
        const val TAG = "MainBottomBarRepository"
    }

    val mainBottomBarItems = MutableLiveData<MainBottomBarItems>()

    fun init() {
        // Calling init() again keeps the existing items and their state.
        if (mainBottomBarItems.value == null) {
            val temp = MainBottomBarItems()
            mainBottomBarItems.value = temp
        }
    }

    /** Re-posts the current value so that observers are notified. */
    fun update() {
        mainBottomBarItems.value = mainBottomBarItems.value
    }

    fun getBarItemFromTab(pageTag: String):MainBottomBarItems.BarItem ?{
        return mainBottomBarItems.value?.findPageFromTag(pageTag)
    }

    fun  select(pageTag: String){
        val item = mainBottomBarItems.value?.findPageFromTag(pageTag)
        if (item != null) {
            // Clearing all items first leaves exactly one item selected; an unknown tag changes
            // nothing and sends no notification.
            mainBottomBarItems.value?.clearSelectStatus()
            item.isSelected = true
            update()
        }
    }

    fun  getSelectedPage(): MainBottomBarItems.BarItem? {
        return mainBottomBarItems.value?.getSelectedPage()
    }

    fun changeToRefresh(){
        // With no selected page nothing is marked, but observers are still notified.
        getSelectedPage()?.let {
            it.isInRefreshStatus = true
        }
        update()
    }

    fun removeRefreshStatus(){
        mainBottomBarItems.value?.resetRefreshStatus()
        update()
    }

    fun refreshTabBottomList(tabList: List<IMainTabItem>){
        tabList.forEach { mainTab->
            val index = MainBottomBarItems.getTabIndex(mainTab.tag)
            // -1 means the tag has no slot in the bar, so only that tab is skipped and the others
            // are still applied.
            if(index == -1){
                KLog.i("TabBottom"){"MainBottomBarRepository refreshTabStatus find the tab index error : tag=${mainTab.tag} "}
                return@forEach
            }

            mainBottomBarItems.value?.also {
                it.refreshTabBottom(index, mainTab)
            }?:KLog.i("TabBottom"){"MainBottomBarRepository refreshTabStatus the mMainBottomBarItems value is null "}
        }
        KLog.i("TabBottom"){"MainBottomBarRepository refresh the mMainBottomBarItems value is: ${mainBottomBarItems.value?.toString()} "}
        update()
    }

    fun clearRedAndSubscript(){
        mainBottomBarItems.value?.itemList?.forEach {
            it.clearRedAndSubscript()
        }
        update()
    }

}
