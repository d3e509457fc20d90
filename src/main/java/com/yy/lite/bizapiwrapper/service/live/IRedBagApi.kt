/*
 * Pairs a show-status request with a Boolean LiveData for observing that status.
 */
package com.yy.lite.bizapiwrapper.service.live

import androidx.lifecycle.MutableLiveData

interface IRedBagApi {

    fun requestShowStatus()

    fun getRedBagShowStatusLiveData(): MutableLiveData<Boolean>
}
