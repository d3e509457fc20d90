package com.yy.yylite.asyncvideo.interactvideo

import androidx.lifecycle.MutableLiveData

/**
 * One end-screen state per video id, created on first use.
 */
class VideoEndStateRepository {
    private val states = HashMap<String, MutableLiveData<VideoEndStateEntity>>()

    fun getStateData(id: String): MutableLiveData<VideoEndStateEntity> = states.getOrPut(id) { MutableLiveData() }
}
