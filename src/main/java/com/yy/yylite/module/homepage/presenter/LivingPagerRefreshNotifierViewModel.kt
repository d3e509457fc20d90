/*
 * View model that owns its own page-to-LiveData repository and exposes each page's refresh
 * LiveData. It logs refresh requests and forwards them, so separate instances never share page
 * signals.
 */
package com.yy.yylite.module.homepage.presenter

import androidx.lifecycle.MutableLiveData

import com.yy.base.logger.KLog
import com.yy.framework.core.BaseEnv
import com.yy.framework.core.ui.mvvm.YYViewModel

class LivingPagerRefreshNotifierViewModel(baseEnv: BaseEnv) : YYViewModel(baseEnv) {

    companion object {
        private const val TAG = "LivingPagerRefreshNotifierViewModel"
    }

    private val mLivingPagerRefreshNotifierRepository = LivingPagerRefreshNotifierRepository()

    fun getRefreshStatusLiveData(pageId: String): MutableLiveData<Boolean> {
        return mLivingPagerRefreshNotifierRepository.getRefreshStatusLiveData(pageId)
    }

    fun updateRefreshStatus(pageId: String) {
        KLog.i(TAG) {
            "updateRefreshStatus:$pageId"
        }
        // Observers of getRefreshStatusLiveData for this page receive true, and the repository's
        // main-thread rule applies here.
        mLivingPagerRefreshNotifierRepository.update(pageId)
    }

}
