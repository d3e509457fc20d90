/*
 * Declares a controller exposing a View, a nullable share info and a bottom height.
 */
package com.yy.appbase.quiz

import android.view.View

import com.yy.appbase.service.share.VideoShareInfo

interface ILaughVideoController {
    var mShareVideoInfo: VideoShareInfo?
    var mLaughValueViewBottomHeight: Int
    fun getView(): View
}
