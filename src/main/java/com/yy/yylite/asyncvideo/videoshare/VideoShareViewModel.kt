/*
 * Opens share panels for short videos and carries out the share the user picks from them. Both
 * panel methods wrap a ShareDelegate around sharePlatform, so every panel choice goes through that
 * one method. sharePlatform either copies the video link or starts a coroutine. The coroutine
 * fetches the share config, builds a ShareRequest and hands it to the router's share service, and
 * a completed share notifies the presenter, the caller's listener and the reporter. shareScope
 * holds the most recent share coroutine scope, which is cancelled by the next share and by
 * onCleared, and the presenter is started in init and stopped in onCleared.
 */
package com.yy.yylite.asyncvideo.videoshare

import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import com.yy.appbase.hiido.ReportInfoExt
import com.yy.base.env.RuntimeContext
import com.yy.base.logger.KLog
import com.yy.base.logger.MLog
import com.yy.base.share.BasePlatform
import com.yy.base.share.BasePlatformActionListener
import com.yy.base.share.SharePlatform
import com.yy.base.share.ShareRequest
import com.yy.base.utils.ScreenUtils
import com.yy.base.utils.ToastUtils
import com.yy.framework.core.BaseEnv
import com.yy.framework.core.ui.DeviceManager
import com.yy.framework.core.ui.mvvm.YYViewModel
import com.yy.framework.core.ui.mvvm.YYViewModelProviders
import com.yy.lite.bizapiwrapper.appbase.share.util.ShareUtil
import com.yy.lite.bizapiwrapper.appbase.ui.panel.PanelFactory
import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.ShortVideoInfo
import com.yy.router.RouterServiceManager
import com.yy.yylite.asyncvideo.business.task.share.VideoSharePresenter
import com.yy.yylite.asyncvideo.report.BehaviourReporter
import com.yy.yylite.asyncvideo.videoshare.panel.VideoSharePanelFactory
import com.yy.yylite.asyncvideo.videoshare.panel.VideoShareReporter
import com.yy.yylite.share.R
import com.yy.yylite.share.ShareUtils
import com.yy.yylite.share.viewmodel.VideoShareConfigViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class VideoShareViewModel(baseEnv: BaseEnv) : YYViewModel(baseEnv) {
    companion object {
        const val TAG = "AsyncVideoShareViewModel"
        /**
         * Obtains the view model from YYViewModelProviders.of() rather than constructing it
         * directly.
         */
        fun getInstance(): VideoShareViewModel {
            return YYViewModelProviders.of().get(VideoShareViewModel::class.java)
        }
    }

    /**
     * Started in init and stopped in onCleared; each completed share is reported to it through
     * onReceiveShare.
     */
    private val shareTask = VideoSharePresenter(baseEnv.getContext())

    /**
     * Fetched on first access, which normally happens inside the share coroutine on
     * Dispatchers.Default rather than on the main thread.
     */
    private val videoShareConfigLazy = lazy {
        YYViewModelProviders.of().get(VideoShareConfigViewModel::class.java)
    }

    private val videoShareConfigViewModel: VideoShareConfigViewModel
        get() = videoShareConfigLazy.value

    init {
        shareTask.start()
    }

    /**
     * Written by updateVideoShare and reset in onCleared; LiveData.setValue must be called on the
     * main thread, so both callers must run there.
     */
    val videoInfoLiveData: MutableLiveData<ShortVideoInfo?> = MutableLiveData()

    /**
     * Scope of the latest non-copy share; cancelling it before a new share or on clear stops an
     * earlier request that has not yet reached the share service.
     */
    private var shareScope: CoroutineScope? = null

    /**
     * Stored by updateVideoShare and nulled in onCleared; sharePlatform uses its own onShareClick
     * parameter, not this property.
     */
    var onShareClick: ((platform: SharePlatform?) -> Unit)? = null
    /**
     * The panel is built for currentPlayVideoInfo, while the shared content comes from videoInfo
     * when given; isSubscribe drives showLike and needFollowOption drives showSubscribe.
     */
    fun showVideoSharePanel(
        videoInfo: ShortVideoInfo? = null,
        currentPlayVideoInfo: ShortVideoInfo,
        isSubscribe: Boolean = false,
        needFollowOption: Boolean = false,
        onShareClick: ((platform: SharePlatform?) -> Unit)? = null,
        reportExtendInfo: ReportInfoExt? = null,
        shareResultListener: BasePlatformActionListener? = null,
        videoShareReporter: VideoShareReporter? = null,
        onDismiss: (() -> Unit)? = null
    ) {
        // For example, with videoInfo null the panel and the share both use currentPlayVideoInfo;
        // with videoInfo set, only the share uses it.
        val shareVideoInfo = videoInfo ?: currentPlayVideoInfo
        val shareDelegate = object : PanelFactory.ShareDelegate {
            override fun onShare(shareType: SharePlatform) {
                sharePlatform(
                    platform = shareType,
                    videoInfo = shareVideoInfo,
                    shareResultListener = shareResultListener,
                    onShareClick = onShareClick,
                    videoShareReporter = videoShareReporter
                )
            }
        }
        VideoSharePanelFactory(baseEnv).showSharePanel(
            videoInfo = currentPlayVideoInfo,
            showLike = isSubscribe,
            showSubscribe = needFollowOption,
            shareItemDelegate = shareDelegate,
            ext = reportExtendInfo,
            reporter = videoShareReporter,
            onDismiss = onDismiss
        )
    }

    /**
     * A lighter panel via PanelFactory with no reporter and no dismiss callback; the chosen
     * platform still goes through sharePlatform.
     */
    fun showSharePanel(
        videoInfo: ShortVideoInfo,
        onShareClick: ((platform: SharePlatform?) -> Unit)? = null,
        shareResultListener: BasePlatformActionListener? = null
    ) {
        // the panel layout follows the current screen orientation
        val currentOrientation = if (ScreenUtils.getScreenOrientation() == 2) {
            // Screen orientation value 2 yields 3, and any other value yields 2; the result is the
            // panel factory's first argument.
            3
        } else {
            2
        }
        val shareDelegate = object : PanelFactory.ShareDelegate {
            override fun onShare(shareType: SharePlatform) {
                sharePlatform(
                    platform = shareType,
                    videoInfo = videoInfo,
                    shareResultListener = shareResultListener,
                    onShareClick = onShareClick
                )
            }

        }

        PanelFactory().showSharePanel(currentOrientation, shareDelegate, null)

    }

    /**
     * Shares the video to the given platform, or copies its link when the platform is [SharePlatform.COPY_URL].
     */
    fun sharePlatform(
        platform: SharePlatform?,
        videoInfo: ShortVideoInfo,
        shareResultListener: BasePlatformActionListener? = null,
        onShareClick: ((shareType: SharePlatform?) -> Unit)? = null,
        videoShareReporter: VideoShareReporter? = null
    ) {
        KLog.i(TAG) { "share sharePlatform : platform=$platform" }
        // Runs for every platform, including copy, so an unfinished earlier share is dropped as
        // soon as the user picks again.
        shareScope?.cancel()

        // Called before any sharing work, even when platform is null.
        onShareClick?.invoke(platform)

        // The same link built from pid is used both for the clipboard and as titleUrl and url of
        // the request.
        val shareUrl = ShareUtil.splitShortVideoShareUrl(videoInfo.pid)
        if (platform == SharePlatform.COPY_URL) {
            DeviceManager.copyStringToClipboard(shareUrl)
            // The copy path stops here, with no coroutine, no share service call and no behaviour
            // report.
            ToastUtils.showToast(RuntimeContext.sApplicationContext, "已复制到剪贴板", Toast.LENGTH_SHORT).show()
        } else {
            // The toast is shown before the config fetch, so it appears even if the request is
            // later dropped.
            ShareUtils.showToastOnMainThread(R.string.ssdk_oks_sharing)
            // A fresh scope per share, not tied to the view model; its lifetime depends only on
            // shareScope cancellation.
            val tempScope = CoroutineScope(Dispatchers.Default)
            tempScope.launch {
                // May return null, in which case the safe calls leave title and text null instead
                // of failing.
                val shareConfig = videoShareConfigViewModel.getShareConfig(
                    videoInfo.pid,
                    videoInfo.uid,
                    videoInfo.name,
                    videoInfo.desc
                )
                val shareRequest = ShareRequest().apply {
                    this.title = shareConfig?.shareTitle
                    this.text = shareConfig?.shareDesc
                    this.titleUrl = shareUrl
                    this.url = shareUrl
                    this.shareTab = ShareRequest.ShareTab.SHORTVIDEO
                    this.shareType = 6
                    // Falls back to a fixed image when thumb is null or empty.
                    this.imageUrl = if (videoInfo.thumb.isNullOrEmpty())
                        "http://cdn.example/default_thumb.png"
                    else videoInfo.thumb
                    this.notificationIcon = com.yy.yylite.asyncvideo.R.drawable.splash_icon
                    this.plateform = platform
                }
                KLog.i(TAG) { "share sharePlatform : request=$shareRequest" }
                // Checked once after the config fetch, so a share cancelled during the fetch is
                // never sent; once share is called, cancellation no longer stops it.
                if (isActive) {
                    // If shareService is null, nothing is sent and no listener callback fires.
                    RouterServiceManager.shareService?.share(shareRequest,
                        object : BasePlatformActionListener {
                            override fun onError(
                                basePlatform: BasePlatform?,
                                code: Int,
                                error: Throwable?
                            ) {
                                MLog.info(TAG, "BasePlatform：$basePlatform")
                                shareResultListener?.onError(basePlatform, code, error)
                            }

                            override fun onCancel(basePlatform: BasePlatform?, code: Int) {
                                MLog.info(TAG, "BasePlatform：$basePlatform")
                                shareResultListener?.onCancel(basePlatform, code)
                            }

                            override fun onComplete(
                                basePlatform: BasePlatform?,
                                code: Int,
                                data: HashMap<String, Any>?
                            ) {
                                MLog.info(TAG, "BasePlatform：$basePlatform")
                                // Order on success: presenter first, then the caller's listener,
                                // then the report.
                                shareTask.onReceiveShare(shareRequest.plateform)
                                shareResultListener?.onComplete(basePlatform, code, data)
                                reportToHiido(basePlatform, videoShareReporter)
                            }
                        })
                }
            }
            // Assigned after launch, so the coroutine may already be running when the field is
            // set.
            shareScope = tempScope
            // Reported when the request is launched, not when it succeeds; a pid such as "abc"
            // that is not numeric is reported as 0.
            BehaviourReporter.shareVideo(videoInfo.pid.toLongOrNull() ?: 0)
        }
    }

    private fun reportToHiido(
        basePlatform: BasePlatform?,
        videoShareReporter: VideoShareReporter?
    ) {
        KLog.i(TAG) { "doReportHiido onComplete ${basePlatform?.name}" }
        // Matched by platform name; only Wechat and WechatMoments map to an action, so other or
        // null platforms report nothing.
        val action = when (basePlatform?.name) {
            SharePlatform.Wechat.name -> "0020"
            SharePlatform.WechatMoments.name -> "0022"
            else -> null
        }
        action?.let { videoShareReporter?.reportAction(it) }

    }

    /**
     * Cancels any pending share and stops the presenter, so a late config fetch cannot send a
     * request after clearing.
     */
    override fun onCleared() {
        super.onCleared()
        onShareClick = null
        videoInfoLiveData.value = null
        shareScope?.cancel()
        shareTask.stop()
    }

    /**
     * Replaces both the LiveData value and the stored click callback; it must run on the main
     * thread because it sets the LiveData value directly.
     */
    fun updateVideoShare(videoInfo: ShortVideoInfo?, onShareClick: (SharePlatform?) -> Unit) {
        KLog.i("Async_model") { "AsyncVideoShareViewModel updateVideoShare info.pid=${videoInfo?.pid}" }
        videoInfoLiveData.value = videoInfo
        this.onShareClick = onShareClick
    }
}
