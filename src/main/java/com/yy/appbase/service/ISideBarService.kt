/*
 * Lets callers add, update or remove side-bar items and observe the side-bar API factory through
 * read-only LiveData.
 */
package com.yy.appbase.service

import androidx.lifecycle.LiveData
import com.yy.appbase.sidebar.ISideBarApiFactory
import com.yy.appbase.ui.widget.ISideBarItem

interface ISideBarService : IService {

    fun getMApiFactoryLiveData(): LiveData<ISideBarApiFactory>

    fun addOrUpdateSideBarItem(item : ISideBarItem)

    fun removeSideBarItem(item : ISideBarItem)

}
