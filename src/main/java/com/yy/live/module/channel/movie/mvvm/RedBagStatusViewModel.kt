/*
 * Forwards to one RedBagStatusRepository: requestShowStatus starts the service request, and update
 * sets the exposed LiveData to true.
 */
package com.yy.live.module.channel.movie.mvvm

import androidx.lifecycle.MutableLiveData
import com.yy.framework.core.BaseEnv
import com.yy.framework.core.ui.mvvm.YYViewModel

class RedBagStatusViewModel(baseEnv: BaseEnv): YYViewModel(baseEnv) {

    private val mRedBagStatusRepository = RedBagStatusRepository()

    fun getRedBagShowStatusLiveData(): MutableLiveData<Boolean> {
        return mRedBagStatusRepository.redBagShowStatusLiveData
    }

    fun requestShowStatus() {
        mRedBagStatusRepository.startRequest()
    }

    fun update() {
        mRedBagStatusRepository.update()
    }
}
