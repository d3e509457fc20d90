/*
 * Coordinates a video playback window: bindViews reads the launch Bundle, builds one
 * AsyncVideoModel and creates the panel, player, info-panel and danmu presenters around it, with
 * the danmu presenter set as the player's callback. Playback begins through startPanels, either at
 * the end of bindViews when the bundle turns animation off or from a runnable posted 500 ms after
 * the window reports it is shown. Connectivity changes go to every sub-presenter and then pause or
 * resume the player according to the mobile-data setting. onDestroy reports the playback result,
 * removes the connectivity and protocol listeners added in init, and releases all presenters.
 */
package com.yy.yylite.asyncvideo

import android.os.Bundle
import com.medialib.video.MediaVideoConstants
import com.yy.appbase.autorotate.AutoRotateHelper
import com.yy.appbase.live.richtext.EmoticonManager
import com.yy.appbase.live.richtext.RichTextManager
import com.yy.appbase.service.ProtocolCallback
import com.yy.appbase.service.ServiceManager
import com.yy.appbase.util.NobleUtil
import com.yy.base.connectivity.ConnectivityListener
import com.yy.base.connectivity.ConnectivityReceiver
import com.yy.base.connectivity.IConnectivityCore
import com.yy.base.connectivity.NetworkStateProvider
import com.yy.base.logger.Logger
import com.yy.base.taskexecutor.TaskExecutor
import com.yy.base.utils.OrientationUtil
import com.yy.framework.core.BaseEnvironment
import com.yy.framework.core.MessageCodes
import com.yy.framework.core.ui.mvp.LiteMvpPresenter
import com.yy.yylite.asyncvideo.infopanel.base.InfoPanelContract
import com.yy.yylite.asyncvideo.infopanel.InfoPanelPresenter
import com.yy.yylite.asyncvideo.infopanel.InfoPanelPresenterImpl
import com.yy.yylite.asyncvideo.infopanel.InfoPanelView
import com.yy.yylite.asyncvideo.protocol.ReplayRecordProtocol
import com.yy.yylite.asyncvideo.protocol.ShenquRecordProtocol
import com.yy.yylite.asyncvideo.videopanel.DefaultPanelPresenter
import com.yy.yylite.asyncvideo.videopanel.PanelHost
import com.yy.yylite.asyncvideo.videopanel.PanelPresenter
import com.yy.yylite.asyncvideo.videopanel.danmu.AsyncVideoPresenter
import com.yy.yylite.asyncvideo.videopanel.danmu.DanmuDefaultPresenter
import com.yy.yylite.asyncvideo.videopanel.danmu.DanmuHost
import com.yy.yylite.asyncvideo.videopanel.danmu.DanmuNormalPresenter
import com.yy.yylite.asyncvideo.videopanel.danmu.DanmuPresenter
import com.yy.yylite.asyncvideo.videopanel.danmu.DanmuScrollPresenter
import com.yy.yylite.asyncvideo.videopanel.player.PlayerHost
import com.yy.yylite.asyncvideo.videopanel.player.VideoPlayerPresenter
import com.yy.yylite.asyncvideo.videopanel.player.VideoPlayerPresenterImpl
import com.yy.yylite.asyncvideo.videoshare.ShareHelper
import com.yy.yylite.commonbase.hiido.HiidoEventBuilder
import com.yy.yylite.commonbase.hiido.HiidoReporter
import com.yy.yyprotocol.base.EntError
import com.yy.yyprotocol.base.protos.EntProtocol
import com.yy.yyprotocol.base.response.EntResponse

/**
 * 点播窗口逻辑处理层
 *
 */
class AsyncVideoWindowPresenter(baseEnv: BaseEnvironment, mServiceManager: ServiceManager)
    : LiteMvpPresenter<AsyncVideoView>(baseEnv, mServiceManager), ConnectivityListener {

    private var _danmuHelper: AsyncVideoPresenter? = null
    private var _videoPanel: PanelHost? = null
    private var _model: AsyncVideoModel? = null

    /**
     * Set on each show call in onWindowStateChanged and read later by windowStateRunnable, so they
     * hold the values of the most recent show.
     */
    private var pendingShow: Boolean = false
    private var pendingHide: Boolean = false

    /**
     * When false, bindViews calls startPanels itself and windowStateRunnable skips it;
     * mConnectionFlag is only handed to the player presenter.
     */
    private var mNeedAnimation = true
    private var mConnectionFlag = false

    var _shareHelper: ShareHelper? = null
    /**
     * Read from the bundle key displayModel; onViewAttached acts on 1, 2 and 3 and does nothing
     * for other values such as the default 0.
     */
    var displayMode = 0

    private val mAutoRotateHelper: AutoRotateHelper
    private var _panelPresenter: PanelPresenter? = null
    private var _playerPresenter: VideoPlayerPresenter? = null
    private var _infoPanelPresenter: InfoPanelPresenter? = null
    /**
     * Kept when the bundle has no parsable info; onDestroy reports only when _videoType is 2 and
     * turns _sourceType into the key1 value.
     */
    private var _sourceType = 1
    private var _videoType = 2

    private val _protocolCallback = ProtocolListener()
    private val _emoticonManager: EmoticonManager
    /**
     * Runs 500 ms after a show and is removed in onDestroy, so it cannot act on presenters that
     * have already been released.
     */
    private val windowStateRunnable = Runnable {
        val current = _playerPresenter?.getPlayState() ?: -1
        Logger.info(TAG, { "onWindowStateChange isShow == true state = $current" })
        // A missing player is read as state -1; a player that has ended in error, close or destroy
        // gets no restart and no surface.
        if (current == MediaVideoConstants.PlayState.ERROR || current == MediaVideoConstants.PlayState.CLOSE || current == MediaVideoConstants.PlayState.DESTROY) {
            return@Runnable
        }
        // A pending hide suppresses the start, and with animation off the panels were already
        // started in bindViews.
        if (!pendingHide && mNeedAnimation) {
            startPanels()
        }
        _playerPresenter?.attachSurface()
        _playerPresenter?.setVisible(true)
        // Auto-rotation is enabled only for a pending show while the video panel reports itself
        // hidden.
        if (pendingShow) {
            if (_videoPanel?.isPanelVisible() == false) {
                mAutoRotateHelper.enable()
            }
        }
    }

    /**
     * Each listener registered here is removed in onDestroy; the emoticon manager is created once
     * and shared with whichever danmu presenter bindViews builds.
     */
    init {
        mAutoRotateHelper = baseEnv.deviceManager.autoRotateHelper

        mServiceManager.getService(AsyncVideoConfig::class.java)

        registerMessage(MessageCodes.ASYNC_VIDEO_H264_HARDWARE_DECODE_ALLOW_USE)

        val pGetter = ConnectivityReceiver.getInstance()
        pGetter.addListener(this)

        // 生成emoticonManager
        _emoticonManager = EmoticonManager(listOf(RichTextManager.Feature.EMOTICON))
        _emoticonManager.initialize()

        // 录屏协议
        mServiceManager.getProtocolManager().registerCallback(ReplayRecordProtocol::class.java, _protocolCallback)
        mServiceManager.getProtocolManager().registerCallback(ShenquRecordProtocol::class.java, _protocolCallback)

        val presenter = NobleUtil.from(mServiceManager)
        presenter.request()
    }

    /**
     * 绑定从Fragment进来的View组件
     */
    fun bindViews(bundle: Bundle?, danmuContainer: DanmuHost, videoContainer: PlayerHost, videoPanel: PanelHost, infoPanel: InfoPanelView) {
        _videoPanel = videoPanel
        // Missing keys fall back to animation true, connection false and display mode 0.
        if (bundle != null) {
            // 如果有值的话就解析，没有值就是默认的值
            mNeedAnimation = bundle.getBoolean("animation", true)
            mConnectionFlag = bundle.getBoolean("connection", false)
            displayMode = bundle.getInt("displayModel", 0)
        }

        bundle?.let {
            val info = AsyncVideoInfoReader.parseInfo(it)
            info?.let {
                _sourceType = info.sourceType
                _videoType = info.videoType

                // Releases presenters from an earlier bind so that a second bindViews does not
                // leave the old ones running.
                releasePresenters()

                // 初始化各组件的presenter
                val model = AsyncVideoModel(it)
                model.panelHeight = getView().videoPanelHeight
                _panelPresenter = DefaultPanelPresenter(getEnvironment(), getServiceManager(), model, videoPanel, getView())
                _model = model

                _playerPresenter = VideoPlayerPresenterImpl(model, videoContainer, getView(), getServiceManager(), mConnectionFlag)
                _infoPanelPresenter = InfoPanelPresenterImpl(getEnvironment(), getServiceManager(), model, infoPanel as InfoPanelContract)
                // videoType 0 selects the normal danmu presenter, 1 the scrolling one, which also
                // receives the view, and any other value the default one.
                _danmuHelper = when (it.videoType) {
                    0 -> DanmuNormalPresenter(getEnvironment(), getServiceManager(), model, danmuContainer, _emoticonManager)
                    1 -> DanmuScrollPresenter(getEnvironment(), getServiceManager(), model, danmuContainer, getView(), _emoticonManager)
                    else -> DanmuDefaultPresenter(getEnvironment(), getServiceManager(), model, danmuContainer, _emoticonManager)
                }
                (_playerPresenter as VideoPlayerPresenterImpl).playerCallback = (_danmuHelper as DanmuPresenter)
                _infoPanelPresenter?.initPanel()
            }
        }
        // windowStateRunnable skips startPanels when mNeedAnimation is false, so the non-animated
        // path must start playback here.
        if (!mNeedAnimation) {
            startPanels()
        }
        Logger.info(TAG) { "mModel=$_model" }
        // The callback parses the bundle again on each call, always reports status 0003 and sends
        // event 55201 only when sourceType is 2.
        _shareHelper = ShareHelper(getServiceManager(), _model) {
            val videoVisible = getView().isVideoVisible()
            val info = bundle?.let { AsyncVideoInfoReader.parseInfo(it) }
            OrientationHelper.reportStatus("0003", videoVisible, info)
            if (info != null && info.sourceType == 2) {
                OrientationHelper.reportEvent(info, "55201", "0003")
            }
        }
    }

    override fun onViewAttached() {
        super.onViewAttached()


        // Modes 2 and 3 both enter landscape fullscreen and differ only in the isFullscreenMode
        // flag set first; mode 1 leaves fullscreen in portrait.
        when (displayMode) {
            2 -> {
                _model?.isFullscreenMode = false
                _panelPresenter?.setLandscape(true)
                _panelPresenter?.enterFullscreen(getView().context)
            }
            1 -> {
                if (_model?.panelHeight ?: -1 < 0) {
                    _model?.panelHeight = _model?.defaultPanelHeight ?: -1
                }
                _panelPresenter?.setLandscape(false)
                _panelPresenter?.exitFullscreen(getView().context)
            }
            3 -> {
                _model?.isFullscreenMode = true
                _panelPresenter?.setLandscape(true)
                _panelPresenter?.enterFullscreen(getView().context)
            }
        }
    }

    /**
     * Requires a bind that created presenters; after a null or unparsable bundle, or after
     * releasePresenters, the !! operators throw NullPointerException.
     */
    fun startPanels() {
        Logger.info(TAG, { "onStart mNeedAnimation: $mNeedAnimation" })
        _panelPresenter!!.start()
        val player = _playerPresenter!!
        val connectState = NetworkStateProvider.getCurrentState()
        // On mobile data the player pauses unless the config allows mobile use; with no network it
        // is neither started nor paused, and a later connectivity change resumes it.
        when (connectState) {
            IConnectivityCore.ConnectivityState.ConnectedViaMobile -> {
                if (!isMobileDataAllowed()) {
                    player.pause()
                } else {
                    player.start()
                }
            }
            IConnectivityCore.ConnectivityState.NetworkUnavailable -> {
            }
            else -> {
                player.start()
            }
        }
        _infoPanelPresenter!!.start()
        _danmuHelper!!.start()
    }

    private fun isMobileDataAllowed(): Boolean {
        return getServiceManager()
                .getService(AsyncVideoConfig::class.java)
                .isMobileAllowed()
    }

    /**
     * Sub-presenters are notified first, then the player's state is decided from the new and
     * previous network states.
     */
    override fun onConnectivityChanged(preState: IConnectivityCore.ConnectivityState, curState: IConnectivityCore.ConnectivityState) {
        Logger.info(TAG, { "onConnectivityChanged: preState=$preState, curState=$curState" })

        _panelPresenter?.onConnectivityChanged(preState, curState)
        _infoPanelPresenter?.onConnectivityChanged(preState, curState)
        _danmuHelper?.onConnectivityChanged(preState, curState)

        // Example: NetworkUnavailable to ConnectedViaWifi resumes; ConnectedViaMobile to
        // ConnectedViaWifi matches neither branch and leaves the player as it is.
        if (curState == IConnectivityCore.ConnectivityState.ConnectedViaMobile &&
                !isMobileDataAllowed()) {
            _playerPresenter?.pause()
        } else if (curState == IConnectivityCore.ConnectivityState.ConnectedViaWifi &&
                preState == IConnectivityCore.ConnectivityState.NetworkUnavailable ||
                curState == IConnectivityCore.ConnectivityState.ConnectedViaMobile &&
                        isMobileDataAllowed()) {
            _playerPresenter?.resume()
        }
    }

    override fun onBackPressed(): Boolean {
        // The panel presenter decides whether it uses the back press; only when no panel presenter
        // exists does the base class handle it.
        return _panelPresenter?.consumeBackPress() ?: super.onBackPressed()
    }

    override fun onDestroy() {
        Logger.info(TAG) { "onDestroy" }
        super.onDestroy()

        // 仅在 videoType 为 2 时上报播放结果
        if (_videoType == 2) {
            _playerPresenter?.let {
                // Counts as complete only when position exactly equals duration, e.g. 125400 of
                // 125400 ms gives 1 and 125399 gives 0.
                val isDone = if (it.getCurrentPosition() == it.getDuration()) 1 else 0
                var from = "103"
                // Example: sourceType 5 gives from 104 and takes the branch below with key6 set to
                // 2; an unlisted sourceType such as 3 keeps 103 and the report has no key6.
                when (_sourceType) {
                    1 -> from = "102"
                    2 -> from = "101"
                    4, 5 -> from = "104"
                    7 -> from = "105"
                }

                if (_sourceType == 4 || _sourceType == 5) {
                    val vodOrLive = if (_sourceType == 4) "1" else "2"
                    // Integer division truncates, so a duration of 125400 ms is sent as 125.
                    HiidoReporter.report(HiidoEventBuilder.newBuilder()
                            .eventId("55801")
                            .subEvent("0001")
                            .addParam("key1", from)
                            .addParam("key5", "0")
                            .addParam("key2", (it.getDuration() / 1000).toString())// 点播总时长，单位为秒
                            .addParam("key3", isDone.toString()) // 是否全部播放完
                            .addParam("key6", vodOrLive) // 是否直播回播
                            .addParam("key8", "1"))
                } else {
                    HiidoReporter.report(HiidoEventBuilder.newBuilder()
                            .eventId("55801")
                            .subEvent("0001")
                            .addParam("key1", from)
                            .addParam("key5", "0")
                            .addParam("key2", (it.getDuration() / 1000).toString()) // 点播总时长，单位为秒
                            .addParam("key3", isDone.toString()) // 是否全部播放完
                            .addParam("key8", "1"))
                }
            }
        }
        // Cancels a show that is still waiting out its 500 ms delay before the presenters are
        // released below.
        TaskExecutor.removeCallbacks(windowStateRunnable)
        ConnectivityReceiver.getInstance().removeListener(this)
        getServiceManager().getProtocolManager().unregisterCallback(ReplayRecordProtocol::class.java, _protocolCallback)
        getServiceManager().getProtocolManager().unregisterCallback(ShenquRecordProtocol::class.java, _protocolCallback)
        // The model is cleared before release, so nothing here can read it afterwards.
        _model = null
        releasePresenters()
        mAutoRotateHelper.disable()
    }

    /**
     * Each reference is nulled after release so later ?. calls do nothing; startPanels would throw
     * until bindViews creates new presenters.
     */
    private fun releasePresenters() {
        _panelPresenter?.release()
        _panelPresenter = null

        _playerPresenter?.release()
        _playerPresenter = null

        _infoPanelPresenter?.release()
        _infoPanelPresenter = null

        _danmuHelper?.release()
        _danmuHelper = null
    }

    /**
     * 小窗口Window显示/隐藏均会回调的方法
     */
    fun onWindowStateChanged(isShow: Boolean, isPendingShow: Boolean, isPendingHide: Boolean) {
        // Showing is deferred through the runnable, and a second show posts it again; hiding acts
        // at once by detaching the surface and hiding the player.
        if (isShow) {
            // 延迟500ms后处理窗口显示
            pendingShow = isPendingShow
            pendingHide = isPendingHide
            TaskExecutor.postDelayed(windowStateRunnable, 500)
        } else {
            // Auto-rotation is turned off on hide only when OrientationUtil reports orientation 2.
            if (OrientationUtil.getOrientation() == 2) {
                mAutoRotateHelper.disable()
            }
            _playerPresenter?.detachSurface()
            _playerPresenter?.setVisible(false)
        }
    }

    /**
     * Only logs the result of the two record protocols registered in init; responses and errors
     * are ignored.
     */
    internal class ProtocolListener : ProtocolCallback {
        override fun onReceive(protocol: EntProtocol?) {
            if (protocol is ReplayRecordProtocol) {
                Logger.info(TAG, { "replay record result: ${protocol.result}" })
            } else if (protocol is ShenquRecordProtocol) {
                Logger.info(TAG, { "shenqu record result:" + protocol.result })
            }
        }

        override fun onResponse(protocol: EntProtocol?, response: EntResponse?) {}

        override fun onError(protocol: EntProtocol?, error: EntError?) {}
    }

    companion object {
        private const val TAG = "AsyncVideoWindowPresenter"
    }
}
