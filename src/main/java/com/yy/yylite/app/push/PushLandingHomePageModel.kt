package com.yy.yylite.app.push

import androidx.lifecycle.MutableLiveData

import com.yy.framework.core.BaseEnv
import com.yy.framework.core.ui.mvvm.YYViewModel
import com.yy.framework.core.ui.mvvm.YYViewModelProviders

class PushLandingHomePageModel(baseEnv: BaseEnv) : YYViewModel(baseEnv) {

    /**
     * Created on first use, so requesting or observing is what builds the repository.
     */
    private val repository: PushVideoInfoRepository by lazy { PushVideoInfoRepository() }

    fun getVideoInfo(): MutableLiveData<PushVideoInfoData> {
        return repository.getMPushVideoInfoLiveData2()
    }

    fun getVideoInfoState(): MutableLiveData<PushLandingReqData> {
        return repository.getMPushReqLiveData2()
    }

    /**
     * Observers receive null, so they must handle a cleared value; LiveData.setValue must be
     * called on the main thread.
     */
    fun clearVideoInfo() {
        repository.getMPushVideoInfoLiveData2().value = null
    }

    fun requestVideoInfo(biz: String?, bizSub: String?, resId: String?) {
        repository.requestPushVideoInfo(biz, bizSub, resId)
    }
    companion object {
        fun getInstance(): PushLandingHomePageModel = YYViewModelProviders.of().get(PushLandingHomePageModel::class.java)
        const val TAG = "PushLanding"
    }
}
