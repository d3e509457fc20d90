/*
 * Gives the UI access to a lazily created PushLandingRepository: two getters hand out its LiveData
 * holders, requestVideoInfo forwards a fetch, and clearVideoInfo empties the video info.
 */
package com.yy.yylite.app.push

import androidx.lifecycle.MutableLiveData

import com.yy.framework.core.BaseEnv
import com.yy.framework.core.ui.mvvm.YYViewModel
import com.yy.framework.core.ui.mvvm.YYViewModelProviders

class PushLandingHomePageModel(baseEnv: BaseEnv) : YYViewModel(baseEnv) {

    private val repository: PushLandingRepository by lazy { PushLandingRepository() }

    fun getVideoInfo(): MutableLiveData<PushVideoInfoData> {
        return repository.mPushVideoInfoLiveData
    }

    fun getVideoInfoState(): MutableLiveData<PushLandingReqData> {
        return repository.mPushReqLiveData
    }

    fun clearVideoInfo() {
        // This uses setValue, not postValue, so it must be called on the main thread.
        repository.mPushVideoInfoLiveData.value = null
    }

    fun requestVideoInfo(biz: String?, bizSub: String?, resId: String?) {
        repository.requestPushVideoInfo(biz, bizSub, resId)
    }
    companion object {
        /**
         * Callers obtain the model through YYViewModelProviders instead of calling the
         * constructor.
         */
        fun getInstance(): PushLandingHomePageModel = YYViewModelProviders.of().get(PushLandingHomePageModel::class.java)
        const val TAG = "PushLanding"
    }
}
