/*
 * Preloads video URLs through one lazily built MediaDownloader and stops each download once its
 * progress ratio reaches a configured percentage. addTask starts a download and records the URL so
 * repeats are refused. removeTask stops a download unless the progress listener already finished
 * it. removeCache deletes cached data and forgets the URL in both sets. The downloader's listeners
 * are attached once, when it is first created.
 */
package com.yy.yylite.player.download

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.yy.appbase.service.IVideoDownloadService
import com.yy.appbase.video.PlayInfo
import com.yy.base.logger.KLog
import com.yy.transvod.downloader.MediaDownloader
import com.yy.transvod.downloader.MediaDownloaderOptions
import com.yy.transvod.downloader.OnDownloaderCompletionListener
import com.yy.transvod.downloader.OnDownloaderErrorListener
import com.yy.transvod.downloader.OnDownloaderProgressUpdateListener
import com.yy.transvod.downloader.OnDownloaderSpeedUpdateListener
import com.yy.yylite.player.VideoPlayer
import com.yy.yylite.player.convertToDataSource
import com.yy.yylite.unifyconfig.UnifyConfigRepository

/**
 *
 * 视频预下载类
 *
 * 缓存达到配置的百分比即停止下载
 *
 */
@Route(path = "/player/VideoDownloadService")
class VideoDownloadService : IVideoDownloadService {

    private val completionListener =
            OnDownloaderCompletionListener { downloader, url -> KLog.i(TAG) {"OnDownloaderCompletionListener url:$url" } }

    private inner class ProgressListener : OnDownloaderProgressUpdateListener {
        override fun onDownloaderProgressUpdate(downloader: MediaDownloader, url: String, progress: Int, max: Int) {
            //缓存足够，停止下载
            if (max > 0 && progress * 1.0 / max >= mConfigPreloadPresent * 0.01) {
                KLog.d(TAG) {"cache enough url:$url, present:$mConfigPreloadPresent"}
                // Marked finished before stopping, so a later removeTask returns false for this
                // URL; it stays in addedTaskSet, so addTask keeps refusing it.
                finishTaskSet.add(url)
                stopDownloadTask(url)
            }
        }
    }

    private val progressListener = ProgressListener()

    private val errorListener = OnDownloaderErrorListener { _, url, what, extra ->
        KLog.e(TAG) { "mOnDownloadErrorListener url:$url, what:$what, extra:$extra" }
    }

    private val speedListener = OnDownloaderSpeedUpdateListener { _, _, speed, _ -> KLog.i(TAG) { "OnDownloaderSpeedUpdateListener speed:$speed" } }

    /**
     * Built on first access, taking VideoPlayer.mCacheDir as it is at that moment; every start,
     * stop and cache removal goes through this one instance.
     */
    private val mDownloader: MediaDownloader by lazy {
        MediaDownloader(MediaDownloaderOptions().apply { mCacheDir = VideoPlayer.mCacheDir }).apply {
            setOnDownloaderCompletionListener(completionListener)
            setOnDownloadProgressListener(progressListener)
            setOnDownloadErrorListener(errorListener)
            setOnDownloadSpeedListener(speedListener)
        }
    }

    /**
     * Holds URLs stopped by the progress listener because enough was cached.
     */
    private val finishTaskSet by lazy { mutableSetOf<String>() }
    /**
     * Holds URLs whose start call returned without throwing, plus finished ones until removeCache
     * clears them.
     */
    private val addedTaskSet by lazy { mutableSetOf<String>() }

    /**
     * Read once, on the first progress callback, so later config changes are not picked up by this
     * instance.
     */
    private val mConfigPreloadPresent by lazy { UnifyConfigRepository.getVideoPreloadPresent() }

    override fun init(context: Context?) {
    }

    override fun addTask(video: PlayInfo): Boolean {
        //如果已经添加过的任务则直接return
        if (addedTaskSet.contains(video.videoUrl)) {
            KLog.i(TAG) { "this url has been added,desc:${video.desc}" }
            return false
        }
        KLog.i(TAG) { "addTask pid:${video.pid},url:${video.videoUrl},desc:${video.desc}" }
        var isSuccess = false

        try {
            startDownloadTask(video.videoUrl)
            // Recorded only after the start call returns, so a URL whose start threw can be added
            // again later.
            addedTaskSet.add(video.videoUrl)
            isSuccess = true
        } catch (e: Exception) {
            KLog.e(TAG, e) { "startDownloadTask error" }
        }

        return isSuccess
    }

    override fun removeTask(video: PlayInfo): Boolean {
        //如果已经下载过的任务则直接return
        if (finishTaskSet.contains(video.videoUrl)) {
            KLog.i(TAG) { "this url has been downloaded,desc:${video.desc}" }
            return false
        }
        //如果从未加入的下载任务，则直接return
        if (!addedTaskSet.contains(video.videoUrl)) {
            KLog.i(TAG) { "this url never added,desc:${video.desc}" }
            return false
        }
        KLog.i(TAG) { "removeTask pid:${video.pid},url:${video.videoUrl},desc:${video.desc}" }
        var isSuccess = false
        try {
            stopDownloadTask(video.videoUrl)
            // Removed only if stopping did not throw, so a failed stop leaves the URL added and
            // removeTask can be retried.
            addedTaskSet.remove(video.videoUrl)
            isSuccess = true
        } catch (e: Exception) {
            KLog.e(TAG, e) { "stopDownloadTask error" }
        }
        return isSuccess
    }

    override fun removeCache(video: PlayInfo): Boolean {
        KLog.i(TAG) { "[removeCache] desc:${video.desc}, url:${video.videoUrl}" }
        // Empty URLs are skipped; in every case the method returns false.
        video.videoUrl.takeIf { it.isNotEmpty() }?.let {
            mDownloader.removeCache(it.convertToDataSource())
            addedTaskSet.remove(it)
            finishTaskSet.remove(it)
        }
        return false
    }

    private fun startDownloadTask(url: String) {
        KLog.i(TAG) { "startDownloadTask url:$url" }
        mDownloader.startDownloadMedia(url.convertToDataSource())
    }

    private fun stopDownloadTask(url: String) {
        KLog.i(TAG) { "stopDownloadTask url:$url" }
        mDownloader.stopDownloadMedia(url.convertToDataSource())
    }


    override fun release() {
        mDownloader.release()
    }

    companion object {
        const val TAG = "VideoDownloadService"
    }
}
