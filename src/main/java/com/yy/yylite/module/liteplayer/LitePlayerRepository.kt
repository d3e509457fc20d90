/*
 * Keeps live detail page state in MutableLiveData holders that views observe through the returned
 * accessors. setPlayPid and setItemId change the current data object in place, so they do nothing
 * until init() has created it. The auto play info is likewise changed in place once it exists.
 * Observers hear of such in-place changes only when the same value is assigned again, as update()
 * does. Several holders have no setter here and are written by callers through the returned
 * MutableLiveData.
 */
package com.yy.yylite.module.liteplayer

import androidx.lifecycle.MutableLiveData

/**
 * 直播详情页相关数据
 */
class LitePlayerRepository {
    private val mCurrentData = MutableLiveData<LitePlayerCurrentData>()

    private val mCurrentPlayIndex = MutableLiveData<Int>()

    private val mCurrentPlayPid = MutableLiveData<String>()

    private val mAutoPlayInfo = MutableLiveData<AutoPlayInfo>()

    private val mState = MutableLiveData<Int>()

    private val mIsDetail = MutableLiveData<Boolean>()

    private val mIsBuffer = MutableLiveData<Boolean>()

    private val isExtend = MutableLiveData<Boolean>()

    private val mUrl = MutableLiveData<String>()

    fun init() {
        if (mCurrentData.value == null) {
            mCurrentData.value = LitePlayerCurrentData()
        }
    }

    fun update() {
        // Reassigning the same object makes LiveData notify observers again after setPlayPid or
        // setItemId changed its fields in place.
        mCurrentData.value = mCurrentData.value
    }

    fun setPlayState(value: Int) {
        mState.value = value
    }

    fun setPlayPid(value: String?) {
        mCurrentData.value?.let {
            it.pid = value
        }
    }

    fun setItemId(value: Int) {
        mCurrentData.value?.let {
            it.itemId = value
        }
    }

    fun currentData() = mCurrentData

    fun playIndex() = mCurrentPlayIndex

    fun playPid() = mCurrentPlayPid

    fun autoPlayData() = mAutoPlayInfo

    private fun updateAutoPlayData() {
        mAutoPlayInfo.value = mAutoPlayInfo.value
    }

    fun playState() = mState

    fun isDetail() = mIsDetail

    fun isBuffer() = mIsBuffer

    fun isExtend() = isExtend

    fun playUrl() = mUrl

    fun setIsDetail(value: Boolean) {
        // Skips equal values so observers are not notified again for an unchanged flag.
        if (mIsDetail.value == value) return

        mIsDetail.value = value
    }

    /**
     * 保存目标位置
     */
    fun updateAutoPlayInfo(poi: Int, navBiz: String) {
        if (mAutoPlayInfo.value == null) {
            mAutoPlayInfo.value = AutoPlayInfo(poi, navBiz)
        } else {
            mAutoPlayInfo.value?.targetPosition = poi
            mAutoPlayInfo.value?.navBiz = navBiz
            updateAutoPlayData()
        }
    }

    data class AutoPlayInfo(
        var targetPosition: Int = -1,
        var navBiz: String
    )
}
