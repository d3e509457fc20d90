/*
 * Keeps one process-wide set of string tags, each of which asks for video playback to be blocked,
 * and exposes through LiveData whether any tag is present. Callers add and later remove their own
 * tag, and observers of mIsInterceptLiveData react whenever the flag is republished.
 */
package com.yy.yylite.module.homepage.mainui.ui

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.yy.appbase.video.api.IVideoPlayInterceptor
import com.yy.base.logger.KLog

/**
 * 单例对象，用来提供视频播放拦截接口
 */
object VideoPlayInterceptor : IVideoPlayInterceptor {
    private const val TAG = "VideoPlayInterceptor"
    private val interceptorMutable = MutableLiveData<Boolean>()
    override val mIsInterceptLiveData: LiveData<Boolean> = interceptorMutable

    /**
     * The set is insertion-ordered and holds each tag once, so adding a duplicate returns false
     * and publishes nothing, and one removal clears that tag however often it was added.
     */
    private val interceptors: MutableSet<String> by lazy { LinkedHashSet<String>() }

    override fun addIntercept(tag: String): Boolean {
        val ret = interceptors.add(tag)
        KLog.i(TAG) {
            "addIntercept tag:$tag, success:$ret, interceptors: $interceptors"
        }
        if (ret) {
            // This uses setValue, which LiveData only allows on the main thread, unlike the
            // removal path, which falls back to postValue off the main thread.
            interceptorMutable.value = !interceptors.isEmpty()
        }
        return ret
    }

    override fun hasIntercept(tag: String): Boolean {
        return interceptors.contains(tag)
    }

    override fun removeIntercept(tag: String): Boolean {
        val ret = interceptors.remove(tag)
        KLog.i(TAG) {
            "removeIntercept tag:$tag, success:$ret, interceptors: $interceptors"
        }
        if (ret) {
            // On the main thread setValue publishes at once; from another thread postValue
            // delivers on the main thread later, so a read right after this call may still show true.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                interceptorMutable.value = !interceptors.isEmpty()
            } else {
                interceptorMutable.postValue(!interceptors.isEmpty())
            }
        }
        return ret
    }
}
