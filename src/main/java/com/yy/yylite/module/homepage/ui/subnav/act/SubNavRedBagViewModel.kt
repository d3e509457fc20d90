/*
 * View model exposing the sub-nav red-bag show flag. Each requestShowStatus logs the nav item and
 * forwards it to the repository this view model owns, and the repository updates the flag through
 * its LiveData.
 */
package com.yy.yylite.module.homepage.ui.subnav.act

import androidx.lifecycle.MutableLiveData

import com.yy.base.logger.KLog
import com.yy.framework.core.BaseEnv
import com.yy.framework.core.ui.mvvm.YYViewModel
import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.LiveNavInfoItem

class SubNavRedBagViewModel(baseEnv: BaseEnv) : YYViewModel(baseEnv) {
    companion object {
        private const val TAG = "SubNavRedBagViewModel"
    }

    private val mSubNavRedBagRepository = SubNavRedBagRepository()

    fun getRedBagShowStatusLiveData(): MutableLiveData<Boolean> = mSubNavRedBagRepository.getRedBagShowStatusLiveData()

    fun requestShowStatus(info: LiveNavInfoItem?) {
        KLog.i(TAG) { "requestShowStatus:$info" }
        mSubNavRedBagRepository.startRequest(info)
    }
}
