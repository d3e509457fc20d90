/*
 * A routed bottom bar service that forwards tab selection, selected-tab queries and the Mine red
 * marker to a shared MainViewModel. It also exposes live data for bar visibility and item
 * selection, and needs no setup in init.
 */
package com.yy.yylite.module.homepage.model

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.alibaba.android.arouter.facade.annotation.Route
import com.yy.appbase.service.IMainTabItem
import com.yy.framework.core.ui.mvvm.YYViewModelProviders
import com.yy.yylite.module.homepage.mainui.viewmodel.MainViewModel

@Route(path = "/app/MainBottomBarService")
class MainBottomBarService : IAppMainBottomBarService {

    /**
     * Fetched on first use, so building this service or calling init never touches the view model
     * provider.
     */
    private val mMainViewModel: MainViewModel by lazy {
        YYViewModelProviders.of().get(MainViewModel::class.java)
    }

    override fun init(context: Context?) {
        //no-op
    }

    override fun lazyInit() {
        super.lazyInit()
    }

    override val bottomBarVisibleLiveData: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }

    override val onItemSelectedLiveData: DistinctLiveData = DistinctLiveData()

    class DistinctLiveData: MutableLiveData<IMainTabItem>() {

        override fun postValue(value: IMainTabItem?) {
            super.postValue(value)
        }

        override fun setValue(value: IMainTabItem?) {
            super.setValue(value)
        }
    }

    /**
     * return current selected item
     *
     * @return selected item
     */
    override fun getSelectedTab(): IMainTabItem? {
        // A null selection passes through the nullable cast, but a non-null page that is not an
        // IMainTabItem throws ClassCastException.
        return mMainViewModel.getSelectedPage() as IMainTabItem?
    }

    /**
     * select the target page
     *
     * @param item page to navigate
     */
    override fun selectTab(item: IMainTabItem) {
        mMainViewModel.selectTab(item)
    }

    override fun refreshMineBarRed(show:Boolean) {
        mMainViewModel.updateMineRedShow(show)
    }
}
