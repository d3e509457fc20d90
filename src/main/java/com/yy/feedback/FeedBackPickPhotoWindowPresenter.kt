/*
 * Takes the file paths returned by the photo picker and, if every one is an image, prepares them
 * on a background AsyncTask. It then posts the resulting paths to the submit window as a message.
 * The flow runs handleIntent → startResizeTask → doInBackground → onPostExecute → deliverResult →
 * sendMessage. Non-GIF images are copied to a temp file, their orientation is fixed and they are
 * recompressed. Each result is then renamed after its size and MD5. Temp sources are collected in
 * tempFiles from the background thread and deleted on the main thread, so the list is a
 * CopyOnWriteArrayList whose iterator walks a snapshot.
 */
package com.yy.feedback

import android.annotation.SuppressLint
import android.content.Intent
import android.os.AsyncTask
import android.os.Message
import androidx.fragment.app.FragmentActivity
import com.yy.base.imageloader.ImageConfig
import com.yy.base.logger.MLog
import com.yy.base.utils.BasicFileUtils
import com.yy.base.utils.FP
import com.yy.base.utils.MD5Utils
import com.yy.base.utils.StringUtils
import com.yy.base.utils.YYFileUtils
import com.yy.base.utils.YYImageUtils
import com.yy.feedback.nav.FeedbackNavigation
import com.yy.framework.core.BaseEnv
import com.yy.framework.core.EventIds
import com.yy.framework.core.ui.mvp.LiteMvpPresenter
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

class FeedBackPickPhotoWindowPresenter(environment: BaseEnv) :
    LiteMvpPresenter<FeedbackWindowView>(environment), FeedbackMainWindowPresenter {
    private val tag = "FeedBackPickPhotoWindowPresenter"
    /**
     * Filled by normalizePhotoPath during doInBackground. Emptied by nothing: deleteTempFiles only
     * deletes the files.
     */
    private val tempFiles: MutableList<File> = CopyOnWriteArrayList()

    override fun handleIntent(data: Intent) {
        val ret: ArrayList<String> =
            data.getStringArrayListExtra("result_params_selected_paths")
        val selectedPaths =
            ret.toTypedArray<String>()
        // Nothing happens when the selection is empty or holds any non-image path.
        if (isAllImages(selectedPaths)) {
            processPhotos(selectedPaths)
        }
    }

    private fun isAllImages(selectedPaths: Array<String>?): Boolean {
        // Null or empty input counts as not all images. The loop stops at the first non-image.
        if (selectedPaths != null && selectedPaths.isNotEmpty()) {
            for (selectedPath in selectedPaths) {
                if (!YYImageUtils.isImage(selectedPath)) {
                    return false
                }
            }
            return true
        }
        return false
    }

    private fun processPhotos(selectedPaths: Array<String>) {
        startResizeTask(selectedPaths)
    }

    // Copies the photo into the image directory and renames it to "<size>-<md5><ext>"
    private fun normalizePhotoPath(photoPath: String): String {
        var destPath = YYFileUtils.getYYImageFileLocalPath(photoPath)
        // The copy is skipped when the source already lives in the target directory. If the copy
        // fails, the original file is renamed in place instead.
        if (!StringUtils.equal(
                BasicFileUtils.getDirOfFilePath(photoPath),
                BasicFileUtils.getDirOfFilePath(destPath)
            ) && !YYFileUtils.copyFile(photoPath, destPath)
        ) {
            destPath = photoPath
        }
        val destFile = File(destPath!!)
        val size = destFile.length()
        // For a 2048-byte JPEG the new name is "2048-" + md5 + ".jpg", kept in destPath's
        // directory.
        val md5 = buildFileKey(size, destPath)
        if (!MLog.isLogLevelAboveDebug()) {
            MLog.debug(tag, "md5 = $md5;destPath = $destPath")
        }
        val ext = YYFileUtils.getFileExtension(photoPath)
        val path = YYFileUtils.getDirOfFilePath(destPath) + File.separator + md5 + ext
        if (!MLog.isLogLevelAboveDebug()) {
            MLog.debug(tag, "path = $path")
        }
        destFile.renameTo(File(path))
        // Temp copies made by resizePhotos pass this check, so they are queued for
        // deleteTempFiles.
        if (YYFileUtils.isTempFile(mContext, photoPath)) {
            tempFiles.add(File(photoPath))
        }
        return path
    }

    private fun buildFileKey(fileSize: Long, fileKey: String): String {
        var md5sum = ""
        try {
            md5sum = MD5Utils.getFileMd5String(fileKey)
        } catch (e: Exception) {
            // On failure the hash part is empty, so the key is just "<size>-".
            MLog.info(this, "get file [%s] md5 failed", fileKey)
        }
        return "$fileSize-$md5sum"
    }

    /**
     * Entries are never removed, so each call retries earlier files. File.delete on a missing file
     * returns false rather than throwing.
     */
    private fun deleteTempFiles() {
        val it = tempFiles.iterator()
        while (it.hasNext()) {
            val file = it.next()
            file.delete()
        }
    }

    override fun onStart2() {
        // Repeats the same temp cleanup that deliverResult runs after a resize.
        deleteTempFiles()
    }

    private fun startResizeTask(selectedPaths: Array<String>) {
        // The whole array is passed as one vararg element, which is why resizePhotos reads
        // photoPaths[0].
        PhotoResizeTask().execute(selectedPaths)
    }

    override fun showWindow(activity: FragmentActivity) {
        // Returns to an existing submit window on the back stack rather than opening a new one.
        FeedbackNavigation.popBackStack(activity, FeedbackSubmitWindow::class.java)
    }

    /**
     * Inner so it can use the presenter's mContext, normalizePhotoPath and sendMessage. The
     * annotation silences the lint warning about holding the presenter while the task runs.
     */
    @SuppressLint("StaticFieldLeak")
    private inner class PhotoResizeTask : AsyncTask<Array<String>, Int, Array<String>?>() {
        override fun doInBackground(vararg photoPaths: Array<String>): Array<String>? {
            return resizePhotos(*photoPaths)
        }

        override fun onPreExecute() {}
        override fun onPostExecute(result: Array<String>?) {
            deliverResult(result)
        }

        /**
         * Returns null if any path is not an image. Otherwise it returns one output path per
         * input, in input order.
         */
        private fun resizePhotos(vararg photoPaths: Array<String>): Array<String>? {
            val paths = photoPaths[0]
            if (allAreImages(paths)) {
                val count = paths.size
                val result = Array(count) { "" }
                for (i in 0 until count) {
                    val srcPath = paths[i]
                    val ext = YYFileUtils.getFileExtension(srcPath)
                    // GIFs are only moved and renamed, never copied to a temp file or
                    // recompressed.
                    if (ext != null && ext.equals(".gif", ignoreCase = true)) {
                        result[i] = normalizePhotoPath(srcPath)
                    } else {
                        // Millisecond time plus index i keeps names distinct within and across
                        // runs, e.g. "resize_<millis>_2" followed by the source file name.
                        val destPath = "resize_" + System.currentTimeMillis() + "_" + i + YYFileUtils.getFileName(
                            srcPath
                        )
                        val destFile =
                            YYFileUtils.getTempFile(mContext, destPath)
                        val destPath2 = destFile.path
                        YYFileUtils.copyFile(srcPath, destPath2)
                        val imageConfig: ImageConfig
                        // The check is case-sensitive, so "X.PNG" gets Middle precision like any
                        // other format.
                        imageConfig = if (!FP.empty(srcPath) && srcPath.endsWith(".png")) {
                            ImageConfig(
                                ImageConfig.ImagePrecision.Big,
                                ImageConfig.ImageTransparency.ARGB_8888
                            )
                        } else {
                            ImageConfig(
                                ImageConfig.ImagePrecision.Middle,
                                ImageConfig.ImageTransparency.ARGB_8888
                            )
                        }
                        // Larger images are compressed with a lower quality
                        val originSize = YYImageUtils.decodeBmpSize(srcPath)
                        // Either side over 800 px selects quality 60: 1200×600 gets 60, while
                        // 800×800 gets 85.
                        if (originSize.width() > 800 || originSize.height() > 800) {
                            YYImageUtils.fixPictureOrientation(destPath2, true, imageConfig, 60)
                        } else {
                            YYImageUtils.fixPictureOrientation(destPath2, true, imageConfig, 85)
                        }
                        // The temp copy, not the source, is renamed, and it is recorded in
                        // tempFiles.
                        result[i] = normalizePhotoPath(destPath2)
                    }
                }
                return result
            }
            return null
        }

        private fun allAreImages(photoPaths: Array<String>): Boolean {
            for (srcPath in photoPaths) {
                if (!YYImageUtils.isImage(srcPath)) {
                    return false
                }
            }
            return true
        }

        /**
         * Runs on the main thread after doInBackground. Temp cleanup happens even when nothing is
         * posted.
         */
        private fun deliverResult(obj: Array<String>?) {
            deleteTempFiles()
            // A null result (a non-image path) or an empty array sends no message.
            if (obj != null && obj.isNotEmpty()) {
                val msg = Message()
                msg.what = EventIds.POST_PHOTO_PATH_TO_FEEDBACK_SUBMIT_WINDOW
                msg.obj = obj
                sendMessage(msg)
            }
        }
    }

}
