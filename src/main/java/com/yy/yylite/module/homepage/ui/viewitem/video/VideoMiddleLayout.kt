/*
 * Draws the controls laid over one short-video list item: the play button, the loading ball, the
 * error and retry layer, and an end view with replay, share and a countdown to the next video.
 * Clicks on these controls become PlayCallback calls and report events. A host calls bind with a
 * callback, the item's ShortVideoInfo, its list position and a lifecycle owner. bind also
 * registers observers on the shared player's loading and state LiveData, and these observers
 * change the loading ball and end view only while setActive(true) holds. setActive(false) and
 * reset clear the play button's selected state and show or hide the end view from info.status,
 * while a dialog manager kept in the companion object is reused across instances for the
 * mobile-network prompt.
 */
package com.yy.yylite.module.homepage.ui.viewitem.video

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import java.lang.ref.WeakReference
import com.yy.appbase.hiido.ReportInfoExt
import com.yy.appbase.homepage.ShortVideoConfig
import com.yy.appbase.util.LiveDataUtils
import com.yy.base.env.RuntimeContext
import com.yy.base.logger.AppLogger
import com.yy.base.ui.BallRotationProgressBar
import com.yy.base.utils.ParseUtils
import com.yy.base.utils.network.NetworkUtils
import com.yy.framework.core.ui.dialog.DialogLinkManager as DialogManager
import com.yy.yylite.R
import com.yy.yylite.ViewReportHelper
import com.yy.yylite.asyncvideo.AsyncVideoRequest
import com.yy.yylite.asyncvideo.interactvideo.model.InteractVideoRepository
import com.yy.yylite.asyncvideo.interactvideo.view.ChoiceQuesView
import com.yy.lite.bizapiwrapper.yylite.asyncvideo.msg.AsyncVideoInfo
import com.yy.yylite.asyncvideo.shortvideo.VideoEndData
import com.yy.yylite.asyncvideo.shortvideo.VideoEndView
import com.yy.yylite.asyncvideo.shortvideo.VideoShareView
import com.yy.yylite.asyncvideo.videoshare.panel.VideoShareReporter
import com.yy.yylite.module.AutoPlayController
import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.ShortVideoInfo
import com.yy.yylite.module.homepage.utils.onCommonReportById
import com.yy.yylite.module.homepage.utils.onFinishPageRelayIconClicked
import com.yy.yylite.module.homepage.utils.onFinishPageShareSuccess
import com.yy.yylite.module.homepage.utils.onClickedContinuousPlayBtn
import com.yy.yylite.module.homepage.utils.onFinishPageCommentClicked
import com.yy.yylite.module.homepage.utils.onFinishPageQQShareIconClicked
import com.yy.yylite.module.homepage.utils.onFinishPageWeChatCircleShareIconClicked
import com.yy.yylite.module.homepage.utils.onFinishPageWeChatShareIconClicked
import com.yy.yylite.module.homepage.utils.onLikeReportById
import com.yy.yylite.module.homepage.utils.onPauseIconClicked
import com.yy.yylite.module.homepage.utils.onPlayIconClicked
import com.yy.yylite.player.PlayerHolder
import com.yy.yylite.player.PlayerLog as PlayerLogTag
import satellite.yy.com.Satellite

/**
 * A RelativeLayout that inflates video_item_middle_layout in every constructor and implements
 * VideoShareReporter by forwarding report ids to the bound info's report helpers.
 */
class VideoMiddleLayout : RelativeLayout, VideoShareReporter {

    companion object {
        /**
         * Held in the companion object, so one value is shared by every instance; it is public and
         * mutable, and getOrCreateSharedDialog overwrites it whenever it builds a new manager.
         */
        var sharedDialog: DialogManager? = null
        const val SHOW_DELAY = 2000
        /**
         * Passed as the second argument of mVideoEndView.startCountDown in tryToScrollAndPlayNext.
         */
        private const val DEFAULT_FLAG =  1
        /**
         * Weak, so the cached context stays collectable; once it is collected, get() returns null
         * and the next call builds a new manager.
         */
        private var sharedDialogContext: WeakReference<Context>? = null
        /**
         * One dialog manager is shared by all instances. It is built with the context passed here
         * and reused while the same context is passed; a different context gets a new one.
         */
        fun getOrCreateSharedDialog(context: Context): DialogManager {
            // Read once into a local so the null check and the return see the same value.
            val cached = sharedDialog
            // Compares by identity (===), so a different Context object always gets a new manager,
            // even if it wraps the same activity.
            if (cached != null && sharedDialogContext?.get() === context) {
                return cached
            }
            return DialogManager(context).also {
                sharedDialog = it
                sharedDialogContext = WeakReference(context)
            }
        }


    }

    /**
     * Implemented by the host. Play, replay, retry, share and next-video actions reach playback
     * through these calls, except the pause branch of the play button, which calls
     * PlayerHolder.pause() directly.
     */
    interface PlayCallback {
        fun onPlayRequested(playOrPause: Boolean)
        fun onReplayClicked()
        fun onShareSucceeded()
        fun onPlayNext()
        fun onLoadingChanged(isLoading: Boolean)
    }

    /**
     * The most recently bound item; setMInfo may copy the previous item's pageId into a newly
     * bound one.
     */
    private var info: ShortVideoInfo? = null
    /**
     * True between showLoading and hideLoading. hideLoading stops the ball's rotation only while
     * this is true, and showLoading skips the start block when it is already true.
     */
    var mShowLoading: Boolean = false

    /**
     * Whether the shared player currently drives this item. The LiveData observers skip their view
     * changes while false, and the play button always asks to play while false.
     */
    private var active: Boolean = false
    /**
     * Resolved on first use, after the constructor has inflated the layout; setFullScreen(false)
     * runs once at that point.
     */
    private val mVideoEndView by lazy {
        findViewById<VideoEndView>(R.id.video_end_view).apply {
            setFullScreen(false)
        }
    }

    private var callback : PlayCallback? = null

    private var playButton: ImageView? = null
    private var loadingBar: BallRotationProgressBar? = null
    private var errorBg: View? = null
    private var errorTip: TextView? = null
    private var errorRefresh: TextView? = null
    var mVideoCountDownTv: TextView? = null

    /**
     * -1 until bind; the countdown callback compares it with the index it finishes on to detect a
     * view rebound to another item.
     */
    private var position: Int = 0

    /**
     * Handed to LiveDataUtils.observe and to the end view in bind.
     */
    private var lifecycleOwner: LifecycleOwner? = null

    /**
     * All three constructors repeat the same inflate, lookups and listener setup, so a change to
     * the layout's ids has to be made in each of them.
     */
    constructor(context: Context?) : super(context) {
        LayoutInflater.from(getContext()).inflate(R.layout.video_item_middle_layout, this, true)
        playButton = findViewById(R.id.video_play_button)
        loadingBar = findViewById(R.id.video_loading_ball)
        errorBg = findViewById(R.id.video_error_bg)
        errorTip = findViewById(R.id.video_error_tip)
        errorRefresh = findViewById(R.id.video_error_refresh)
        mVideoCountDownTv = findViewById(R.id.video_count_down_tv)
        initClickListeners()
        position = -1
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.video_item_middle_layout, this, true)
        playButton = findViewById(R.id.video_play_button)
        loadingBar = findViewById(R.id.video_loading_ball)
        errorBg = findViewById(R.id.video_error_bg)
        errorTip = findViewById(R.id.video_error_tip)
        errorRefresh = findViewById(R.id.video_error_refresh)
        mVideoCountDownTv = findViewById(R.id.video_count_down_tv)
        initClickListeners()
        position = -1
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(getContext()).inflate(R.layout.video_item_middle_layout, this, true)
        playButton = findViewById(R.id.video_play_button)
        loadingBar = findViewById(R.id.video_loading_ball)
        errorBg = findViewById(R.id.video_error_bg)
        errorTip = findViewById(R.id.video_error_tip)
        errorRefresh = findViewById(R.id.video_error_refresh)
        mVideoCountDownTv = findViewById(R.id.video_count_down_tv)
        initClickListeners()
        position = -1
    }

    /**
     * 如果当前info没有pageId，即复用的情况下，把缓存的pageId填充一下
     */
    private fun setMInfo(info: ShortVideoInfo?) {
        this.info = info?.let {
            fillPageId(it, this.info?.mPageId)
        }
    }

    /**
     * Replaces callback, info, position and lifecycle owner, then registers the player observers.
     * The end view's data and replay listener are refreshed only when info is non-null; with null
     * the end view keeps whatever the previous bind gave it.
     */
    fun bind(callback: PlayCallback, info: ShortVideoInfo?, position: Int, lifecycleOwner: LifecycleOwner?) {
        this.callback = callback
        setMInfo(info)
        this.position = position
        this.lifecycleOwner = lifecycleOwner
        // Starts unselected; the state observer selects it again when the player reports state 2
        // or 8 for an active item.
        playButton?.isSelected = false
        initObserver()

        if (info != null) {
            mVideoEndView.setUpLifecycleOwner(lifecycleOwner)
            // A null interactVideoSeriesId becomes an empty string and optionId is passed as text.
            val endData: VideoEndData = VideoEndData(
                    info.pid,
                    info.interactVideoSeriesId ?: "",
                    info.isInteractVideo_2,
                    info.isSubscribed,
                    info.optionId.toString(),
                    false,
                    false,
                    info)
            mVideoEndView.initData(endData)
            mVideoEndView.setOnReplayListener(object : VideoEndView.ReplayListener {
                // Replay from the end view both requests playback and sets AutoPlayController's
                // global play mode to Manual, which other items share.
                override fun onReplay() {
                    this@VideoMiddleLayout.callback?.onPlayRequested(true)
                    AutoPlayController.mPlayMode = AutoPlayController.PlayMode.Manual
                }
            })
        }

        // Uses this.info after fillPageId. A rebound item whose status is 3 opens straight onto
        // the end view without animation; any other status hides it.
        setUpVideoEnd(this.info?.status == 3, false)
    }

    /**
     * Mutates and returns the same object. An empty cached id counts as none, and an info's own
     * non-empty pageId is never overwritten. Example: previous pageId "a" and a new info with no
     * pageId gives a new info with pageId "a".
     */
    private fun fillPageId(info: ShortVideoInfo, cachePageId: String?): ShortVideoInfo {
        if (cachePageId.isNullOrEmpty()) {
            return info
        }
        if (info.mPageId.isNullOrEmpty()) {
            info.mPageId = cachePageId
        }
        return info
    }

    fun setPlayButtonVisible(isVisible: Boolean) {
        playButton?.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun setPlayButtonSelected(isSelected: Boolean) {
        playButton?.isSelected = isSelected
    }

    /**
     * 点击正在播放（或暂停）的视频：播放键随控制栏一起显隐，选中态跟随是否在播放。
     */
    fun onVideoClick(playing: Boolean) {
        setPlayButtonSelected(playing)
        setPlayButtonVisible(playButton?.visibility != View.VISIBLE)
    }

    fun setEndViewVisible(visible: Boolean) {
        setUpVideoEnd(visible, false)
    }

    /**
     * Hides the play button, makes the ball visible and starts it only when not already loading,
     * clears the error layer, and notifies the callback on every call, even repeated ones.
     */
    fun showLoading() {
        AppLogger.d(PlayerLogTag.TAG, { "[showLoading] mShowLoading = $mShowLoading" })
        playButton?.visibility = View.GONE
        if (!mShowLoading) {
            loadingBar?.let { ball ->
                if (ball.visibility != View.VISIBLE) {
                    ball.visibility = View.VISIBLE
                }
                ball.startRotate()
            }
            mShowLoading = true
        }
        mShowLoading = true
        hideErrorLayout()
        callback?.onLoadingChanged(true)
    }

    /**
     * Always hides the ball, stops its rotation only if showLoading had started it, and notifies
     * the callback on every call.
     */
    fun hideLoading() {
        AppLogger.d(PlayerLogTag.TAG, { "[hideLoading] mShowLoading = $mShowLoading" })
        loadingBar?.let { ball ->
            if (ball.visibility != View.GONE) {
                ball.visibility = View.GONE
            }
        }
        if (mShowLoading) {
            loadingBar?.stopRotate()
        }
        mShowLoading = false
        callback?.onLoadingChanged(false)
    }

    fun isActive(): Boolean {
        return active
    }

    /**
     * Only false has a visible effect here; true shows nothing until the next LiveData update
     * arrives.
     */
    fun setActive(active: Boolean) {
        this.active = active
        if (!active) {
            resetStatus()
        }
    }

    /**
     * Clears the selected state and decides the end view from the bound info's status alone,
     * without animation.
     */
    private fun resetStatus() {
        AppLogger.d(PlayerLogTag.TAG, { "VideoMiddleLayout reset status = ${info?.status}" })
        playButton?.isSelected = false
        setUpVideoEnd(this.info?.status == 3, false)
    }

    /**
     * Loading and error layers are cleared before info is replaced, and setActive(false) runs
     * last, so resetStatus reads the new info's status.
     */
    fun reset(info: ShortVideoInfo?) {
        hideLoading()
        hideErrorLayout()
        setMInfo(info)
        setActive(false)
    }

    fun showPlayNextLayout(isShow: Boolean) {
        AppLogger.d(PlayerLogTag.TAG, { "showPlayNextLayout hide layout: $isShow" })
        mVideoEndView.showPlayNextLayout(isShow)
    }

    /**
     * hideLoading runs first so the ball and the retry control are never shown together.
     */
    fun showErrorLayout() {
        hideLoading()
        errorBg?.visibility = View.VISIBLE
        errorRefresh?.visibility = View.VISIBLE
    }

    fun hideErrorLayout() {
        errorBg?.visibility = View.GONE
        errorRefresh?.visibility = View.GONE
    }

    /**
     * Shown through the manager tied to the given context. Cancel shows the retry layer only when
     * Wi-Fi is off at that moment; OK sets the global mobile-network flags and requests playback.
     */
    fun showNetworkTip(context: Context) {
        AppLogger.d(PlayerLogTag.TAG, { "[showNetworkTip]" })
        getOrCreateSharedDialog(context)?.apply {
            this.showTitleMessageOkCancelDialog(context.getString(R.string.auto_play_net_work_tip_title), context.getString(R.string.auto_play_net_work_tip_content), "继续播放", "取消", true, true, object : DialogManager.OkCancelDialogListener {
                override fun onCancel() {
                    AppLogger.d(PlayerLogTag.TAG, { "[showNetworkTip] onCancel" })
                    val isWifi = NetworkUtils.isWifiConnected(context)
                    if (!isWifi) {
                        //显示重新播放
                        showErrorLayout()
                    }
                }

                override fun onOk() {
                    AppLogger.d(PlayerLogTag.TAG, { "[showNetworkTip] onOk" })
                    setPlayButtonVisible(false)
                    // Once set, tryToScrollAndPlayNext treats mobile data as allowed for every
                    // item, since the flag lives on AutoPlayController.
                    if (!AutoPlayController.mMobileNetWorkTipShow) {
                        AutoPlayController.mMobileNetWorkTipShow = true
                    }
                    AutoPlayController.mMobileNetWorkPlaying = true
                    callback?.onPlayRequested(true)
                }
            })
        }
    }

    /**
     * Both observers read the single shared player, keyed on this view. Null values are ignored,
     * and loading changes matter only for the active item.
     */
    private fun initObserver() {
        LiveDataUtils.observe(PlayerHolder.getPlayer().getLoadingLiveData(), lifecycleOwner, this) {
            if (isActive() && it != null) {
                //如果是播放当前的页面，则显示或者隐藏loading
                if (it) {
                    showLoading()
                } else {
                    hideLoading()
                }
            }
        }
        LiveDataUtils.observe(PlayerHolder.getPlayer().getStateLiveData(), lifecycleOwner, this) {
            it?.let { info ->
                playButton?.isSelected = (info == 2 || info == 8) && isActive()
                // Example: state 3 on the active item gives setUpVideoEnd(true, true); any other
                // state while active hides the end view; inactive items keep their end view as it
                // is.
                if (info == 3 && isActive()) {
                    setUpVideoEnd(true, true)
                } else if (isActive()) {
                    setUpVideoEnd(false, false)
                }
            }
        }
    }

    /**
     * Hiding only changes visibility and leaves the share listener and share data in place.
     * Showing hides the play button, installs a fresh share listener, refreshes the share info,
     * then calls show(showAni).
     */
    private fun setUpVideoEnd(isShowEnd: Boolean, showAni: Boolean) {
        AppLogger.d(PlayerLogTag.TAG, { "[setUpVideoShare] isShowEnd = $isShowEnd position = $position" })
        val endView: View = mVideoEndView
        if (isShowEnd) {
            if (endView.visibility != View.VISIBLE) {
                endView.visibility = View.VISIBLE
            }
        } else {
            endView.visibility = View.GONE
        }

        if (isShowEnd) {
            setPlayButtonVisible(false)
            // The listener reads the callback and info fields when clicked, so it uses whatever
            // item is bound at that moment rather than at setup.
            mVideoEndView.setSharePanelListener(object : VideoShareView.SharePanelListener {
                override fun onReplayClick() {
                    callback?.onReplayClicked()
                    //下面是为了上报
                    info?.let {
                        it.onFinishPageRelayIconClicked()
                    }
                    // Like the end view's replay listener, this switches the global play mode to
                    // Manual.
                    AutoPlayController.mPlayMode = AutoPlayController.PlayMode.Manual
                }

                override fun onContinuousPlayChanged(isOpen: Boolean) {
                    info?.onClickedContinuousPlayBtn(isOpen)
                }

                override fun onCommentClick() {
                    info?.onFinishPageCommentClicked()
                }

                override fun onWxClick() {
                    info?.onFinishPageWeChatShareIconClicked()
                }

                override fun onCircleClick() {
                    info?.onFinishPageWeChatCircleShareIconClicked()
                }

                override fun onQqClick() {
                    info?.onFinishPageQQShareIconClicked()
                }

            })
            initFinishPageShare(info)
            mVideoEndView.show(showAni)
        }

    }

    /**
     * Returns early inside the async detail. Otherwise it shows the play-next layout even when the
     * network check below then blocks autoplay.
     */
    fun tryToScrollAndPlayNext(immediately: Boolean) {
        if (PlayerHolder.getPlayer().isInAsyncDetail()) {
            AppLogger.d(PlayerLogTag.TAG, { "[tryToScrollAndPlayNext] is in Async Detail return" })
            return
        }
        showPlayNextLayout(true)
        val isWifi = NetworkUtils.isWifi(getContext())
        AppLogger.d(PlayerLogTag.TAG, { "[tryToScrollAndPlayNext] immediately = $immediately isWifi = " +
                "$isWifi netWorkTip = ${AutoPlayController.mMobileNetWorkTipShow}" })

        // Wi-Fi, or a mobile network the user has already accepted in showNetworkTip, is required
        // before anything is played.
        if (isWifi || AutoPlayController.mMobileNetWorkTipShow) {
            //wifi或者在流量环境下点击了弹框继续播放的时候才会播放下一个
            if (immediately) {
                callback?.onPlayNext()
            } else {
                // The callback gets an index and plays the next video only if the player still
                // plays that index, this view still holds it, continuous play is on and the app is
                // in the foreground. Example: a countdown started at position 5 on a view since
                // rebound to 9 does nothing.
                mVideoEndView.startCountDown(position, DEFAULT_FLAG) { index ->
                    val playIndex: Int = PlayerHolder.getPlayer().getPlayIndex()
                    val isStillPlayIndex = playIndex == index
                    val isNotRecycle = position == index
                    AppLogger.d(PlayerLogTag.TAG, { "[tryToScrollAndPlayNext] count down finish play open = ${ShortVideoConfig.mContinuousPlayIsOpen} , is foreground = ${RuntimeContext.sIsForeground}  isStillPlayIndex = $isStillPlayIndex isNotRecycle = $isNotRecycle" })
                    if (isStillPlayIndex && isNotRecycle && ShortVideoConfig.mContinuousPlayIsOpen && RuntimeContext.sIsForeground) {
                        callback?.onPlayNext()
                    }
                }
            }
        }
    }

    /**
     * Both report methods drop the event when no info is bound.
     */
    override fun reportAction(id: String) {
        AppLogger.d(PlayerLogTag.TAG, { "onHiidoReport $id" })
        info?.let {
            it.onCommonReportById(id)
        }
    }

    override fun reportLikeAction(id: String) {
        AppLogger.d(PlayerLogTag.TAG, { "onLikeReport $id" })
        info?.let {
            it.onLikeReportById(id)
        }
    }

    /**
     * For interactive videos the current choice's video info is shared when the repository has
     * one; otherwise the element passed in is used.
     */
    private fun initFinishPageShare(element: ShortVideoInfo?) {
        var info: ShortVideoInfo? = element
        if (element?.isInteractVideo_2 == true) {
            val currentChooseInteractVideo = InteractVideoRepository.getCurrentChoice(element)
            currentChooseInteractVideo?.videoInfo?.let {
                info = it
            }
        }
        // pid and thumb come from the bound item (this.info), not from the chosen interactive
        // video.
        val ext = ReportInfoExt(ViewReportHelper.getPageName(this), ViewReportHelper.getSourceName(this), ParseUtils.safeParseLong(this.info?.pid), this.info?.thumb)
        // On share success the event is reported with null pos or isFullVisible turned into empty
        // strings, then the callback is notified.
        mVideoEndView.setShareInfo(info) {
            info?.let { vi ->
                vi.onFinishPageShareSuccess(ext.pos ?: "", ext.isFullVisible ?: "")
            }
            callback?.onShareSucceeded()
        }
    }

    /**
     * Copies the item's fields into an AsyncVideoRequest and sets sid, ssid, thumb, desc and name
     * after construction. info must be non-null: the !! throws NullPointerException otherwise.
     */
    private fun buildAsyncVideoInfo(info: ShortVideoInfo?): AsyncVideoRequest {
        val asyncBaseInfo = AsyncVideoInfo(
                info!!.resUrl,
                info.uid,
                2,
                info.pid,
                info.name,
                2,
                null,
                0,
                "",
                info.living.toString(),
                null
        )

        val videoItem = AsyncVideoRequest(asyncBaseInfo)
        videoItem.sid = info.sid
        videoItem.ssid = info.ssid
        videoItem.thumb = info.thumb
        videoItem.desc = info.desc
        videoItem.name = info.name
        return videoItem
    }

    /**
     * Holds its layout so it can read callback, info and position when clicked.
     */
    private class PlayButtonClickListener(private val layout: VideoMiddleLayout): View.OnClickListener {
        private var lastClickTime: Long = 0

        override fun onClick(view: View?) {
            Satellite.trackView(view, null)
            Log.d("ViewPlugin", "onclick sate!")
            // Clicks closer than 250 ms to the previous click are ignored. Since lastClickTime
            // updates even on ignored clicks, taps at 0, 200 and 400 ms act only once.
            if (System.currentTimeMillis() - lastClickTime < 250) {
                Log.d("ViewPlugin", "click abort!")
            } else {
                AppLogger.d(PlayerLogTag.CLICK_TAG, { "VideoPlayButtonClick isActive = ${layout.isActive()} state = ${PlayerHolder.getPlayer().getPlayState()} position = ${layout.position}" })
                // Inactive item: always request play. Active item: state 4 asks the callback to
                // stop, states 2 and 8 pause the player directly, and any other state asks to
                // play.
                if (layout.isActive()) {
                    val state = PlayerHolder.getPlayer().getPlayState()
                    if (state == 4) {
                        layout.callback?.onPlayRequested(false)
                        layout.info?.let {
                            it.onPlayIconClicked()
                        }
                    } else if (state != 2 && state != 8) {
                        layout.callback?.onPlayRequested(true)
                        layout.info?.let {
                            it.onPlayIconClicked()
                        }
                    } else {
                        // This pause goes straight to the shared player, so the callback is not
                        // told about it.
                        PlayerHolder.pause()
                        layout.info?.let {
                            it.onPauseIconClicked()
                        }
                    }
                } else {
                    layout.callback?.onPlayRequested(true)
                    layout.info?.let {
                        it.onPlayIconClicked()
                    }
                }
            }
            lastClickTime = System.currentTimeMillis()
        }
    }

    /**
     * The retry control uses the same 250 ms debounce with its own timestamp. It only requests
     * playback; the error layer stays until showLoading or hideErrorLayout runs.
     */
    private fun initClickListeners() {
        playButton?.setOnClickListener(PlayButtonClickListener(this@VideoMiddleLayout))
        errorRefresh?.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime: Long = 0

            override fun onClick(view: View?) {
                Satellite.trackView(view, null)
                Log.d("ViewPlugin", "onclick sate!")
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else {
                    callback?.onPlayRequested(true)
                }
                lastClickTime = System.currentTimeMillis()
            }
        })
    }

    /**
     * These setters forward to the end view, so calling one forces its lazy lookup.
     */
    fun setOnVideoAnsClick(l: ChoiceQuesView.OnVideoAnsClickListener) {
        mVideoEndView.setOnVideoAnsClick(l)
    }

    fun setRetryLastListener(l: VideoEndView.RetryLastListener) {
        mVideoEndView.setRetryLastListener(l)
    }

    fun setOnShowSubscribeHint(l: VideoEndView.SubscribeHintListener) {
        mVideoEndView.setOnShowSubscribeHint(l)
    }


    /**
     * Created on the first lookup; clearViewCache empties it but keeps the map.
     */
    private var viewCache: HashMap<Int, View?>? = null

    fun findCachedViewById(resId: Int): View? {
        viewCache = viewCache ?: HashMap()
        val temp = viewCache?.get(resId)
        // A lookup that found nothing is stored as null and fails this check, so a missing id is
        // searched again on every call.
        if (temp == null) {
            val view = findViewById<View>(resId)
            viewCache?.put(resId, view)
            return view
        }
        return temp
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

}
