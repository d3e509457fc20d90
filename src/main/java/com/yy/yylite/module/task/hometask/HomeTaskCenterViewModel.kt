/*
 * Logs each call and forwards it to a repository owned by this ViewModel, which keeps the task
 * center URL LiveData and its state per instance.
 */
package com.yy.yylite.module.task.hometask

import androidx.lifecycle.MutableLiveData

import com.yy.base.logger.KLog
import com.yy.framework.core.BaseEnv
import com.yy.framework.core.ui.mvvm.YYViewModel

/**
 * 任务中心的ViewModel
 *
 */
class HomeTaskCenterViewModel(baseEnv: BaseEnv): YYViewModel(baseEnv) {

    companion object {
        private const val TAG = "HomeTaskCenterViewModel"
    }

    private val mRepository = HomeTaskCenterRepository()

    /**
     * 获取URL的LiveData
     */
    fun getLiveDataURL(): MutableLiveData<String> {
        KLog.i(TAG) { "getLiveDataURL" }
        return mRepository.getLiveDataURL()
    }

    /**
     * 加载URL
     */
    fun loadURL() {
        KLog.i(TAG) { "loadURL" }
        mRepository.loadUrl()
    }

    /**
     * The URL is used once: the next loadURL without a new external URL reads the configured one.
     */
    fun setExternalURL(url: String) {
        KLog.i(TAG) { "setExternalURL: $url" }
        mRepository.setExternalURL(url)
    }
}
