/*
 * Fills the strip under a feed video card from one ShortVideoInfo: the uploader's avatar and name,
 * an anchor tag, a live badge, a subscribe button, and the like, comment and share controls.
 * bindVideo stores the item, the anchor view used for subscribe reports and a lifecycle owner. It
 * then wires share clicks, like state, name and subscribe, the live tag and the comment count, in
 * that order. Click handlers read the stored fields when they fire, so rebinding a recycled view
 * points them at the new item. The like and subscribe presenters are created once per layout and
 * reused, while the comment-count observer is replaced on every bind.
 */
package com.yy.yylite.module.homepage.ui.viewitem.video

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import androidx.recyclerview.widget.RecyclerView
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import com.yy.lite.bizapiwrapper.appbase.data.live.JoinChannelData
import com.yy.router.RouterServiceManager
import com.yy.appbase.hiido.ReportInfoExt
import com.yy.appbase.like.VideoLikeRepository
import com.yy.appbase.like.VideoLikePresenter
import com.yy.lite.bizapiwrapper.appbase.live.event.UnLoginSubscribePendingEvent
import com.yy.appbase.login.LoginState
import com.yy.appbase.subscribe.shortvideolist.VideoListSubscribePresenter
import com.yy.appbase.subscribe.shortvideolist.VideoListSubscribeRepository
import com.yy.appbase.util.ShareCheck
import com.yy.base.imageloader.ImageLoader
import com.yy.base.image.CircleImageView
import com.yy.base.logger.AppLogger
import com.yy.base.share.SharePlatform
import com.yy.base.utils.TimeFormatUtils
import com.yy.base.utils.NumberUtils
import com.yy.framework.core.Notification2
import com.yy.framework.core.NotificationCenter
import com.yy.lite.bizapiwrapper.appbase.ui.FaceHelperFactory
import com.yy.lite.bizapiwrapper.live.msg.LiveNotificationDef
import com.yy.router.ServiceRouter
import com.yy.yylite.R
import com.yy.yylite.ViewReportHelper
import com.yy.yylite.asyncvideo.AsyncVideoRequest
import com.yy.yylite.asyncvideo.interactvideo.model.InteractVideoRepository
import com.yy.yylite.asyncvideo.interactvideo.view.SubscribeHintView
import com.yy.lite.bizapiwrapper.yylite.asyncvideo.msg.AsyncVideoInfo
import com.yy.yylite.asyncvideo.ui.LikeImageController
import com.yy.yylite.asyncvideo.videoshare.VideoShareViewModel
import com.yy.yylite.asyncvideo.videoshare.panel.VideoShareReporter
import com.yy.yylite.baseapi.util.NumberFormatter
import com.yy.yylite.module.homepage.BaseEnvModel
import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.ShortVideoInfo
import com.yy.yylite.module.homepage.ui.implviewholder.SubscribeButtonHelper
import com.yy.yylite.module.homepage.ui.implviewholder.SubscribeStateHelper
import com.yy.yylite.module.homepage.utils.onAnchorIconClicked
import com.yy.yylite.module.homepage.utils.onCommonReportById
import com.yy.yylite.module.homepage.utils.onHadSubscribeIconClicked
import com.yy.yylite.module.homepage.utils.onLikeNormalClicked
import com.yy.yylite.module.homepage.utils.onLikePressedClicked
import com.yy.yylite.module.homepage.utils.onLikeReportById
import com.yy.yylite.module.homepage.utils.onNotSubscribeIconClicked
import com.yy.yylite.module.homepage.utils.onQuickShareWXClick
import com.yy.yylite.module.homepage.utils.onShareIconClicked
import com.yy.yylite.module.homepage.utils.onShareIconClicked2
import com.yy.yylite.module.homepage.utils.onShareIconShowMenu
import com.yy.yylite.module.homepage.utils.onShareSuccess

import satellite.yy.com.Satellite

/**
 * Acts as the share panel's VideoShareReporter, so reports from the panel go through reportAction
 * and reportLikeAction against whatever video is bound when they fire.
 */
class VideoBottomBlankLayout : RelativeLayout, VideoShareReporter {

    private var portraitView: CircleImageView? = null
    private var titleLayout: LinearLayout? = null
    private var titleText: TextView? = null
    private var liveTagView: View? = null
    private var anchorTagNameText: TextView? = null
    private var anchorTagIconView: ImageView? = null
    private var subscribeButtonText: TextView? = null
    private var subscribeAddIcon: View? = null
    private var subscribeButtonView: View? = null
    private var shareWechatView: ImageView? = null
    private var likeCountText: TextView? = null
    private var likeContainer: View? = null
    /**
     * Non-null because every constructor assigns it from the inflated layout before building
     * likeAnimator around it.
     */
    private val likeImageView: ImageView
    private val likeAnimator: LikeImageController
    private var commentIcon: ImageView? = null
    private var commentCountText: TextView? = null
    private var commentContainer: LinearLayout? = null
    private var shareView: ImageView? = null
    private var subscribeHintView: SubscribeHintView? = null
    /**
     * The bound item, null until bindVideo runs; most binders and all report methods do nothing
     * while it is null.
     */
    private var videoInfo: ShortVideoInfo? = null
    /**
     * Passed to the subscribe report helpers; while it is null those reports are skipped but the
     * subscribe call still happens.
     */
    private var subscribeAnchorView: View? = null
    /**
     * Scope for observing live comment counts; with no owner only the count stored on the item is
     * shown.
     */
    private var lifecycleOwner: LifecycleOwner? = null
    /**
     * Removes the observer registered by the previous bindComments; it is run and cleared at the
     * start of the next one.
     */
    private var commentCountUnbind: (() -> Unit)? = null
    /**
     * Created on the first bindLike and kept; later binds only reattach likeListener through
     * setView.
     */
    private var likeManager: VideoLikePresenter? = null
    private var likeListener: VideoLikePresenter.VideoLikeView? = null
    /**
     * Fetched from the shared instance on the first share click, not at construction.
     */
    private val videoShareViewModel: VideoShareViewModel by lazy { VideoShareViewModel.getInstance() }
    /**
     * Built and started once with subscribeView, on the first bindSubscribe that has a video.
     */
    private var subscribePresenter: VideoListSubscribePresenter? = null
    private var subscribeView: VideoListSubscribePresenter.VideoListSubscribeView? = null
    private var subscribeStateHelper: SubscribeStateHelper? = null
    private var subscribeButtonHelper: SubscribeButtonHelper? = null

    /**
     * Read each time showLike runs; the value 2 hides the like views, so set it before bindVideo
     * for the first display to be correct.
     */
    private var feedPosition = 0

    /**
     * The three constructors share the same body; a change to the inflated layout or to the views
     * looked up must be made in all of them.
     */
    constructor(context: Context?) : super(context) {
        LayoutInflater.from(getContext()).inflate(R.layout.video_item_bottom_blank_layout, this, true)
        portraitView = findViewById(R.id.live_room_portrait_1)
        titleLayout = findViewById(R.id.mTitleLayout)
        titleText = findViewById(R.id.living_common_title)
        liveTagView = findViewById(R.id.mLiveTag)
        anchorTagNameText = findViewById(R.id.anchor_tag_name)
        anchorTagIconView = findViewById(R.id.anchor_tag_icon)
        subscribeButtonText = findViewById(R.id.living_guess_you_like_subscribe_btn)
        subscribeAddIcon = findViewById(R.id.subscribeBtnAddIcon)
        subscribeButtonView = findViewById(R.id.mLiteVideoSubscribeBtn)
        shareWechatView = findViewById(R.id.mQuickShareWX)
        likeCountText = findViewById(R.id.mQuickLike)
        likeImageView = findViewById(R.id.mQuickLikeImg)
        likeContainer = findViewById(R.id.mQuickLikeContainer)
        likeAnimator = LikeImageController(likeImageView)
        commentIcon = findViewById(R.id.imgComment)
        commentCountText = findViewById(R.id.tvCommentCount)
        commentContainer = findViewById(R.id.llCommentContainer)
        shareView = findViewById(R.id.mShareView)
        // Wraps the hint container from the inflated layout; it is shown on a logged-in subscribe
        // and rebound in refreshSubscribeHint.
        subscribeHintView = SubscribeHintView(findViewById(R.id.mLiteVideoBottomSubscribeHint))
        // The like icon starts in its normal state before any data is bound.
        ImageLoader.loadImage(likeImageView, R.drawable.ic_like_normal)
        subscribeStateHelper = SubscribeStateHelper(this)
        subscribeButtonHelper = SubscribeButtonHelper()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.video_item_bottom_blank_layout, this, true)
        portraitView = findViewById(R.id.live_room_portrait_1)
        titleLayout = findViewById(R.id.mTitleLayout)
        titleText = findViewById(R.id.living_common_title)
        liveTagView = findViewById(R.id.mLiveTag)
        anchorTagNameText = findViewById(R.id.anchor_tag_name)
        anchorTagIconView = findViewById(R.id.anchor_tag_icon)
        subscribeButtonText = findViewById(R.id.living_guess_you_like_subscribe_btn)
        subscribeAddIcon = findViewById(R.id.subscribeBtnAddIcon)
        subscribeButtonView = findViewById(R.id.mLiteVideoSubscribeBtn)
        shareWechatView = findViewById(R.id.mQuickShareWX)
        likeCountText = findViewById(R.id.mQuickLike)
        likeImageView = findViewById(R.id.mQuickLikeImg)
        likeContainer = findViewById(R.id.mQuickLikeContainer)
        likeAnimator = LikeImageController(likeImageView)
        commentIcon = findViewById(R.id.imgComment)
        commentCountText = findViewById(R.id.tvCommentCount)
        commentContainer = findViewById(R.id.llCommentContainer)
        shareView = findViewById(R.id.mShareView)
        subscribeHintView = SubscribeHintView(findViewById(R.id.mLiteVideoBottomSubscribeHint))
        ImageLoader.loadImage(likeImageView, R.drawable.ic_like_normal)
        subscribeStateHelper = SubscribeStateHelper(this)
        subscribeButtonHelper = SubscribeButtonHelper()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(getContext()).inflate(R.layout.video_item_bottom_blank_layout, this, true)
        portraitView = findViewById(R.id.live_room_portrait_1)
        titleLayout = findViewById(R.id.mTitleLayout)
        titleText = findViewById(R.id.living_common_title)
        liveTagView = findViewById(R.id.mLiveTag)
        anchorTagNameText = findViewById(R.id.anchor_tag_name)
        anchorTagIconView = findViewById(R.id.anchor_tag_icon)
        subscribeButtonText = findViewById(R.id.living_guess_you_like_subscribe_btn)
        subscribeAddIcon = findViewById(R.id.subscribeBtnAddIcon)
        subscribeButtonView = findViewById(R.id.mLiteVideoSubscribeBtn)
        shareWechatView = findViewById(R.id.mQuickShareWX)
        likeCountText = findViewById(R.id.mQuickLike)
        likeImageView = findViewById(R.id.mQuickLikeImg)
        likeContainer = findViewById(R.id.mQuickLikeContainer)
        likeAnimator = LikeImageController(likeImageView)
        commentIcon = findViewById(R.id.imgComment)
        commentCountText = findViewById(R.id.tvCommentCount)
        commentContainer = findViewById(R.id.llCommentContainer)
        shareView = findViewById(R.id.mShareView)
        subscribeHintView = SubscribeHintView(findViewById(R.id.mLiteVideoBottomSubscribeHint))
        ImageLoader.loadImage(likeImageView, R.drawable.ic_like_normal)
        subscribeStateHelper = SubscribeStateHelper(this)
        subscribeButtonHelper = SubscribeButtonHelper()
    }

    /**
     * Call once per item, for example on each adapter bind. Passing a null info clears videoInfo,
     * so later clicks and reports do nothing, but views keep their old text.
     */
    fun bindVideo(info: ShortVideoInfo?, subscribeAnchor: View?, owner: LifecycleOwner?) {
        videoInfo = info
        subscribeAnchorView = subscribeAnchor
        lifecycleOwner = owner
        bindShareClicks()
        bindLike(videoInfo, context)
        bindBasicInfo()
        bindLiveTag()
        bindComments()
    }

    /**
     * Only affects later showLike calls; already shown like views keep their visibility until the
     * next bind or like update.
     */
    fun setFeedPositionValue(position: Int) {
        feedPosition = position
    }

    /**
     * Updates the state helper, then hands the button helper an anchor view: the subscribe button
     * container if it exists and is visible, otherwise the time tag. For example, once
     * refreshTimeTag has made the container INVISIBLE, the time tag is passed.
     */
    fun updateSubscribeState(isSub: Boolean, data: ShortVideoInfo?) {
        subscribeStateHelper?.updateState(isSub, data)
        subscribeButtonHelper?.let {
            val lLayout: LinearLayout? = findViewById(R.id.mLiteVideoSubscribeBtnContainer)
            val time: View? = if(lLayout != null && lLayout.visibility == View.VISIBLE) { findViewById<LinearLayout>(R.id.mLiteVideoSubscribeBtnContainer) } else { findViewById<TextView>(R.id.mTimeTag) }
            it.updateButton(isSub, titleLayout, time)
        }
    }

    /**
     * Swaps the subscribe button container for the time tag. INVISIBLE keeps the container's space
     * so the row does not shift, and the time text is only filled when a video is bound.
     */
    fun refreshTimeTag() {
        val lLayout: LinearLayout? = findViewById(R.id.mLiteVideoSubscribeBtnContainer)
        lLayout?.visibility = INVISIBLE
        val textView: TextView? = findViewById(R.id.mTimeTag)
        textView?.run {
            if (visibility != View.VISIBLE) {
                visibility = View.VISIBLE
            }
        }
        videoInfo?.run {
            val time: TextView? = findViewById(R.id.mTimeTag)
            time?.setText(TimeFormatUtils.formatUpdateTime(updatetime))
        }
    }

    /**
     * Each listener keeps its own lastClickTime and updates it even on rejected taps. Taps at 0,
     * 200 and 400 ms therefore run only the first one, because each later tap is measured against
     * the one just before it.
     */
    private fun bindShareClicks() {
        shareView?.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime = 0L

            override fun onClick(v: View?) {
                Satellite.trackView(v, null)
                Log.d("ViewPlugin", "onclick sate!")
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else {
                    // For an interactive video this is the currently chosen branch, while
                    // currentVideoInfo stays the bound item that receives the success report.
                    val targetVideoInfo = resolveVideoInfo()
                    videoInfo?.let { currentVideoInfo ->
                        val videoInfo = videoInfo
                        // The local videoInfo shadows the field and supplies the pid, parsed
                        // safely to a Long, and the thumbnail for the report.
                        val reportExt = ReportInfoExt(ViewReportHelper.getPageName(this@VideoBottomBlankLayout),
                                ViewReportHelper.getSourceName(this@VideoBottomBlankLayout), NumberUtils.safeParseLong(videoInfo?.pid), videoInfo?.thumb)
                        // The subscribed flag defaults to false, and the fourth argument is true
                        // unless the bound item's moduleType is 2030.
                        videoShareViewModel.showVideoSharePanel(
                                targetVideoInfo,
                                currentVideoInfo,
                                videoInfo?.isSubscribed ?: false,
                                videoInfo == null || videoInfo.moduleType != 2030,
                                { platform ->
                                    currentVideoInfo.onShareSuccess(ViewReportHelper.getPageName(this@VideoBottomBlankLayout),
                                            ViewReportHelper.getSourceName(this@VideoBottomBlankLayout), platform)
                                },
                                reportExt,
                                videoShareReporter = this@VideoBottomBlankLayout)
                    }
                    // These three report helpers run after the panel request and only when a video
                    // is bound.
                    videoInfo?.run {
                        onShareIconClicked()
                        onShareIconClicked2()
                        onShareIconShowMenu()
                    }
                }
                lastClickTime = System.currentTimeMillis()
            }
        })
        // WeChat quick share reports the tap first, then shares straight to that platform without
        // opening the panel.
        shareWechatView?.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime = 0L

            override fun onClick(v: View?) {
                Satellite.trackView(v, null)
                Log.d("ViewPlugin", "onclick sate!")
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else {
                    videoInfo?.onQuickShareWXClick()
                    shareVideo(SharePlatform.Wechat)
                }
                lastClickTime = System.currentTimeMillis()
            }
        })
    }

    /**
     * Returns null when unbound. For an interactive video it returns the current choice's video,
     * falling back to the bound item when there is no choice or the choice carries no video.
     */
    private fun resolveVideoInfo(): ShortVideoInfo? {
        val info = videoInfo ?: return null
        if (info.isInteractVideo_2) {
            val choiceData = InteractVideoRepository.getCurrentChoice(info)
            return choiceData?.videoInfo ?: info
        }
        return info
    }

    /**
     * Does nothing unless ShareCheck.canShare() allows it or a video is bound. Here the success
     * report goes to the resolved video, whereas the panel path reports on the bound item.
     */
    private fun shareVideo(platform: SharePlatform) {
        if (ShareCheck.canShare()) {
            AppLogger.info("VideoBottomBlankLayout") {
                "onShareClick ${platform.name}"
            }
            val info = resolveVideoInfo() ?: return
            videoShareViewModel?.sharePlatform(platform,
                    info,
                    onShareClick = { plat -> info.onShareSuccess(ViewReportHelper.getPageName(this), ViewReportHelper.getSourceName(this), plat) })
        }
    }

    /**
     * The !! throws on null, so callers must pass a bound item; the one caller here returns early
     * when videoInfo is null. The living value is passed as its string form, and the fields set in
     * apply copy the item's ids and texts onto the request.
     */
    private fun toAsyncVideo(item: ShortVideoInfo?): AsyncVideoRequest {
        val info = item!!
        return AsyncVideoRequest(AsyncVideoInfo(info.resUrl, info.uid, 2, info.pid, info.name, 2, null, 0, "", info.living.toString(), null)).apply {
            sid = info.sid
            ssid = info.ssid
            thumb = info.thumb
            desc = info.desc
            name = info.name
            pid = info.pid
        }
    }

    /**
     * Logs every id, but the report reaches the item only while a video is bound.
     */
    override fun reportAction(id: String) {
        AppLogger.info("VideoBottomBlankLayout") {
            "onHiidoReport $id"
        }
        videoInfo?.onCommonReportById(id)
    }

    override fun reportLikeAction(id: String) {
        AppLogger.info("VideoBottomBlankLayout") {
            "onLikeReport $id"
        }
        videoInfo?.onLikeReportById(id)
    }

    /**
     * Names longer than 8 characters show their first 7 plus "...", so a 12-character name shows 7
     * characters, while exactly 8 shows in full. A null or empty name falls back to a fixed text.
     * Anchor tags longer than 10 show their first 9 plus "...", and an empty tag is cleared and
     * removed from layout.
     */
    private fun bindBasicInfo() {
        videoInfo?.let { data ->
            FaceHelperFactory.loadFace(data.avatar, portraitView, R.drawable.default_portrait_140_140);
            if (!TextUtils.isEmpty(data.name)) {
                if (data.name.length > 8) {
                    titleText?.text = "${data.name.substring(0, 7)}..."
                } else {
                    titleText?.text = data.name
                }
            } else {
                titleText?.text = "好看的视频"
            }
            if (data.anchorTagName != null && data.anchorTagName.isNotEmpty()) {
                anchorTagNameText?.visibility = View.VISIBLE
                if (data.anchorTagName.length > 10) {
                    anchorTagNameText?.text = "${data.anchorTagName.substring(0, 9)}..."
                } else {
                    anchorTagNameText?.text = data.anchorTagName
                }
            } else {
                anchorTagNameText?.text = ""
                anchorTagNameText?.visibility = View.GONE
            }

            // Runs before the click listeners are set, so the button already reflects the item's
            // stored subscribed flag.
            bindSubscribe(data)

            // Both the avatar and the title enter the room or the user page, but only the avatar
            // also sends the anchor-icon report.
            portraitView?.setOnClickListener(object : View.OnClickListener {
                private var lastClickTime = 0L

                override fun onClick(v: View?) {
                    Satellite.trackView(v, null)
                    Log.d("ViewPlugin", "onclick sate!")
                    if (System.currentTimeMillis() - lastClickTime < 250) {
                        Log.d("ViewPlugin", "click abort!")
                    } else {
                        handleEnterClick(data)
                        data.onAnchorIconClicked()
                    }
                    lastClickTime = System.currentTimeMillis()
                }
            })

            titleText?.setOnClickListener(object : View.OnClickListener {
                private var lastClickTime = 0L

                override fun onClick(v: View?) {
                    Satellite.trackView(v, null)
                    Log.d("ViewPlugin", "onclick sate!")
                    if (System.currentTimeMillis() - lastClickTime < 250) {
                        Log.d("ViewPlugin", "click abort!")
                    } else {
                        handleEnterClick(data)
                    }
                    lastClickTime = System.currentTimeMillis()
                }
            })
        }
    }

    /**
     * The presenter callback is created once and ignores items whose anchorId differs from the
     * bound video's uid. When it matches, it writes the new state into the bound item itself and
     * then redraws the button.
     */
    private fun bindSubscribe(info: ShortVideoInfo) {
        if (subscribeView == null) {
            subscribeView = object : VideoListSubscribePresenter.VideoListSubscribeView {
                override fun showSubscribe(item: VideoListSubscribeRepository.SubscribeItem?) {
                    if (videoInfo?.uid == item?.anchorId) {
                        item?.let { videoInfo?.isSubscribed = it.isSubscribe }
                        updateSubscribeButton(videoInfo?.isSubscribed)
                    }
                }
            }
        }
        if (subscribeView != null && subscribePresenter == null) {
            subscribePresenter = VideoListSubscribePresenter(subscribeView!!)
            subscribePresenter?.start()
        }

        updateSubscribeButton(info.isSubscribed)

        // The handler captures info as bound now, not the field. When logged in it toggles that
        // item's flag and redraws the button at once, without waiting on the subscribe service.
        // The hint is shown only when subscribing.
        subscribeButtonView?.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime = 0L

            override fun onClick(v: View?) {
                Satellite.trackView(v, null)
                Log.d("ViewPlugin", "onclick sate!")
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else if (LoginState.isLoggedIn()) {
                    info.isSubscribed.run {
                        if (!this) {
                            subscribeHintView?.show()
                            RouterServiceManager.subscribeService?.subscribe(info.uid)
                            info.isSubscribed = true
                            updateSubscribeButton(info.isSubscribed)
                            subscribeAnchorView?.let { anchor ->
                                info.onNotSubscribeIconClicked(anchor)
                            }
                        } else {
                            RouterServiceManager.subscribeService?.unSubscribe(info.uid)
                            info.isSubscribed = false
                            updateSubscribeButton(info.isSubscribed)
                            subscribeAnchorView?.let { anchor ->
                                info.onHadSubscribeIconClicked(anchor)
                            }
                        }
                    }
                } else {
                    // When logged out it posts a pending-subscribe event carrying the uid and
                    // still calls subscribe, but leaves the local flag and button unchanged.
                    val uid = info.uid
                    NotificationCenter.getInstance().post(Notification2.obtain(LiveNotificationDef.UNLOGIN_SUBSCRIBE_PENDING, UnLoginSubscribePendingEvent(true, uid)))
                    RouterServiceManager.subscribeService?.subscribe(uid)
                    subscribeAnchorView?.let {
                        info.onNotSubscribeIconClicked(it)
                    }
                }
                lastClickTime = System.currentTimeMillis()
            }
        })
    }

    /**
     * A null state is drawn as not subscribed. The subscribed look greys out the text and hides
     * the add icon, and the other branch restores both and clears any text background.
     */
    private fun updateSubscribeButton(isSubscribe: Boolean?) {
        subscribeButtonText?.let { text ->
            if (isSubscribe == true) {
                text.text = text.resources.getText(R.string.str_top_mic_double_subscribe)
                subscribeAddIcon?.visibility = View.GONE
                subscribeButtonView?.setBackgroundResource(R.drawable.btn_dis_corner)
                text.setTextColor(Color.parseColor("#C0C0C0"))
            } else {
                text.setBackgroundResource(0)
                subscribeAddIcon?.visibility = View.VISIBLE
                subscribeButtonView?.setBackgroundResource(R.drawable.home_focus_bg)
                text.text = text.resources.getText(R.string.str_top_mic_subscribe)
                text.setTextColor(text.resources.getColor(R.color.color_white))
            }
        }
    }

    /**
     * A living value of exactly 1 joins the live room, and any other value opens the uploader's
     * page by uid; a null item does nothing.
     */
    private fun handleEnterClick(data: ShortVideoInfo?) {
        data?.let {
            if (it.living == 1) {
                joinLiveRoom(it)
            } else {
                RouterServiceManager.navigationService?.gotoUserPage(it.uid)
            }
        }
    }

    /**
     * Joins only when both sid and ssid are positive, otherwise the tap has no effect. The tpl
     * value is passed as text, and the item's thumbnail becomes the channel icon.
     */
    private fun joinLiveRoom(data: ShortVideoInfo) {
        if (data.sid > 0 && data.ssid > 0) {
            val channelData: JoinChannelData = JoinChannelData.obtain(data.sid, data.ssid, "living_home_page", data.tpl.toString(), 0, null)
            channelData.uid = data.uid
            channelData.iconUrl = data.thumb
            channelData.isLianMai = false
            channelData.yyLiteTemplate = data.speedTpl
            channelData.mainStreamSizeRatio = data.sizeRatio
            ServiceRouter.getLiveProxy()?.join(channelData)
        }
    }

    /**
     * The avatar is always made visible. The live badge uses INVISIBLE so it keeps its space,
     * while the anchor icon uses GONE, and the icon appears only for non-live items that have a
     * non-empty icon URL.
     */
    private fun bindLiveTag() {
        portraitView?.visibility = View.VISIBLE
        videoInfo?.run {
            var isLiving = false;
            if (living == 1) {//1为正在直播 其它均为未直播
                isLiving = true
            }
            liveTagView?.run {
                if (isLiving) {
                    visibility = View.VISIBLE
                } else {
                    visibility = View.INVISIBLE
                }
            }
            if (!isLiving) {
                if (this?.anchorTagIcon != null && anchorTagIcon.isNotEmpty()) {
                    anchorTagIconView?.visibility = View.VISIBLE
                    ImageLoader.loadImage(anchorTagIconView, this.anchorTagIcon, R.drawable.ic_v_yellow)
                } else {
                    anchorTagIconView?.visibility = View.GONE
                }
            } else {
                anchorTagIconView?.visibility = View.GONE
            }
        }
    }

    /**
     * Passes the item's pid, like flag and count to the shared like repository before the
     * presenter starts.
     */
    private fun bindLike(data: ShortVideoInfo?, context: Context) {
        data?.let { VideoLikeRepository.setLikeEntityIfNeed(data.pid, data.like, data.likeCount) }
        if (likeListener == null) {
            likeListener = object : VideoLikePresenter.VideoLikeView {
                override fun showLike(isLiked: Int, likeCount: Int) {
                    // the like views are hidden at feed position 2
                    if (feedPosition == 2) {
                        likeImageView.visibility = View.INVISIBLE
                        likeCountText?.visibility = View.INVISIBLE
                    } else {
                        likeCountText?.visibility = View.VISIBLE
                        likeImageView.visibility = View.VISIBLE
                        likeCountText?.text = NumberFormatter.format(likeCount.toLong())
                        likeAnimator.setLiked(isLiked != 0)
                    }
                }
            }
        }
        // The first call builds the presenter around the listener. Later calls pass the same
        // listener back, so one presenter serves every item this view shows.
        if (likeManager == null) {
            likeManager = likeListener?.let { VideoLikePresenter(it, BaseEnvModel.getBaseEnv()) }
        } else {
            likeManager?.setView(likeListener)
        }
        data?.let {
            likeManager?.start(it)
            // Shows the item's own like state at once instead of waiting for the presenter. For
            // example like=0 and likeCount=1500 draws the unliked icon and the formatted count,
            // unless feedPosition is 2.
            likeListener?.showLike(it.like, it.likeCount)
            likeContainer?.setOnClickListener(object : View.OnClickListener {
                private var lastClickTime = 0L

                override fun onClick(v: View?) {
                    Satellite.trackView(v, null)
                    Log.d("ViewPlugin", "onclick sate!")
                    if (System.currentTimeMillis() - lastClickTime < 250) {
                        Log.d("ViewPlugin", "click abort!")
                    } else {
                        // The icon is flipped locally first, and the new state picks the report:
                        // becoming liked sends the pressed report, otherwise the normal one. Only
                        // then is the presenter told about the pid.
                        likeAnimator.enableAnimation()
                        likeAnimator.setLiked(!likeAnimator.isLiked())
                        if (likeAnimator.isLiked()) {
                            data.onLikePressedClicked()
                        } else {
                            data.onLikeNormalClicked()
                        }
                        likeManager?.clickLike(data.pid)
                    }
                    lastClickTime = System.currentTimeMillis()
                }
            })
        }
    }

    /**
     * The previous observer is removed first so a recycled view stops receiving counts for its old
     * pid. The item's stored count is shown at once, then live updates replace it, with a null
     * count treated as 0.
     */
    private fun bindComments() {
        commentCountUnbind?.invoke()
        commentCountUnbind = null
        videoInfo?.let { data ->
            setCommentCount(data.commentCount)
            lifecycleOwner?.run {
                val liveData = ServiceRouter.getAsyncVideoExtService()?.getSyncCommentCount(data.pid)
                val observer = Observer<Int?> { count ->
                    setCommentCount(count ?: 0)
                }
                liveData?.observe(this, observer)
                commentCountUnbind = { liveData?.removeObserver(observer) }
            }
        }
    }

    /**
     * Zero or negative counts leave the text empty instead of showing 0.
     */
    private fun setCommentCount(count: Int) {
        if (count > 0) {
            commentCountText?.text = NumberFormatter.format(count.toLong())
        } else {
            commentCountText?.text = ""
        }
    }

    /**
     * Exposes the comment container; this class sets no click listener on it.
     */
    fun getCommentLayout(): ViewGroup? {
        return commentContainer
    }

    /**
     * 点评论区：打开该视频的点播页并滚到评论；未绑定视频时不处理。
     */
    fun onCommentLayoutClick(holder: RecyclerView.ViewHolder) {
        val item = videoInfo ?: return
        // The holder is used only for the logged position.
        AppLogger.info("VideoBottomBlankLayout") { "onCommentLayoutClick position=${holder.adapterPosition} pid=${item.pid}" }
        // Only the info part of the built request is passed to navigation.
        RouterServiceManager.navigationService?.gotoAsyncVideo(toAsyncVideo(item).info, 1, true)
    }

    /**
     * Goes through reportAction, so it is logged always but reported only while a video is bound.
     */
    fun reportMoreClick() {
        reportAction("0037")
    }

    /**
     * Rebinds the hint with the current item, which may be null before bindVideo runs.
     */
    fun refreshSubscribeHint() {
        subscribeHintView?.bind(videoInfo)
    }
}
