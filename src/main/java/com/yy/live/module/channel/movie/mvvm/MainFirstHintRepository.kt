/*
 * Sets true and then null, so active observers get a one-shot signal and later subscribers see no
 * stale true.
 */
package com.yy.live.module.channel.movie.mvvm

import androidx.lifecycle.MutableLiveData

class MainFirstHintRepository {

    val showFirstHintLiveData = MutableLiveData<Boolean>()

    fun update() {
        showFirstHintLiveData.value = true
        showFirstHintLiveData.value = null
    }
}
