package com.yy.feedback.uploadUtil

import android.widget.Toast
import com.yy.base.env.RuntimeContext
import com.yy.base.logger.MLog
import com.yy.base.okhttp.OkHttpUtils
import com.yy.base.taskexecutor.YYTaskExecutor
import com.yy.base.utils.ToastUtils
import com.yy.lite.bizapiwrapper.appbase.envsetting.uriprovider.UriProvider
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody
import java.io.File

/**
 * Sends one feedback to the feedback server (UriProvider.FEEDBACK_POST_NEW_URL): the user's text
 * and contact with the device and account facts (FeedbackInfoValue) as JSON, and the attached
 * photo, when there is one, as a file part beside it. A failed post is tried again, up to the
 * given number of tries; the callback hears once, when the upload is over.
 */
class FeedbackUploader {

    interface UploadCallback {
        fun onDone()
    }

    private var mShowProgress = true

    fun setShowProgress(show: Boolean) {
        mShowProgress = show
    }

    fun upload(info: UploadRequestInfo, tries: Int, uid: Long, yyId: Long, callback: UploadCallback?) {
        upload(info, tries, uid, yyId) { callback?.onDone() }
    }

    /**
     * Blocks the calling thread while it posts; callers run it off the main thread.
     *
     * @return whether the server took the feedback
     */
    fun upload(info: UploadRequestInfo, tries: Int, uid: Long, yyId: Long, listener: () -> Unit): Boolean {
        if (mShowProgress) {
            YYTaskExecutor.postToMainThread {
                ToastUtils.showToast(RuntimeContext.sApplicationContext, "正在提交反馈", Toast.LENGTH_SHORT)
            }
        }
        val value = FeedbackInfoValue(info.mFeedbackMsg, info.mAppId, info.mContactInfo, yyId)
        var done = false
        var attempt = 0
        while (!done && attempt < Math.max(tries, 1)) {
            attempt++
            info.uploadTimes = attempt.toLong()
            val start = System.currentTimeMillis()
            done = post(buildBody(value, info.mImagePath))
            info.uploadCost = System.currentTimeMillis() - start
            MLog.info(TAG, "feedback upload try $attempt of $tries, uid=$uid, done=$done")
        }
        listener()
        return done
    }

    private fun buildBody(value: FeedbackInfoValue, imagePath: String?): RequestBody {
        val json = RequestBody.create(JSON, value.toString())
        val image = if (imagePath.isNullOrEmpty()) null else File(imagePath)
        if (image == null || !image.isFile) {
            return json
        }
        return MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("data", null, json)
            .addFormDataPart("file", image.name, RequestBody.create(IMAGE, image))
            .build()
    }

    private fun post(body: RequestBody): Boolean {
        return try {
            val request = Request.Builder().url(UriProvider.FEEDBACK_POST_NEW_URL).post(body).build()
            OkHttpUtils.getDefault().okHttpClient.newCall(request).execute().use { it.isSuccessful }
        } catch (e: Exception) {
            MLog.error(TAG, "feedback upload failed", e)
            false
        }
    }

    companion object {
        private const val TAG = "FeedbackUploader"
        private val JSON = MediaType.parse("application/json; charset=utf-8")
        private val IMAGE = MediaType.parse("image/*")
    }
}
