package com.yy.yylite.asyncvideo.interactvideo

import androidx.lifecycle.MutableLiveData

/**
 * One replacement per video id, created on first use.
 */
class VideoReplaceRepository {
    private val replaces = HashMap<String, MutableLiveData<VideoReplaceEntity>>()

    fun getReplaceData(id: String): MutableLiveData<VideoReplaceEntity> = replaces.getOrPut(id) { MutableLiveData() }
}
