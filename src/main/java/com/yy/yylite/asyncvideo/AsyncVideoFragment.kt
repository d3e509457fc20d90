/*
 * Hosts an async video page: it reads a launch bundle into one argument object, builds a
 * controller over its root view, and leaves playback and screen state to a fragment-scoped
 * AsyncVideoViewModel. onCreate parses the arguments and may start an enter animation. initView
 * then creates the controller, wires the transition views and calls initData, which pushes the
 * arguments into the view model and starts the video unless an enter animation is pending.
 * onBundle reuses the same path for a new bundle and always loads. View-lifecycle hooks register
 * and then clear the ext-service owner, the info panel binder and the panel callbacks in mirrored
 * order.
 */
package com.yy.yylite.asyncvideo

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.yy.appbase.service.IAsyncVideoExtService
import com.yy.appbase.util.OrientationHelper
import com.yy.base.logger.AppLogger
import com.yy.base.utils.ScreenUtils
import com.yy.framework.core.ui.DeviceManager
import com.yy.framework.core.ui.mvvm.YYViewModelProviders
import com.yy.framework.core.ui.statusbar.StatusBarManager
import com.yy.infrastructure.fragment.ExtraFragment
import com.yy.router.ServiceRouter
import com.yy.yylite.animation.AsyncTransitionHelper
import com.yy.yylite.annotation.PresenterAttach
import com.yy.yylite.asyncvideo.infopanel2.InfoPanelBinder
import com.yy.yylite.asyncvideo.infopanel2.viewmodel.InfoPanelViewModel
import com.yy.yylite.asyncvideo.model.AsyncVideoViewModel
import com.yy.yylite.asyncvideo.model.data.AsyncVideoArgumentData
import com.yy.yylite.asyncvideo.model.data.AsyncVideoFullScreenData
import com.yy.lite.bizapiwrapper.yylite.asyncvideo.msg.AsyncVideoInfo
import com.yy.yylite.module.homepage.BaseEnvModel
import com.yy.yylite.player.PlayerHolder
import com.yy.yylite.player.statics.PlayerStatics
import kotlinx.android.synthetic.main.activity_async_video.*

@PresenterAttach(presenterClass = EmptyMvpPresenter::class)
class AsyncVideoFragment : ExtraFragment<EmptyMvpPresenter, IAsyncVideoView>(), IAsyncVideoView {
    // Null until initView finds a ViewGroup root; every use is a safe call, so back handling then
    // falls through to doFinish.
    private var asyncVideoController: AsyncVideoController? = null
    // Copied only once, in parseArguments; onBundle updates mVideoArguments but not this field, so
    // doFinish saves with the creation value while loadVideo reads the latest argument value.
    private var isEnterFromList = false
    // Read from the "animation" key; it starts the enter animation, defers loadVideo in
    // initData(false) and triggers the exit animation in doFinish.
    private var needAnimation = false

    // One shared object that parseVideoArguments overwrites on each non-null bundle; missing
    // boolean keys reset to false rather than keeping earlier values.
    private val mVideoArguments: AsyncVideoArgumentData by lazy { AsyncVideoArgumentData() }
    private val mAsyncVideoViewModel: AsyncVideoViewModel
            by lazy { YYViewModelProviders.of(this).get(AsyncVideoViewModel::class.java) }
    private val mInfoPanelViewModel: InfoPanelViewModel
            by lazy { YYViewModelProviders.of(this).get(InfoPanelViewModel::class.java) }
    private val mAsyncTransitionHelper: AsyncTransitionHelper by lazy { AsyncTransitionHelper(this) }
    // Its sensor is disabled both in onPause and in doFinish.
    private val mAutoRotateHelper by lazy { BaseEnvModel.getBaseEnv().deviceManager.autoRotateHelper }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the animation check, because needAnimation comes from the bundle.
        parseArguments(arguments)
        AppLogger.debug("Async_fragment") { "onCreate" }
        if (needAnimation) {
            mAsyncTransitionHelper.startEnterAnimation()
        }
    }

    /**
     * 供外部使用
     * @param data Bundle
     */
    fun onBundle(data: Bundle?) {
        AppLogger.debug("Async_fragment"){"onBundle ----  onBundle"}
        parseVideoArguments(data)
        initData(true)
    }

    private fun parseArguments(arguments: Bundle?) {
        arguments?.let {
            parseVideoArguments(it)
            needAnimation = it.getBoolean("animation", false)
            isEnterFromList = mVideoArguments.isEnterFromList
        }
        AppLogger.debug("Async_fragment") { "parseArguments: mNeedAnimation=$needAnimation , isEnterFromList=$isEnterFromList" }
    }

    // A null bundle leaves every argument unchanged and only logs.
    private fun parseVideoArguments(data: Bundle?) {
        data?.let {
            mVideoArguments.apply {
                videoInfo = it.getAsyncVideoInfo()
                isFromInteractiveVideo = it.getBoolean("is_from_interactive_video", false)
                isEnterFromList = it.getBoolean("is_from_list_click", false)
                scrollToInsertPosition = it.getBoolean("scroll_to_insert_position", false)
                // A missing key gives 1; a value of 4 is skipped, so a bundle with displayModel=4
                // keeps whatever mode the argument object already held.
                val displayModel = it.getInt("displayModel", 1)
                if ( displayModel != 4) {
                    this.displayModel = displayModel
                }
                // Without a saved orientation, the current screen orientation is stored.
                saveScreenOrientation = it.getInt("save_screen_orientation",
                        ScreenUtils.getScreenOrientation())
            }
        }
        AppLogger.debug("Async_fragment") { "parseVideoArguments: mVideoArguments=$mVideoArguments , videoId=${mVideoArguments.videoInfo?.videoId}" }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View? {
        AppLogger.debug("Async_fragment") { "onCreateView" }
        return inflater.inflate(R.layout.activity_async_video, container, false)
    }

    // Owner, binder and view model are set up before super.onViewCreated, so they exist before the
    // base class continues; onDestroyView undoes them after super.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (ServiceRouter.getService("/asyncvideo/AsyncVideoExtService") as IAsyncVideoExtService?)?.setAsyncVideoLifeCycleOwner(this)
        InfoPanelBinder.bindFragment(this)
        mAsyncVideoViewModel.onEnter()
        mInfoPanelViewModel.registerCallBack()
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mAsyncVideoViewModel.onExit()
        mInfoPanelViewModel.unRegisterCallBack()
        (ServiceRouter.getService("/asyncvideo/AsyncVideoExtService") as IAsyncVideoExtService?)?.setAsyncVideoLifeCycleOwner(null)
        InfoPanelBinder.bindFragment(null)
    }

    override fun onResume() {
        super.onResume()
        mAsyncVideoViewModel.onPlayerResume()
        // onPause always locks portrait, so resuming re-locks landscape only when the view model
        // reports full screen.
        if (isLandScape && context is Activity) {
            DeviceManager.lockLandscape(context as Activity)
        }
        PlayerStatics.resumeStatistics()
        PlayerStatics.startStatistics()
    }

    override fun onPause() {
        super.onPause()
        if (context is Activity) {
            DeviceManager.lockPortrait(context as Activity)
        }
        // Passes the base class's mFinishing flag through to the view model.
        mAsyncVideoViewModel.onPause(mFinishing)
        mAutoRotateHelper.disableSensor()
    }

    override fun initView() {
        AppLogger.debug("Async_fragment") { "initView" }
        // A root that is not a ViewGroup leaves the controller null, which also skips the
        // transition setup below.
        val rootView = view as? ViewGroup
        if (rootView != null) {
            asyncVideoController = AsyncVideoController(
                    rootView,
                    this,
                    mAsyncVideoViewModel,
                    mAutoRotateHelper)
        } else {
            AppLogger.debug("Async_fragment") { "get the root view is not ViewGroup" }
        }

        val controller = asyncVideoController
        // Transition views are set only when an animation was requested and a controller exists.
        if (controller != null && needAnimation) {
            val textureView = controller.getTextureView()
            mAsyncTransitionHelper.setTransitionViews(textureView, root_layout)
        }

        initData(false)
    }

    private fun initData(ifBundle : Boolean) {
        AppLogger.debug("Async_fragment") { "initData" }
        initArguments()
        // From initView (ifBundle=false) with an animation, nothing loads here and loadVideo must
        // be called later; onBundle passes true, so it loads in every case.
        if (!needAnimation || ifBundle) {
            loadVideo()
        }
    }

    private fun initArguments() {
        val arguments = mVideoArguments
        AppLogger.debug("Async_fragment") { "initArguments" }
        // Flags are set first, then the display mode, then the info observation, all on the
        // fragment-scoped view model.
        mAsyncVideoViewModel.apply {
            setInitialized(true)
            setEnterFromList(arguments.isEnterFromList)
            setFirstLoad(arguments.isFromInteractiveVideo)
            // The this@ qualifier is needed because apply makes the view model the receiver.
            this@AsyncVideoFragment.setUpDisplayMode(arguments.displayModel, arguments.saveScreenOrientation)
            this@AsyncVideoFragment.bindAsyncVideoInfo(arguments.videoInfo)
        }
    }

    private fun bindAsyncVideoInfo(asyncVideoInfo: AsyncVideoInfo?) {
        if (asyncVideoInfo != null) {
            // A null videoInfo only logs, so nothing is observed for this page.
            mAsyncVideoViewModel.observeAsyncVideoInfo(this, asyncVideoInfo)
        } else {
            AppLogger.debug("Async_fragment") { " bindAsyncVideoInfo is error , the mAsyncVideoInfo is null !! check it" }
        }
    }

    fun loadVideo() {
        mAsyncVideoViewModel.checkToStartVideo(mVideoArguments.isEnterFromList)
    }

    /**
     * 设置显示模式
     * @param displayMode Int
     */
    private fun setUpDisplayMode(displayMode: Int, saveOrientation: Int) {
        // Reuses the current full-screen data or creates a new one, updates it, then reassigns the
        // value even when the same object was changed in place.
        var valueData = mAsyncVideoViewModel.videoFullScreenData.value
        if (valueData == null) {
            valueData = AsyncVideoFullScreenData()
        }
        valueData.updateDisplayMode(displayMode, saveOrientation)
        AppLogger.debug("Async_fragment") { " setUpDisplayMode: $displayMode , saveOrientation=$saveOrientation value=$valueData" }
        mAsyncVideoViewModel.videoFullScreenData.value = valueData
    }

    // Sets displayModel 0, enters portrait, shows the full-screen UI, locks portrait and records
    // orientation 1; if ScreenUtils still reports 2 it requests 3, then sets player display mode
    // 1.
    fun enterFullScreen() {
        mVideoArguments.displayModel = 0

        OrientationHelper.enterPortrait(context as Activity)
        showFullScreenUi()
        if (context is Activity) {
            DeviceManager.lockPortrait(context as Activity)
        }
        updateCurrentScreenOrientation(1)

        if (ScreenUtils.getScreenOrientation() == 2) {
            ScreenUtils.setScreenOrientation(context as Activity, 3, true)
        }
        PlayerHolder.setDisplayMode(1)
        VideoPageStatistics.recordFullScreen(false)
    }

    // Enters landscape, hides the full-screen UI, locks landscape and records orientation 2; if
    // ScreenUtils still reports 1 it requests 0.
    fun exitFullScreen() {
        OrientationHelper.enterLandscape(context as Activity)
        hideFullScreenUi()
        if (context is Activity) {
            DeviceManager.lockLandscape(context as Activity)
        }
        updateCurrentScreenOrientation(2)

        if (ScreenUtils.getScreenOrientation() == 1) {
            ScreenUtils.setScreenOrientation(context as Activity, 0, true)
        }
        VideoPageStatistics.recordFullScreen(true)
    }

    private fun showFullScreenUi() {
        setFullScreenMode(true)
        DeviceManager.enterFullScreen(context as Activity)
        val fullScreenUi = getFullScreenView()
        StatusBarManager.applyStatusBarPadding(fullScreenUi, context as Activity)
    }

    private fun hideFullScreenUi() {
        setFullScreenMode(false)
        val fullScreenUi = getFullScreenView()
        fullScreenUi?.visibility = View.GONE
        DeviceManager.exitFullScreen(context as Activity)
    }

    // Toggles the full-screen UI by the view model's current state and always reports the click as
    // handled.
    fun onClick(v: View?): Boolean {
        if (isLandScape) {
            hideFullScreenUi()
        } else {
            showFullScreenUi()
        }
        return true
    }

    // Queried fresh from the view model on each read and logged each time.
    private val isLandScape: Boolean
        get() {
            val landScape = mAsyncVideoViewModel.isFullScreen()
            AppLogger.debug("Async_fragment") { "isLandScape=$landScape" }
            return landScape
        }

    override fun onBackPressed() {
        // doFinish runs when the controller is null or handleBack returns null.
        asyncVideoController?.handleBack() ?: doFinish()
    }

    fun doFinish() {
        AppLogger.debug("Async_fragment") { "doFinish: isEnterAnimating=${isEnterAnimating}" }
        // A finish request during the enter animation is dropped, not queued.
        if (isEnterAnimating) {// 进入动画还未结束
            return
        }
        // The exit animation starts before playback stops and the sensor is disabled; data is
        // saved with the creation-time isEnterFromList, and pending info panel messages are
        // cleared before finish.
        if (needAnimation) {
            mAsyncTransitionHelper.startExitAnimation()
        }
        asyncVideoController?.stopPlayback()
        mAutoRotateHelper.disableSensor()
        mAsyncVideoViewModel.saveDataBeforeQuit(isEnterFromList)
        mInfoPanel.handler.removeCallbacksAndMessages(null)
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The controller lives beyond onDestroyView and is released only here.
        asyncVideoController?.destroy()
    }

    override fun onVisible() {
        super.onVisible()
        // One-shot scroll: clearing the flag keeps later visibility changes from scrolling again
        // until a new bundle sets it.
        if (mVideoArguments.scrollToInsertPosition) {
            mInfoPanel.scrollToInsertPosition()
            mVideoArguments.scrollToInsertPosition = false
        }
    }

    private fun reserved () {
    }
}
