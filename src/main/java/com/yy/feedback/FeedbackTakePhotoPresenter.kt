/*
 * Lets the album screen read and set whether an all-photos entry should be offered.
 */
package com.yy.feedback

import com.yy.framework.core.ui.mvp.IMvpWindowPresenter

interface FeedbackTakePhotoPresenter : IMvpWindowPresenter<FeedbackTakePhotoView> {
    fun setShowAllPhotos(showAll: Boolean)

    fun isShowAllPhotos(): Boolean
}
