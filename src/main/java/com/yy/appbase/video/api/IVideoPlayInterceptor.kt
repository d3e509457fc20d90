/*
 * Declares tag-based interception of playback, with LiveData exposing whether interception is on.
 */
package com.yy.appbase.video.api

import androidx.lifecycle.LiveData

interface IVideoPlayInterceptor {

    fun addIntercept(tag: String): Boolean

    fun removeIntercept(tag: String): Boolean

    fun hasIntercept(tag: String): Boolean

    val mIsInterceptLiveData: LiveData<Boolean>

}
