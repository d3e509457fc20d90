package com.yy.yylite.asyncvideo

import android.content.Context
import android.os.Build
import android.view.TextureView
import android.view.ViewGroup
import com.alibaba.android.arouter.facade.annotation.Route
import com.yy.appbase.live.richtext.NewChannelTextManager
import com.yy.appbase.live.richtext.RichTextManager
import com.yy.appbase.autorotate.AutoRotateHelper
import com.yy.appbase.madia.VideoCodecStore
import com.yy.appbase.homepage.ShortVideoConfig
import com.yy.appbase.service.homepage.IHomePageService
import com.yy.appbase.videoext.IVideoExtController
import com.yy.base.logger.KLog
import com.yy.lite.bizapiwrapper.appbase.AppBaseEnv
import com.yy.lite.bizapiwrapper.appbase.core.DefaultController
import com.yy.lite.bizapiwrapper.yylite.asyncvideo.IAsyncVideoService
import com.yy.lite.bizapiwrapper.yylite.asyncvideo.msg.AsyncVideoInfo
import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.ShortVideoInfo
import com.yy.router.ServiceRouter
import com.yy.router.RouterServiceManager
import com.yy.videoplayer.decoder.H264DecRender
import com.yy.appbase.video.VideoPlayState
import com.yy.framework.core.ui.mvvm.YYViewModelProviders
import com.yy.yylite.asyncvideo.comment.CommentGuide
import com.yy.yylite.asyncvideo.comment.VideoExtControllerFactory
import com.yy.yylite.asyncvideo.infopanel2.data.AsyncVideoItem
import com.yy.yylite.asyncvideo.infopanel2.viewmodel.InfoPanelViewModel
import com.yy.yylite.asyncvideo.model.AsyncVideoViewModel
import com.yy.yylite.asyncvideo.videopanel.VideoPanelCallback
import com.yy.yylite.asyncvideo.videopanel.VideoPanelUi
import com.yy.yylite.asyncvideo.videopanel.VideoPanelView
import com.yy.yylite.asyncvideo.videoshare.VideoShareViewModel
import com.yy.yylite.module.homepage.utils.ClickedType
import com.yy.yylite.common.DebugLog
import com.yy.yylite.player.PlayerHolder
import tv.athena.live.streamaudience.audience.AudienceManager

@Route(path = "/asyncvideo/AsyncVideoController")
class AsyncVideoController : DefaultController, IAsyncVideoService, VideoPanelCallback {

    private val mNewChannelTextManager by lazy {
        NewChannelTextManager(listOf(RichTextManager.Feature.EMOTICON))
    }

    /**
     * This runs once, on first access from lazyInit or updateH264DecodeConfig. It logs and checks
     * the decoder, and the stored value is just this controller.
     */
    private val initVideoMediaConfig by lazy {
        KLog.i("AsyncVideoController") { "initAsyncVideoMediaConfig" }
        updateH264HardwareDecodeConfig()
        this
    }

    private var allowUseMobileNetwork = false

    @DebugLog
    constructor() : super(AppBaseEnv.getAppBaseEnv()) {
        // The text manager is built and initialised at construction, so the lazy delegate gives no
        // deferral here.
        mNewChannelTextManager.init()
    }

    private var rootView: ViewGroup? = null
    private var fragment: AsyncVideoFragment? = null
    private var viewModel: AsyncVideoViewModel? = null
    private var panel: VideoPanelView? = null
    private var locked = false
    private var videoExtController: IVideoExtController? = null

    /**
     * The video page's controller, made by its fragment on the page's view: the page's video plays on
     * the page's texture view each time the view model starts it (its loading event); the page's
     * video panel shows the player's state and hands its controls to this controller.
     */
    constructor(rootView: ViewGroup, fragment: AsyncVideoFragment, viewModel: AsyncVideoViewModel,
                autoRotateHelper: AutoRotateHelper) : super(AppBaseEnv.getAppBaseEnv()) {
        this.rootView = rootView
        this.fragment = fragment
        this.viewModel = viewModel
        autoRotateHelper.disableSensor()
        viewModel.loadingState.observerEvent(fragment) { playCurrentVideo() }
        panel = rootView.findViewById<VideoPanelView>(R.id.mVideoPanel)?.also {
            it.setAutoRotateHelper(autoRotateHelper)
            it.setUpPresenter(this)
            VideoPanelUi.bind(fragment, it)
        }
        // the comment entry asks for the comment panel; the page's comment controller shows it
        val extService = ServiceRouter.asyncVideoExtService()
        videoExtController = extService?.getMVideoExtControllerFactoryLiveData()?.value?.createVideoExtController(fragment, fragment)
        extService?.getMShowLandCommentPanel()?.observe(fragment) { show ->
            if (show == true) {
                extService.getMShowLandCommentPanel().value = false
                videoExtController?.showCommentDialog()
            }
        }
    }

    private fun playCurrentVideo() {
        val info = viewModel?.curAsyncVideoInfo ?: return
        val root = rootView ?: return
        KLog.i("AsyncVideoController") { "playCurrentVideo videoId=${info.videoId}" }
        viewModel?.setIsDetail(true)
        PlayerHolder.attachTextureView(root.context, getTextureView())
        PlayerHolder.play(info.videoUrl, info.videoId)
        // the end screen of this video (an interactive video's question)
        panel?.setVideoEndInfo(info.shortVideoInfo, false)
        // the video the extension service's share dialog shares
        VideoShareViewModel.getInstance().updateVideoShare(info.shortVideoInfo) {}
        viewModel?.seekTimeIfNeed()
    }

    fun getTextureView(): TextureView? = rootView?.findViewById(R.id.mVideoTexture)

    /** Back from full screen returns to the page; null when the page itself goes back. */
    override fun handleBack(): Boolean? {
        val model = viewModel ?: return null
        if (!model.isFullScreen()) {
            return null
        }
        model.setIsFullScreen(false)
        fragment?.enterFullScreen()
        return true
    }

    fun stopPlayback() {
        PlayerHolder.stop()
    }

    fun destroy() {
        fragment?.let { viewModel?.loadingState?.removeObservers(it) }
        fragment?.let { ServiceRouter.asyncVideoExtService()?.getMShowLandCommentPanel()?.removeObservers(it) }
        videoExtController = null
        rootView = null
        panel = null
        fragment = null
        viewModel = null
    }

    override fun onPanelClick() {
        panel?.onChangeShowBar()
    }

    override fun onLayoutClicked(clickedType: ClickedType) {
        if (clickedType == ClickedType.Play) onPlayPauseClick() else panel?.onChangeShowBar()
    }

    /** Pauses a playing video; otherwise resumes it, or plays it again once it has ended or failed. */
    override fun onPlayPauseClick() {
        when {
            // An ended video plays again.
            PlayerHolder.getState() == VideoPlayState.COMPLETE.ordinal -> playCurrentVideo()
            PlayerHolder.isPlaying() -> PlayerHolder.pause()
            PlayerHolder.getState() == VideoPlayState.PAUSED.ordinal -> PlayerHolder.resume()
            else -> playCurrentVideo()
        }
    }

    override fun onPlayBtnSelected(isSelected: Boolean) {}

    override fun onSeekEnd() {}

    override fun onFullscreenClick() {
        viewModel?.setIsFullScreen(true)
        fragment?.exitFullScreen()
        panel?.onLandscapeFullscreenMode()
    }

    override fun onBackBtnClick() {
        fragment?.onBackPressed()
    }

    override fun onBackClicked() = onBackBtnClick()

    override fun onMoreClick() {}

    override fun onShareClick() {
        ServiceRouter.asyncVideoExtService()?.showShareDialog()
    }

    override fun onCommentClick() {}

    override fun onDownloadClick() {}

    override fun onReportClick() {}

    override fun onAllowMobileNetworkClick() {
        setAllowUseMobileNetwork(true)
        playCurrentVideo()
    }

    /** A failed stream is tried again from its start. */
    override fun onRefreshClick() = playCurrentVideo()

    override fun onReplay() = playCurrentVideo()

    override fun onReplayClick() = playCurrentVideo()

    override fun onRetryVideo(info: ShortVideoInfo) = onVideoAnswerClick(info)

    /** An interactive video's chosen answer (or a retried one) plays as the page's next video. */
    override fun onVideoAnswerClick(videoInfo: ShortVideoInfo) {
        RouterServiceManager.getNavigationService()?.gotoAsyncVideo(AsyncVideoInfo(videoInfo.resUrl,
                videoInfo.uid, 2, videoInfo.pid, videoInfo.name, shortVideoInfo = videoInfo))
    }

    override fun onVideoEndViewShown(show: Boolean) {}

    override fun onLockStateChanged(locked: Boolean) {
        this.locked = locked
    }

    override fun isLocked() = locked

    override fun onPlayStateChanged(continuousPlay: Boolean) {}

    override fun isContinuousPlayEnabled() = ShortVideoConfig.mContinuousPlayIsOpen

    /** What plays next: the first recommended video that is not the one just played. */
    override fun nextVideoItem(): AsyncVideoItem? {
        val owner = fragment ?: return null
        val current = viewModel?.curAsyncVideoInfo?.videoId
        return YYViewModelProviders.of(owner).get(InfoPanelViewModel::class.java)
                .recommendAdapter.items().firstOrNull { it.id != current }
    }

    /** A recommended video plays in this page, as a tap on it in the info panel does, its title and plays shown at once. */
    override fun onPlayItem(item: AsyncVideoItem) {
        RouterServiceManager.getNavigationService()?.gotoAsyncVideo(
                AsyncVideoInfo(item.resUrl, item.ownerUid, item.videoType, item.id, item.ownerName,
                        shortVideoInfo = ShortVideoInfo(resUrl = item.resUrl, pid = item.id, uid = item.ownerUid,
                                users = item.watchCount, desc = item.title, sid = 0, ssid = 0, tpl = 0, sizeRatio = 0,
                                speedTpl = 0, moduleId = 0, moduleType = 0, updatetime = 0, subscribedStatus = 0)))
    }

    override fun setAllowUseMobileNetwork(isAllow: Boolean) {
        KLog.i("AbstractController") { "setAllowUseMobileNetwork $isAllow" }
        this.allowUseMobileNetwork = isAllow
    }

    override fun isAllowUseMobileNetwork() = allowUseMobileNetwork

    override fun isPlaying() = PlayerHolder.isPlaying()


    override fun lazyInit() {
        initVideoMediaConfig
    }

    /**
     * Made by the router at start: the video detail that a tap on a video opens, and the home page's
     * view (the first tab's short-video page), are handed to the home page service then.
     */
    override fun init(context: Context?) {
        val homePageService = RouterServiceManager.getService("/app/HomePageService") as IHomePageService?
        homePageService?.mHomePageDetailControllerFactoryLiveData?.value = HomePageDetailControllerFactory()
        homePageService?.updateHomePageView(HomePageView())
        ServiceRouter.asyncVideoExtService()?.commentGuideLiveData?.value = CommentGuide()
        ServiceRouter.asyncVideoExtService()?.getMVideoExtControllerFactoryLiveData()?.value = VideoExtControllerFactory()
    }

    private fun updateH264HardwareDecodeConfig() {
        // Both device support and the VideoCodecStore flag must be true. The result is only
        // logged.
        val supportedH264 = isH264HardwareDecodeSupport() && VideoCodecStore.getAllowUseH264HardwareDecode()
        KLog.i("AsyncVideoController") { "updateH264HardwareDecodeConfig: supportedH264=$supportedH264" }
    }

    private fun isH264HardwareDecodeSupport(): Boolean {
        var isSupport = false
        KLog.i("AsyncVideoController") { "isH264HardwareDecodeSupport SDK_INT:${Build.VERSION.SDK_INT}, codecName:${H264DecRender.getCodecName()}" }
        // Below API 16 the decoder is reported unsupported without querying.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            isSupport = AudienceManager.getInstance().isH264HwDecodeEnabled()
        }
        KLog.i("AsyncVideoController") { "isH264HwDecodeEnabled : $isSupport" }
        return isSupport
    }

    override fun updateH264DecodeConfig() {
        // This forces the one-time init first, so the first call checks the decoder twice.
        initVideoMediaConfig
        updateH264HardwareDecodeConfig()
    }

}
