/*
 * Publishes the task center URL via LiveData, preferring a one-shot external URL over the
 * configured one; setExternalURL stores and loads it at once, and loading then clears it.
 */
package com.yy.yylite.module.task.hometask

import android.text.TextUtils

import androidx.lifecycle.MutableLiveData

/**
 * 任务中心的原始数据仓库
 *
 */
class HomeTaskCenterRepository {


    /**
     * 当前的URL
     */
    private val mCurrentUrl = object : MutableLiveData<String>() {

        /**
         * 每次失去观察者，都重置为空串
         */
        override fun onInactive() {
            super.onInactive()
            // While unobserved, the value becomes empty, so a returning observer gets an empty
            // string until the next load.
            value = ""
        }

    }

    private var mExternalUrl: String = ""

    /**
     * 获取当前URL的LiveData
     */
    fun getLiveDataURL(): MutableLiveData<String> {
        return mCurrentUrl
    }

    /**
     * 真正加载URL数据的代码
     */
    fun loadUrl() {
        if (TextUtils.isEmpty(mExternalUrl)) {
            val configURL = HomeTaskUrlConfigHelper.getConfigURL()
            // A null config URL keeps the old value.
            if (configURL != null) {
                mCurrentUrl.value = configURL
            }
        } else {
            mCurrentUrl.value = mExternalUrl

            // 重置外部传入URL
            mExternalUrl = ""
        }
    }

    /**
     * 设置外部传入的URL(只限一次有效)
     */
    fun setExternalURL(url: String) {
        this.mExternalUrl = url
        loadUrl()
    }

}
