/*
 * Extends the video service with observable, writable resume-video state.
 */
package com.yy.appbase.service

import androidx.lifecycle.MutableLiveData

import com.yy.appbase.video.api.IVideoService

interface IAppVideoService : IVideoService {
    val handleResumeVideoData: MutableLiveData<Boolean>
}
