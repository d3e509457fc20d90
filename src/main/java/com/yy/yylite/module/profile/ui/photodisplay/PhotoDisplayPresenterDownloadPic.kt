/*
 * Saves the displayed photo to local storage for PhotoDisplayPresenter. It first asks the router's
 * permission service for storage access and stops with a toast if that service is absent or access
 * is refused. It then downloads the view's photoUrl with OkHttp into the saved-file directory. The
 * presenter's mPhotoUrl and isSave remember the last URL and whether its download succeeded, so a
 * repeat request for an already saved URL only shows the save location.
 */
package com.yy.yylite.module.profile.ui.photodisplay

import android.widget.Toast

import com.yy.base.env.RuntimeContext
import com.yy.base.okhttp.OkHttpUtils
import com.yy.base.okhttp.callback.FileCallBack
import com.yy.base.permission.IPermissionService
import com.yy.base.taskexecutor.YYTaskExecutor
import com.yy.base.utils.FP
import com.yy.base.utils.ToastUtils
import com.yy.base.utils.YYFileUtils
import com.yy.router.RouterServiceManager

import okhttp3.Call

import java.io.File

suspend fun PhotoDisplayPresenter.downloadPicSuspend() {
    // The cast is nullable, so a missing service is treated as no permission.
    val permissionService = RouterServiceManager.getService("/app/PermissionService") as IPermissionService?
    var isPermisssion = if(permissionService == null) false else permissionService.requestStoragePermission(
        "3",
        "若您授权该权限，该权限将用于下载个人头像，建议您允许以保证体验的流畅")
    if (!isPermisssion) {
        ToastUtils.showToast(RuntimeContext.sApplicationContext, "没有存储权限", Toast.LENGTH_LONG)
        return
    }

    // An empty URL ends the call without any download or toast.
    if(!FP.empty(mView.photoUrl)) {
        val saveDir = YYFileUtils.getSavedFileDir()
        // The URL must match and its earlier download must have succeeded; otherwise the photo is
        // fetched again.
        if (mPhotoUrl == mView.photoUrl && isSave) {
            //避免重复下载
            if (mPhotoUrl == mView.photoUrl && isSave) {
                YYTaskExecutor.postToMainThread(Runnable {
                    var msg = "图片保存至${saveDir!!}"
                    ToastUtils.showToast(RuntimeContext.sApplicationContext, msg, Toast.LENGTH_LONG).show()
                })
            }
        } else {
            // This is recorded before the request completes, so until onResponse sets isSave,
            // another tap on the same URL starts another download.
            mPhotoUrl = mView.photoUrl

            OkHttpUtils
                .getDefault()
                .get().url(mView.photoUrl)
                .build().execute(object : FileCallBack(saveDir, getFileName()) {

                    override fun onError(call: Call, e: Exception, id: Int) {
                        ToastUtils.showToast(RuntimeContext.sApplicationContext, "保存失败!", Toast.LENGTH_SHORT).show()
                        // Clearing the flag lets the next tap retry this URL.
                        isSave = false
                    }

                    override fun onResponse(response: File, id: Int) {
                        var msg = "图片保存至${saveDir!!}"
                        ToastUtils.showToast(RuntimeContext.sApplicationContext, msg, Toast.LENGTH_LONG).show()
                        isSave = true
                    }
                })
        }
    }
}
