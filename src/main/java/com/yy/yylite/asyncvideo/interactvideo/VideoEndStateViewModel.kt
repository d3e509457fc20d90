/*
 * Tracks the end state of each video by id in LiveData held by its repository. Both initState and
 * changeState log the request and then follow the same path: they create the entity on first use,
 * or update it in place and re-post it.
 */
package com.yy.yylite.asyncvideo.interactvideo

import androidx.lifecycle.MutableLiveData
import com.yy.base.logger.AppLogger
import com.yy.framework.core.BaseEnv
import com.yy.framework.core.ui.mvvm.BaseViewModel

class VideoEndStateViewModel(baseEnv: BaseEnv) : BaseViewModel(baseEnv) {

    private val stateRepository = VideoEndStateRepository()

    fun getStateLiveData(id: String): MutableLiveData<VideoEndStateEntity> {
        return stateRepository.getStateData(id)
    }

    fun initState(
        id: String,
        state: String
    ) {
        AppLogger.log(
            TAG
        ) { "initState: id=$id, state=$state" }
        // Initialising applies the same create-or-update rules as a later change.
        changeState(id, state)
    }

    fun changeState(
        id: String,
        state: String
    ) {
        AppLogger.log(
            TAG
        ) { "changeState: id=$id, state=$state" }
        getStateLiveData(id).let {
            // With no entity yet, one is created from id and state. Otherwise the existing entity
            // is changed in place.
            if (it.value == null)
                it.value = VideoEndStateEntity(id, state)
            else {
                it.value?.updateState(state)
                // Re-set the value so observers are notified of the change.
                it.value = it.value
            }
        }
    }

    companion object {
        private const val TAG = "VideoEndStateViewModel"
    }
}
