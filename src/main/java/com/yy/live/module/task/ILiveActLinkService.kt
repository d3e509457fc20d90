/*
 * Contract for the activity-link service: a LiveData string channel and an end-of-link
 * notification.
 */
package com.yy.live.module.task

import androidx.lifecycle.MutableLiveData

import com.yy.appbase.service.IService

interface ILiveActLinkService : IService {
    val mLiveActCustomNotify: MutableLiveData<String>
    fun notifyActLinkEnd()
}
