/*
 * Presenter for the feedback submit window. It registers for the photo-path message posted by the
 * pick-photo presenter and hands each received array to the view. uploadRequest gathers the
 * current uid and yyId, then runs the upload on YYTaskExecutor through UploadRunnable.
 */
package com.yy.feedback

import android.os.Bundle
import android.os.Message
import androidx.fragment.app.FragmentActivity
import com.yy.base.logger.MLog
import com.yy.base.taskexecutor.YYTaskExecutor
import com.yy.base.utils.BlankUtil
import com.yy.feedback.nav.FeedbackNavigation
import com.yy.feedback.uploadUtil.FeedbackUploader
import com.yy.feedback.uploadUtil.UploadRequestInfo
import com.yy.framework.core.BaseEnv
import com.yy.framework.core.EventIds
import com.yy.framework.core.ui.mvp.LiteMvpPresenter
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil
import com.yy.router.RouterServiceManager

class FeedbackSubmitWindowPresenter(baseEnv: BaseEnv) : LiteMvpPresenter<FeedbackUploadView>(baseEnv) ,
    FeedbackUploadPresenter {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this registration, handleMessage never receives the photo paths.
        registerMessage(EventIds.POST_PHOTO_PATH_TO_FEEDBACK_SUBMIT_WINDOW)
    }

    override fun uploadRequest(uploadRequestInfo: UploadRequestInfo, listener: () -> Unit) {
        // A blank request returns early and never invokes the listener.
        if (BlankUtil.isBlank(uploadRequestInfo)) {
            MLog.info("FeedbackSubmitWindowP", "jdoe-startUpload requestInfo is null")
            return
        }
        val userService = RouterServiceManager.userService
        val userInfo = userService?.cacheLoginUserInfo
        // Falls back to 0 when no user service or cached login info exists.
        val yyId = userInfo?.yyId ?: 0L
        // Anonymous users upload with uid 0.
        val uid = if (LoginUtil.isLogined()) LoginUtil.getUid() else 0L
        YYTaskExecutor.execute(UploadRunnable(uploadRequestInfo, uid, yyId, listener))
    }

    override fun pickPhotos(activity: FragmentActivity) {
        FeedbackNavigation.navigate(activity,FeedbackTakePhotoWindow::class.java)

    }

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        if (msg.what == EventIds.POST_PHOTO_PATH_TO_FEEDBACK_SUBMIT_WINDOW) {
            // A value that is not a String array reaches the view as null.
            mView.onUploadResult(msg.obj as? Array<String>)
        }
    }

    /**
     * Nested, not inner, so the queued task holds only the copied values and no presenter
     * reference.
     */
    private class UploadRunnable(
        private val info: UploadRequestInfo,private val uid: Long,
        private val yyId: Long,
        private val listener: () -> Unit
    ) :
        Runnable {
        override fun run() {
            val uploader = FeedbackUploader()
            // The listener is handed to the uploader, which decides when it is called.
            uploader.upload(info, 3, uid, yyId, listener)
        }
    }
}
