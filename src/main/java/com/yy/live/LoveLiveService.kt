package com.yy.live

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.alibaba.android.arouter.facade.annotation.Route
import com.yy.lite.bizapiwrapper.service.live.IFragmentHolder
import com.yy.lite.bizapiwrapper.service.live.ILoveLiveService
import com.yy.lite.bizapiwrapper.service.love.ILiveApiProvider

/**
 * @description: 爱播服务
 *
 */
@Route(path = "/live/LoveLiveController")
class LoveLiveService : ILoveLiveService {
    /**
     * Both LiveData start with no value until another component sets one, so observers receive
     * nothing before that.
     */
    private val loveUiHolderLiveData = MutableLiveData<IFragmentHolder>()

    private val liveApiProviderLiveData = MutableLiveData<ILiveApiProvider>()

    override fun getLoveUiHolderLiveData() = loveUiHolderLiveData

    override fun getLiveApiProviderLiveData(): MutableLiveData<ILiveApiProvider> = liveApiProviderLiveData

    override fun init(context: Context?) {
    }

}
