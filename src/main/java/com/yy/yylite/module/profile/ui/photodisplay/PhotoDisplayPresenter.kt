/*
 * Saves the photo the view is showing to the phone's photo save directory, with toasts that report
 * the result. savePhoto runs on a background task. It skips an empty URL, downloads the file
 * through the HTTP manager under a timestamped name, and records the URL and a saved flag. A
 * repeat request for the same URL then only shows the success toast again. The download callbacks
 * and later savePhoto calls share the isSave and mPhotoUrl fields.
 */
package com.yy.yylite.module.profile.ui.photodisplay

import android.widget.Toast
import android.widget.ToastCompat
import com.yy.base.image.ImageTypeUtils
import com.yy.base.env.RuntimeContext
import com.yy.base.okhttp.callback.FileCallback
import com.yy.base.okhttp.HttpRequestManager
import com.yy.base.taskexecutor.CoroutinesTask
import com.yy.base.taskexecutor.TaskExecutor
import com.yy.base.utils.ObjectUtils
import com.yy.base.utils.StorageUtils
import com.yy.framework.core.BaseEnv
import com.yy.framework.core.ui.mvp.LiteMvpPresenter
import java.io.File
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.Call

class PhotoDisplayPresenter(baseEnv: BaseEnv) : LiteMvpPresenter<IPhotoDisplayWindowView>(baseEnv), IPhotoDisplayWindowPresenter {

    override val photoUrl: String
        get() = mView.photoUrl

    /**
     * Asks for the storage permission first (see downloadPicSuspend), then saves the photo.
     */
    override fun downloadPic() {
        GlobalScope.launch(CoroutinesTask.UI) { downloadPicSuspend() }
    }

    /**
     * The animated flag is ignored; leaving the window always finishes the presenter.
     */
    fun onWindowExit(animated: Boolean) {
        finish()
    }

    fun savePhoto() {
        TaskExecutor.execute(Runnable {
            if (ObjectUtils.isNullOrEmpty(mView.photoUrl)) {
                return@Runnable
            }
            val saveDir = StorageUtils.getPhotoSaveDir()
            // A photo that was already saved is not downloaded again
            if (mPhotoUrl != mView.photoUrl || !isSave) {
                mPhotoUrl = mView.photoUrl
                HttpRequestManager.getInstance().get().url(mView.photoUrl).build().execute(object : FileCallback(saveDir, getFileName()) {
                    override fun onResponse(response: File, id: Int) {
                        ToastCompat.makeText(RuntimeContext.sApplicationContext, "图片保存至${saveDir!!}", Toast.LENGTH_LONG).show()
                        isSave = true
                    }

                    override fun onError(call: Call, e: Exception, id: Int) {
                        ToastCompat.makeText(RuntimeContext.sApplicationContext, "保存失败!", Toast.LENGTH_SHORT).show()
                        isSave = false
                    }
                })
            } else if (mPhotoUrl == mView.photoUrl && isSave) {
                // This block runs on a worker thread, so the toast is posted to the main thread.
                TaskExecutor.postToMainThread(SaveSuccessToast(saveDir))
            }
        })
    }


    /**
     * Set to true in onResponse and reset to false in onError.
     */
    var isSave = false

    var mPhotoUrl = ""

    /**
     * GIF is checked first, then JPG, and any other URL gets ".png"; for example, a time of 1000
     * ms and a JPG URL give "1000.jpg".
     */
    fun getFileName(): String {
        return System.currentTimeMillis().toString() + when {
            ImageTypeUtils.isGif(mView.photoUrl) -> ".gif"
            ImageTypeUtils.isJpg(mView.photoUrl) -> ".jpg"
            else -> ".png"
        }
    }

    override fun onDestroy() {}
}
