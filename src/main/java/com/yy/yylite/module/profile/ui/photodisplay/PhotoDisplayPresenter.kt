package com.yy.yylite.module.profile.ui.photodisplay

import android.widget.Toast
import android.widget.ToastCompat
import com.yy.appbase.service.ServiceManager
import com.yy.base.image.ImageTypeUtils
import com.yy.base.env.RuntimeContext
import com.yy.base.okhttp.callback.FileCallback
import com.yy.base.okhttp.HttpRequestManager
import com.yy.base.taskexecutor.TaskExecutor
import com.yy.base.utils.ObjectUtils
import com.yy.base.utils.StorageUtils
import com.yy.framework.core.BaseEnvironment
import com.yy.framework.core.ui.mvp.LiteMvpPresenter
import com.yy.framework.core.ui.WindowExitListener
import java.io.File
import okhttp3.Call

class PhotoDisplayPresenter(baseEnv: BaseEnvironment, serviceManager: ServiceManager) : LiteMvpPresenter<PhotoDisplayView>(baseEnv, serviceManager), WindowExitListener, IPhotoDisplayPresenter {

    override fun currentPhotoUrl(): String {
        return getView().photoUrl
    }

    override fun onWindowExit(animated: Boolean) {
        finishWindow()
    }

    override fun savePhoto() {
        // Runs off the main thread; only the repeat-save toast is posted back to the main thread
        // explicitly.
        TaskExecutor.execute(Runnable {
            // A null or empty URL does nothing and shows no toast.
            if (ObjectUtils.isNullOrEmpty(getView().photoUrl)) {
                return@Runnable
            }
            val saveDir = StorageUtils.getPhotoSaveDir()
            // A photo that was already saved is not downloaded again
            if (lastSavedUrl != getView().photoUrl || !saved) {
                // The URL is recorded before the download finishes, so only the saved flag decides
                // whether a later tap for the same URL downloads again.
                lastSavedUrl = getView().photoUrl
                HttpRequestManager.getInstance().get().url(getView().photoUrl).build().execute(object : FileCallback(saveDir, generateFileName()) {
                    override fun onResponse(response: File, id: Int) {
                        ToastCompat.makeText(RuntimeContext.sApplicationContext, "图片保存至${saveDir!!}", Toast.LENGTH_LONG).show()
                        saved = true
                    }

                    override fun onError(call: Call, e: Exception, id: Int) {
                        ToastCompat.makeText(RuntimeContext.sApplicationContext, "保存失败!", Toast.LENGTH_SHORT).show()
                        // A failed download clears the flag so the next tap retries.
                        saved = false
                    }
                })
            } else if (lastSavedUrl == getView().photoUrl && saved) {
                // Same URL already saved: no download, just the success toast for the current save
                // directory.
                TaskExecutor.postToMainThread(SaveSuccessToast(saveDir))
            }
        })
    }


    private var saved = false

    private var lastSavedUrl = ""

    /**
     * Current millis plus an extension, e.g. 123456.jpg; GIF is checked before JPG, and anything
     * else gets .png.
     */
    private fun generateFileName(): String {
        return System.currentTimeMillis().toString() + when {
            ImageTypeUtils.isGif(getView().photoUrl) -> ".gif"
            ImageTypeUtils.isJpg(getView().photoUrl) -> ".jpg"
            else -> ".png"
        }
    }

    override fun onDestroy() {}
}
