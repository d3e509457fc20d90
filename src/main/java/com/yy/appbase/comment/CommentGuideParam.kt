/*
 * Holds mutable comment-guide state for one video, identified by resId, seriesId and optionId,
 * along with orientation, active flag, visibility and page id.
 */
package com.yy.appbase.comment

import android.text.TextUtils
import android.view.View

/**
 * 评论引导参数bean类
 */
data class CommentGuideParam(
    var mIsLandscape: Boolean = false,
    var resId: String = "",
    var seriesId: Long = 0L,
    var optionId: Long = 0L,
    var mActive: Boolean = false,
    //显示隐藏
    var mGuideVisibility: Int = View.GONE,
    var mPageId: String = ""
) {

    companion object {
        const val DETAIL_PORTRAIT = "detail_portrait"
        const val DETAIL_LANDSCAPE = "detail_fullscreen"
    }

    /**
     * Overwrites all seven properties in place, so anything already holding this instance sees the
     * new values, unlike copy(), which returns a new object.
     */
    fun copyValue(copyFrom: CommentGuideParam) {
        this.mIsLandscape = copyFrom.mIsLandscape
        this.resId = copyFrom.resId
        this.seriesId = copyFrom.seriesId
        this.optionId = copyFrom.optionId
        this.mActive = copyFrom.mActive
        this.mGuideVisibility = copyFrom.mGuideVisibility
        this.mPageId = copyFrom.mPageId
    }

    /**
     * Compares only resId, seriesId and optionId, so two params for the same video match even if
     * orientation, visibility or page id differ.
     */
    fun equalVideoInfo(comparison: CommentGuideParam): Boolean {
        return TextUtils.equals(this.resId, comparison.resId)
            && this.seriesId == comparison.seriesId
            && this.optionId == comparison.optionId
    }

    override fun toString(): String {
        return "CommentGuideParam(mIsLandscape=$mIsLandscape, resId='$resId', seriesId='$seriesId', " +
            "optionId='$optionId', mActive=$mActive, mGuideVisibility=$mGuideVisibility, mPageId=$mPageId)"
    }
}
