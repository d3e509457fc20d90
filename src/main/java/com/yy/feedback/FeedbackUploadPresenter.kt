/*
 * Defines what an upload view may ask its presenter: sending an upload request that calls back
 * when done, and opening photo picking in an activity.
 */
package com.yy.feedback

import androidx.fragment.app.FragmentActivity
import com.yy.feedback.uploadUtil.UploadRequestInfo
import com.yy.framework.core.ui.mvp.IMvpWindowPresenter

interface FeedbackUploadPresenter : IMvpWindowPresenter<FeedbackUploadView> {
    fun uploadRequest(info: UploadRequestInfo, callback: () -> Unit)
    fun pickPhotos(activity: FragmentActivity)
}
