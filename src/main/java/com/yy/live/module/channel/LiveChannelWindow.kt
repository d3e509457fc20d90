/*
 * Builds and runs the live room's one window, which outlives each room and each fragment.
 * onCreateView stacks the layers once and hands back the same root on later calls. The presenter
 * pushes templates, join and leave events and quality choices in, and the window turns them into
 * video layout, stream playback and calls on FunctionViewsDisplay's current displayer. Because the
 * window stays, state such as mTemplate, mPlayingMixed and the love fragment flags is cleared by
 * reset and onLeaveChannel before the next channel. Playback needs the layer from onCreateView
 * first: without it, updateVideoViewLayout and startVideo return without doing anything.
 */
package com.yy.live.module.channel

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import com.yy.base.logger.KLog
import com.yy.base.utils.ResolutionUtils
import com.yy.framework.core.ui.dialog.DialogLinkManager.OkCancelDialogListener
import com.yy.lite.bizapiwrapper.appbase.AppBaseEnv
import com.yy.lite.bizapiwrapper.appbase.live.channel.ChannelInfo
import com.yy.lite.bizapiwrapper.service.live.IFragmentHandler
import com.yy.live.base.ChannelDisplayTemplate
import com.yy.live.module.channel.base.BaseLiveChannelWindow
import com.yy.live.module.channel.state.StateManager
import com.yy.live.module.channel.window.ClearScreenView
import com.yy.live.module.channel.window.ILiveChannelUICallbacks
import com.yy.live.module.channel.window.ILiveChannelWindowCallback
import com.yy.live.module.channel.window.LiveChannelAbstractDisplayer
import com.yy.live.module.channel.window.StateView
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.AudienceVideoView
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.videoquality.AudienceVideoQualityManager
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoQuality2
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.videoid.MicNoVideoId
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.videoid.MixVideoId

/**
 * The live room: one shared window (BaseLiveChannelWindow.mInstance) that each LiveChannelFragment
 * hands its lifecycle to. From the back: the video layer (the room's AudienceVideoView), the state
 * view (loading and error tips), the function layer where the displayer of the current template
 * puts the top bar, chat and bottom bar, and the extension layers above them.
 */
class LiveChannelWindow : BaseLiveChannelWindow(), ILiveChannelWindowCallback {

    /**
     * Built on first access. onCreate touches it first, when it builds LiveChannelUICallbacks
     * before super.onCreate runs.
     */
    override val presenter: LiveChannelWindowPresenter by lazy {
        LiveChannelWindowPresenter(AppBaseEnv.getAppBaseEnv())
    }

    /**
     * Set through setCallBack. Without it, fragmentKey is the empty string and finish does
     * nothing.
     */
    private var mCallback: ILiveChannelFragmentCallback? = null

    /**
     * Kept after the first onCreateView so every later fragment gets the same view tree back.
     */
    private var mRootView: FrameLayout? = null
    /** Holds the video view; its layout params give the displayers the video's size. */
    var videoView: FrameLayout? = null
        private set
    /**
     * The same FrameLayout as videoView. Layout changes go through this field, and they stop at
     * the null check until onCreateView has run.
     */
    private var mVideoLayer: FrameLayout? = null
    /**
     * Created once by updateVideoViewLayout and never removed here; each stream switch reuses it.
     */
    private var mAudienceVideoView: AudienceVideoView? = null
    /** The stream the video view plays: the mixed viewer stream unless the template turns mixing off. */
    private var mPlayingMixed: Boolean? = null
    lateinit var mBaseFunctionLayer: RelativeLayout
        private set
    var mLandScapeDanmuLayout: FrameLayout? = null
        private set
    lateinit var mExtLayer: RelativeLayout
        private set
    var mClearScreenView: ClearScreenView? = null
        private set
    /**
     * lateinit because it only exists after onCreateView; showVideoTips and updateBlurBgMask check
     * isInitialized before using it.
     */
    @get:JvmName("stateView")
    lateinit var stateView: StateView
        private set
    @get:JvmName("mLiveActBarContainer")
    var mLiveActBarContainer: ViewGroup? = null
        private set
    var bigGiftContainer: ViewGroup? = null
        private set
    private var mMediaInfoButton: Button? = null

    override var mainAnchorView: ViewGroup? = null
        private set
    override var subAnchorView: ViewGroup? = null
        private set
    override var giftLayout: RelativeLayout? = null
        private set
    override var functionLayout: FrameLayout? = null
        private set
    override var liveExtRedContainer: FrameLayout? = null
        private set
    override var revenueActBarContainer: FrameLayout? = null
        private set
    override var revenueActWebViewContainer: FrameLayout? = null
        private set

    /** The window's UI callbacks, which the displayers call back into the presenter through. */
    var mChannelCallbacks: ILiveChannelUICallbacks? = null
    /**
     * Every function-view call below goes through this one display object, built lazily with this
     * window.
     */
    private val mFunctionViewsDisplay by lazy { FunctionViewsDisplay(this) }
    var mTemplate: ChannelDisplayTemplate? = null
        private set

    override val liveVideoController: LiveChannelVideoController by lazy { LiveChannelVideoController(this) }
    /**
     * A second name for liveVideoController; both return the same lazy instance.
     */
    val mLiveVideoController: LiveChannelVideoController get() = liveVideoController

    /**
     * True only between onResume and onPause or onDestroy; both isShown and isWindowShown read it.
     */
    var mIsShown = false
        private set
    private var mIsLoveTemplate = false
    var mHasAddLoveFragment = false
        private set
    private var mLoveFragment: Fragment? = null
    var loveFragmentHandler: IFragmentHandler? = null

    override val fragmentKey: String
        get() = mCallback?.getFragmentKey() ?: ""

    override fun getContext(): Context = mContext

    fun getStateView(): StateView = stateView

    override fun onCreate(bundle: Bundle?) {
        KLog.i(TAG, OnCreateLog(bundle))
        // Set before super.onCreate, so the callbacks exist by the time the base class's onCreate
        // runs.
        mChannelCallbacks = LiveChannelUICallbacks(presenter)
        super.onCreate(bundle)
    }

    override fun onCreateEnterWindow(bundle: Bundle?, hadCreate: Boolean) {
        super.onCreateEnterWindow(bundle, hadCreate)
        // hadCreate means the shared window already existed. The presenter then takes the new
        // bundle: it returns early for the same sid and ssid, and otherwise resets and joins the
        // new channel.
        if (hadCreate) {
            presenter.onNewBundle(bundle)
        }
    }

    fun onUpdateBundle(bundle: Bundle?) {
        KLog.i(TAG, OnUpdateBundleLog(bundle))
        // The room shown takes the new channel now: its fragment, started already, sees no onStart.
        onNewBundle(bundle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View? {
        KLog.i(TAG, OnViewCreatedLog)
        // A view can have only one parent, so the kept root is detached from the previous
        // fragment's container before it is reused.
        mRootView?.let {
            (it.parent as? ViewGroup)?.removeView(it)
            return it
        }
        val context = inflater.context
        val root = FrameLayout(context)
        val videoLayer = FrameLayout(context)
        // What a video area with no frame in it shows (no stream yet, or none), under the room's
        // white texts: black.
        videoLayer.setBackgroundColor(Color.BLACK)
        // A tap on the video clears the screen or brings its bars back (the displayer's onVideoClick).
        videoLayer.setOnClickListener { onVideoClick() }
        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT. Children added later draw above earlier ones,
        // so this order sets the layers from the back: video, state view, function layer, danmu,
        // extension layer, big gift, functionLayout, then the clear-screen view.
        root.addView(videoLayer, FrameLayout.LayoutParams(-1, -1))
        mVideoLayer = videoLayer
        videoView = videoLayer
        stateView = StateView(context)
        root.addView(stateView, FrameLayout.LayoutParams(-1, -1))
        mBaseFunctionLayer = RelativeLayout(context)
        root.addView(mBaseFunctionLayer, FrameLayout.LayoutParams(-1, -1))
        mLandScapeDanmuLayout = FrameLayout(context).also { root.addView(it, FrameLayout.LayoutParams(-1, -1)) }
        mExtLayer = RelativeLayout(context)
        root.addView(mExtLayer, FrameLayout.LayoutParams(-1, -1))
        // Views added to the extension layer without params get RelativeLayout's default
        // wrap-content params.
        mainAnchorView = FrameLayout(context).also { mExtLayer.addView(it) }
        subAnchorView = FrameLayout(context).also { mExtLayer.addView(it) }
        giftLayout = RelativeLayout(context).also { mExtLayer.addView(it, RelativeLayout.LayoutParams(-1, -1)) }
        liveExtRedContainer = FrameLayout(context).also { mExtLayer.addView(it) }
        revenueActBarContainer = FrameLayout(context).also { mExtLayer.addView(it) }
        // The act bar and revenueActBarContainer are one view, so updateActBarLayout hides
        // whatever ActController draws into it.
        mLiveActBarContainer = revenueActBarContainer
        revenueActWebViewContainer = FrameLayout(context).also { mExtLayer.addView(it, RelativeLayout.LayoutParams(-1, -1)) }
        bigGiftContainer = FrameLayout(context).also { root.addView(it, FrameLayout.LayoutParams(-1, -1)) }
        // Stays GONE until addLoveFragment fills it and makes it visible; toNormalTemplate hides
        // it again.
        functionLayout = FrameLayout(context).also {
            it.visibility = View.GONE
            root.addView(it, FrameLayout.LayoutParams(-1, -1))
        }
        // Wraps its content and sits on top of every other layer.
        mClearScreenView = ClearScreenView(context, this).also {
            it.visibility = View.GONE
            root.addView(it, FrameLayout.LayoutParams(-2, -2))
        }
        mRootView = root
        return root
    }

    override fun initView() {
        super.initView()
        // Hands this window to the StateManager singleton after the base class has set up the
        // views.
        StateManager.getInstance().setWindow(this)
    }

    override fun onJoinChannelAndYLK() {
        presenter.onJoinChannelAndYLK()
    }

    /**
     * The presenter's handler always returns true, so the window always consumes the back key.
     */
    override fun onWindowBackKeyEvent(): Boolean = presenter.handleBackBtnClick()

    override fun setCallBack(callback: ILiveChannelFragmentCallback?) {
        mCallback = callback
    }

    override fun onResume() {
        mIsShown = true
        super.onResume()
    }

    override fun onPause() {
        mIsShown = false
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        mIsShown = false
        // The window stays for the process: its callbacks release what this room held.
        mChannelCallbacks?.onWindowDestroyed()
    }

    fun isWindowShown(): Boolean = mIsShown

    override fun isShown(): Boolean = mIsShown

    override fun finish() {
        KLog.i(TAG, FinishLog)
        mCallback?.finish()
    }

    // ----- the video

    /** Creates the room's video view on first need and plays the stream the template asks for. */
    fun updateVideoViewLayout(template: ChannelDisplayTemplate?) {
        // A null template logs as type -1 and ratio 0.
        KLog.i(TAG, VideoViewLayoutLog(template?.templateType ?: -1, template?.mainStreamSizeRatio ?: 0))
        val layer = mVideoLayer ?: return
        // onCreateView gives the layer FrameLayout.LayoutParams, which are margin params, so this
        // cast holds once the layer is in the root.
        val lp = layer.layoutParams as? ViewGroup.MarginLayoutParams
        if (lp != null) {
            val width = mContext.resources.displayMetrics.widthPixels
            // The vertical normal template shows the video above the chat, 4:3 below the top
            // margin; the others fill the window.
            if (template?.templateType == 2) {
                // Integer math, multiplied first. For example, 1080 px wide gives 1080 * 3 / 4 =
                // 810 px tall.
                lp.height = width * 3 / 4
                lp.topMargin = ResolutionUtils.dip2Px(60f)
            } else {
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT
                lp.topMargin = 0
            }
            layer.layoutParams = lp
        }
        // Created only once; later calls only change the layer's size and margin.
        if (mAudienceVideoView == null) {
            mAudienceVideoView = AudienceVideoView(mContext)
            layer.addView(mAudienceVideoView, FrameLayout.LayoutParams(-1, -1))
            KLog.i(TAG, VideoViewAddedLog)
        }
    }

    /** Starts the video view on the stream of the joined channel: mixed, or the first mic's. */
    fun startVideo(mixed: Boolean) {
        // Before any template, mTemplate may be null, and the layer then fills the window.
        if (mAudienceVideoView == null) {
            updateVideoViewLayout(mTemplate)
        }
        // Still null only when onCreateView has not run; nothing plays then.
        val view = mAudienceVideoView ?: return
        // No restart while the same kind of stream plays. After stopVideo this field is null, so
        // the next call always restarts.
        if (mPlayingMixed == mixed) {
            return
        }
        // Each switch stops the view, inits it again, then starts the new stream id.
        view.stop()
        view.init()
        view.start(if (mixed) MixVideoId() else MicNoVideoId(0))
        mPlayingMixed = mixed
    }

    fun stopVideo() {
        mAudienceVideoView?.stop()
        // Cleared so that a later startVideo with the same argument plays again.
        mPlayingMixed = null
    }

    fun setVideoEnable(enable: Boolean) {
        KLog.i(TAG, SetVideoEnableLog(enable))
        // Does nothing before the video view exists.
        mAudienceVideoView?.setVideoEnable(enable)
    }

    override fun setAudioEnable(audioEnable: Boolean, a2s: Boolean) {
        KLog.i(TAG, SetAudioEnableLog(audioEnable, a2s))
        mAudienceVideoView?.setAudioEnable(audioEnable)
    }

    fun checkBackgroundMute() {
        liveVideoController.checkBackgroundMute(true)
    }

    override fun showVideos(show: Boolean) {
        // Toggles only the AudienceVideoView. hideVideoViews and recoverVideoViews toggle the
        // whole layer, and INVISIBLE there keeps its size.
        mAudienceVideoView?.setVideoViewVisible(show)
    }

    override fun hideVideoViews() {
        KLog.i(TAG, HideVideoViewsLog)
        videoView?.visibility = View.INVISIBLE
    }

    override fun recoverVideoViews() {
        KLog.i(TAG, RecoverVideoViewsLog)
        videoView?.visibility = View.VISIBLE
    }

    override fun onVideoClick() {
        mFunctionViewsDisplay.onVideoClick()
    }

    override fun showVideoTips(tips: Boolean, volume: Float) {
        if (::stateView.isInitialized) {
            stateView.showAdjustTips(tips, volume)
        }
    }

    /**
     * False when there is no template yet.
     */
    override fun isMultiStream(): Boolean = mTemplate?.isDualStream == true

    override fun updateResolution() {
        // Applies the current template's layout again; the presenter calls this when the route
        // list changes.
        updateVideoViewLayout(mTemplate)
    }

    /** The video controller switches, unless the line and gear are the ones playing. */
    override fun manualSelectQuality(routeIdx: Int, quality: VideoQuality2) {
        liveVideoController.updateVideoQuality(routeIdx, quality)
    }

    override fun getQualities(): List<VideoQuality2>? = AudienceVideoQualityManager.getInstance().availableVideoQualities

    override fun getRouteList(): Map<Int, List<VideoQuality2>>? = AudienceVideoQualityManager.getInstance().fullQualityVideoLines

    fun addMediaInfoButton() {
        KLog.i(TAG, AddMediaInfoButtonLog)
        // Repeated calls add no second button.
        if (mMediaInfoButton != null) return
        val button = Button(mContext)
        button.text = "media"
        button.setOnClickListener(MediaInfoButtonClickListener(button, this))
        mExtLayer.addView(button)
        mMediaInfoButton = button
    }

    fun removeMediaInfoButton() {
        KLog.i(TAG, RemoveMediaInfoButtonLog)
        // Forgetting the button lets addMediaInfoButton add a new one later.
        mMediaInfoButton?.let { mExtLayer.removeView(it) }
        mMediaInfoButton = null
    }

    // ----- templates and the function views

    fun updateTemplate(template: ChannelDisplayTemplate) {
        KLog.i(TAG, TemplateLog(template.templateType, template.mainStreamSizeRatio))
        // Stored before the layout runs, because startVideo later lays out with mTemplate.
        mTemplate = template
        updateVideoViewLayout(template)
    }

    fun updateFunctionViews(template: ChannelDisplayTemplate, delayTime: Long) {
        mFunctionViewsDisplay.showViews(template, delayTime)
    }

    fun checkAndUpdateMobileLiveVideoLayout() {
        // Only for mobile live. A null size passes nulls, which updateMobileLiveVideoLayout
        // ignores.
        if (liveVideoController.isMobileLive()) {
            val size = liveVideoController.videoSizeInfo
            updateMobileLiveVideoLayout(size?.width, size?.height)
        }
    }

    /** A phone's stream is laid out at its own aspect, the window's width wide. */
    fun updateMobileLiveVideoLayout(width: Int?, height: Int?) {
        mFunctionViewsDisplay.mCurrentDisplayer?.let { KLog.i(TAG, MobileLiveVideoLayoutLog(it)) }
        val layer = mVideoLayer ?: return
        val lp = layer.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        // Guards against division by zero and against negative heights.
        if (width == null || height == null || width <= 0 || height <= 0) {
            return
        }
        val windowWidth = mContext.resources.displayMetrics.widthPixels
        // For example, a 1080 px wide window and a 720x1280 stream give 1080 * 1280 / 720 = 1920
        // px. The top margin is left as it is.
        lp.height = windowWidth * height / width
        layer.layoutParams = lp
    }

    fun updateActBarLayout(template: ChannelDisplayTemplate) {
        // Template type 3 hides the act bar; every other type, or no match, shows it.
        mLiveActBarContainer?.visibility = if (template.templateType == 3) View.GONE else View.VISIBLE
    }

    fun getMLiveActBarContainer(): ViewGroup? = mLiveActBarContainer

    /**
     * Does nothing before onCreateView has created the state view.
     */
    fun updateBlurBgMask(show: Boolean) {
        if (::stateView.isInitialized) {
            stateView.showBg(show)
        }
    }

    fun showDefaultFullBg() {
        updateBlurBgMask(true)
    }

    fun hideVerticalFullBg() {
        updateBlurBgMask(false)
    }

    override fun refreshFunctionView() {
        mFunctionViewsDisplay.refreshContentAndShow()
    }

    override fun moveScreen(offset: Int) {
        mFunctionViewsDisplay.moveScreen(offset)
    }

    override fun moveScreenPost(direction: Int, clickPost: Boolean) {
        mFunctionViewsDisplay.moveScreenPost(direction, clickPost)
    }

    override fun getChannelUiCallback(): ILiveChannelUICallbacks? = mChannelCallbacks

    override fun clearScreen() {
        mFunctionViewsDisplay.clearScreen()
    }

    override fun showLandscapeLockIcon() {
        mFunctionViewsDisplay.showLandscapeLockIcon()
    }

    override fun isLandscapeLocked(): Boolean = mFunctionViewsDisplay.isLandscapeLocked()

    override fun doPvpSetting() {
        liveVideoController.pvpRejoinChannel()
    }

    override fun addPKBar() {
        mFunctionViewsDisplay.addPkBar()
    }

    override fun removePKBar() {
        mFunctionViewsDisplay.removePkBar()
    }

    /**
     * The team PK bar needs the owner's child fragment manager, so nothing happens when the
     * lifecycle owner is not a Fragment. The same holds for removal.
     */
    override fun addTeamPkContainer() {
        (mLifecycleOwner as? Fragment)?.let { mFunctionViewsDisplay.addTeamPkBar(it.childFragmentManager) }
    }

    override fun removeTeamPkContainer() {
        (mLifecycleOwner as? Fragment)?.let { mFunctionViewsDisplay.removeTeamPkBar(it.childFragmentManager) }
    }

    override fun onJoinChannelSuccess(info: ChannelInfo) {
        // On the join notice the presenter calls this first and then startVideo.
        mFunctionViewsDisplay.onVideoStart()
    }

    override fun onLeaveChannel(info: ChannelInfo) {
        // The displayer leaves first, then the stream stops and mPlayingMixed is cleared.
        mFunctionViewsDisplay.leaveChannel()
        stopVideo()
    }

    override fun onLiveChannelWindowForeground() {
        KLog.i(TAG, ActivityForegroundLog)
        liveVideoController.onForeground(true)
    }

    override fun onLiveChannelWindowBackground() {
        KLog.i(TAG, OnLiveChannelWindowBackgroundLog)
        liveVideoController.onBackground()
    }

    override fun onShowExceptionState() {
        mFunctionViewsDisplay.mCurrentDisplayer?.onExceptionStateShow()
    }

    override fun onHideExceptionState() {
        mFunctionViewsDisplay.mCurrentDisplayer?.onExceptionStateHide()
    }

    /**
     * The presenter calls this before each new join and on release. Clearing mTemplate makes the
     * next layout fall back to full-window until a template arrives.
     */
    override fun reset() {
        mFunctionViewsDisplay.leaveChannel()
        stopVideo()
        mTemplate = null
    }

    // ----- the love template

    override fun mIsLoveTemplate(): Boolean = mIsLoveTemplate

    fun addLoveFragment(fragment: Fragment) {
        KLog.i(TAG, AddLoveFragmentLog)
        // Without a Fragment owner it returns before any flag changes, so the window stays on the
        // normal template.
        val owner = mLifecycleOwner as? Fragment ?: return
        // A fragment transaction needs a container id. functionLayout is built in code with NO_ID,
        // so an id is generated once and reused afterwards.
        val id = functionLayout?.id?.takeIf { it != View.NO_ID } ?: View.generateViewId().also { functionLayout?.id = it }
        // commitAllowingStateLoss still commits after the owner's state is saved; the commit runs
        // asynchronously.
        owner.childFragmentManager.beginTransaction().replace(id, fragment).commitAllowingStateLoss()
        functionLayout?.visibility = View.VISIBLE
        mLoveFragment = fragment
        mHasAddLoveFragment = true
        mIsLoveTemplate = true
    }

    fun toNormalTemplate() {
        KLog.i(TAG, ToNormalTemplateLog)
        val owner = mLifecycleOwner as? Fragment
        mLoveFragment?.let {
            KLog.i(TAG, RemoveLoveFragmentLog)
            // With no Fragment owner the fragment is not removed, but the fields below are still
            // cleared.
            owner?.childFragmentManager?.beginTransaction()?.remove(it)?.commitAllowingStateLoss()
        }
        functionLayout?.visibility = View.GONE
        mLoveFragment = null
        loveFragmentHandler = null
        mHasAddLoveFragment = false
        mIsLoveTemplate = false
    }

    // ----- dialogs

    override fun showLeaveGuideDialog(title: String, content: String, okLabel: String, cancelLabel: String, callback: (status: Boolean) -> Unit) {
        // OK reports true to the caller and Cancel reports false.
        dialogLinkManager?.showTitleMessageOkCancelDialog(title, content, okLabel, cancelLabel, false, true,
            object : OkCancelDialogListener {
                override fun onOk() = callback(true)
                override fun onCancel() = callback(false)
            })
    }

    override fun showVideoSourceLostDialog() {
        dialogLinkManager?.showOkCancelDialog("视频源已断开，请选择其他线路试试", "确定", "取消", true, true,
            object : OkCancelDialogListener {
                // Both listeners do nothing; this dialog only tells the user.
                override fun onOk() {}
                override fun onCancel() {}
            }, false)
    }

    override fun showVideoSourcePlayFailedDialog(message: String?) {
        // A null message shows as an empty string. Any exception from showing the dialog is logged
        // and swallowed.
        try {
            dialogLinkManager?.showOkCancelDialog(message ?: "", "确定", "取消", true, true,
                object : OkCancelDialogListener {
                    override fun onOk() {}
                    override fun onCancel() {}
                }, false)
        } catch (e: Exception) {
            KLog.i(TAG, ShowVideoSourcePlayFailedDialogLog(e))
        }
    }

    override fun hideVideoSourcePlayFailedDialog() {
        dialogLinkManager?.dismissDialog()
    }

    companion object {
        private const val TAG = "LiveChannelWindow"
    }
}
