/*
 * Implements IFeedback and is registered with ARouter under the annotated path. It opens the
 * feedback main page or the submit window through FeedbackNavigation. It also uploads a text-only
 * feedback message with the progress display turned off.
 */
package com.yy.feedback

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.yy.base.logger.MLog
import com.yy.base.utils.TimeUtils
import com.yy.feedback.nav.toBundle
import com.yy.feedback.nav.FeedbackNavigation
import com.yy.feedback.uploadUtil.FeedbackUploader
import com.yy.feedback.uploadUtil.UploadRequestInfo
import com.yy.lite.bizapiwrapper.feedback.FeedBackSuggestClassify
import com.yy.lite.bizapiwrapper.feedback.IFeedback

@Route(path = "/feedback/FeedbackService")
class FeedbackService:IFeedback {

    var logTag = "FeedbackService"
    /**
     * Sent as the app identifier in every request made by buildUploadRequest.
     */
    var appId = "YOUR_FEEDBACK_APP_ID"

    override fun init(env: Context?) {
        super.init(env)
    }

    override fun lazyInit() {
        super.lazyInit()
    }

    override fun gotoFeedbackMainPage(activity: FragmentActivity?) {
        FeedbackNavigation.navigate(activity, FeedBackMainPageWindow::class.java)
    }

    override fun gotoFeedbackSubmit(activity: FragmentActivity?,feedbackSuggestClassify: FeedBackSuggestClassify) {
        // The classify data travels to the submit window as a Bundle.
        FeedbackNavigation.navigate(activity, FeedbackSubmitWindow::class.java,toBundle(feedbackSuggestClassify))
    }

    override fun uploadFeedback(feedBackMsg: String, uid: Long, yyId: Long) {
        val uploader = FeedbackUploader()
        uploader.setShowProgress(false)
        // The callback only logs; no result is reported back to the caller.
        uploader.upload(buildUploadRequest(feedBackMsg), 3, uid, yyId, object : FeedbackUploader.UploadCallback {
            override fun onDone() {
                MLog.info(logTag,"upload feedback done! uid:"+uid+",yyid:"+yyId+",title:"+feedBackMsg)
            }
        })
    }


    private fun buildUploadRequest(msg: String): UploadRequestInfo {
        // One timestamp fills both time fields of the request.
        val uploadTime = TimeUtils.getFormatTimeString(System.currentTimeMillis(), "year-mon-day hour:min:sec")
        return UploadRequestInfo(uploadTime, "", true, msg, appId,
            uploadTime, "", "")
    }



}
