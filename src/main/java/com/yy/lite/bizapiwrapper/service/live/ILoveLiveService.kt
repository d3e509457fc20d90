/*
 * Publishes a live API provider as read-only LiveData and a fragment holder as MutableLiveData.
 */
package com.yy.lite.bizapiwrapper.service.live

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.yy.appbase.service.IService
import com.yy.lite.bizapiwrapper.service.love.ILiveApiProvider

interface ILoveLiveService : IService {
    fun getLiveApiProviderLiveData(): LiveData<ILiveApiProvider>

    fun getLoveUiHolderLiveData(): MutableLiveData<IFragmentHolder>
}
