/*
 * Hosts a comment guide view supplied by the async video service and keeps it informed through one
 * shared CommentGuideParam pushed into a LiveData. initVideoData fills the resource, series,
 * option and page fields, then builds the guide right away and again whenever the service's guide
 * LiveData emits; addCommentContainer attaches the view at most once. Active state, page id and
 * visibility changes each mutate that same param object and re-post it. While the layout is
 * active, player state is forwarded to the service, and clicks on the guide reach the registered
 * CommentCallback.
 */
package com.yy.yylite.asyncvideo.videopanel

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

import com.yy.appbase.comment.CallBackParam
import com.yy.appbase.comment.CommentGuideAttrs
import com.yy.appbase.comment.CommentGuideParam
import com.yy.appbase.comment.ICommentGuideCallBack
import com.yy.appbase.ui.widget.ICommentGuide
import com.yy.appbase.util.LiveDataUtils
import com.yy.router.ServiceRouter
import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.ShortVideoInfo
import com.yy.yylite.player.PlayerHolder

import tv.athena.klog.api.KLog

class VideoCommentLayout : FrameLayout {

    companion object {
        const val TAG = "VideoCommentLayout"
    }

    private var videoInfo: ShortVideoInfo? = null
    private var commentGuide: ICommentGuide? = null
    private var commentAdded = false
    private var commentContainer: ViewGroup? = null
    private var callBack: CommentCallback? = null
    /**
     * Gates the player-state forwarding set up in initBizData.
     */
    private var active = false

    fun isActive() = active

    /**
     * Acts only on a real change: republishes the params and writes -1 into the service's play
     * state LiveData whenever the flag flips in either direction.
     */
    fun setActive(active: Boolean) {
        if (this.active != active) {
            this.active = active
            bizParams.mActive = active
            bizParamsLiveData.value = bizParams
            ServiceRouter.instance.getAsyncVideoExtService()?.getVideoPlayStateLiveData()?.value = -1
        }
    }

    private val guideParams: CommentGuideAttrs =
        CommentGuideAttrs()
    /**
     * One mutable instance reused for every update, so each post hands observers the same object
     * with its latest fields.
     */
    private var bizParams =
        CommentGuideParam()
    /**
     * Passed to createCommentGuide; updates use setValue, which LiveData requires on the main
     * thread.
     */
    private val bizParamsLiveData = MutableLiveData<CommentGuideParam>()

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * isChannel lands on guideParams, which is handed to createCommentGuide when the container is
     * first built.
     */
    fun initBizData(isChannel: Boolean = false, lifecycleOwner: LifecycleOwner? = null) {
        guideParams.isChannel = isChannel
        PlayerHolder.getPlayerViewModel().getStateLiveData().let {
            // Forward the player state to the async video service while this layout is active
            LiveDataUtils.observe(it, lifecycleOwner, this) { state ->
                if (isActive()) {
                    ServiceRouter.instance.getAsyncVideoExtService()?.getVideoPlayStateLiveData()?.value = state
                }
            }
        }
    }

    fun resetPageId(pageId: String) {
        // TextUtils.equals treats two nulls as equal; an unchanged id posts nothing.
        if (!TextUtils.equals(bizParams.mPageId, pageId)) {
            KLog.d(TAG) { "resetPageId: pageId=$pageId" }
            bizParams.mPageId = pageId
            bizParamsLiveData.value = bizParams
        }
    }

    fun initVideoData(
        videoInfo: ShortVideoInfo?,
        pageId: String,
        lifecycleOwner: LifecycleOwner? = null
    ) {
        // A null video keeps the earlier fields and builds no guide.
        if (videoInfo == null) {
            return
        }
        this.videoInfo = videoInfo
        bizParams.resId = videoInfo.pid
        bizParams.seriesId = videoInfo.seriesId.toLong()
        bizParams.optionId = videoInfo.optionId.toLong()
        bizParams.mPageId = pageId
        bizParamsLiveData.value = bizParams

        KLog.d(TAG) { "initVideoData: mBizParams=${bizParams}" }

        // Reads the current guide first so one already available is used at once; the observer
        // covers a guide that arrives later.
        commentGuide = ServiceRouter.getAsyncVideoExtService()?.commentGuideLiveData?.value

        ServiceRouter.getAsyncVideoExtService()?.commentGuideLiveData?.let {
            LiveDataUtils.observe(it, lifecycleOwner, this) { guide ->
                KLog.d(TAG) { "initVideoData: getCommentGuide:" }
                commentGuide = guide
                addCommentContainer()
            }
        }
        // Repeat calls are harmless: once commentAdded is true, later guide emissions are stored
        // but never rebuild the view.
        addCommentContainer()
    }

    private fun addCommentContainer() {
        if (!commentAdded && commentGuide != null) {
            // If creation yields null, return without setting commentAdded so a later guide
            // emission can retry.
            val commentContainer = commentGuide?.createCommentGuide(guideParams, bizParamsLiveData, object : ICommentGuideCallBack {
                override fun onCommentClicked(callBackParam: CallBackParam) {
                    KLog.d(TAG) { "onCommentClicked: $callBackParam" }
                    this@VideoCommentLayout.callBack?.onCommentClicked(callBackParam.commentId)
                }
            }) ?: return

            KLog.d(TAG) { "addCommentContainer: createCommentGuide" }
            this.commentContainer = commentContainer
            addView(commentContainer, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
            commentAdded = true
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Forces the layout visible after inflation and syncs mGuideVisibility to match.
        visibility = View.VISIBLE
        bizParams.mGuideVisibility = View.VISIBLE
        bizParamsLiveData.value = bizParams
    }

    fun showComment() {
        // Comparing against the current visibility keeps repeated show or hide calls from
        // re-posting the params.
        if (visibility != View.VISIBLE) {
            KLog.d(TAG) { "showComment:" }
            visibility = View.VISIBLE
            bizParams.mGuideVisibility = View.VISIBLE
            bizParamsLiveData.value = bizParams
        }
    }

    fun hideComment() {
        if (visibility != View.GONE) {
            KLog.d(TAG) { "hideComment:" }
            visibility = View.GONE
            bizParams.mGuideVisibility = View.GONE
            bizParamsLiveData.value = bizParams
        }
    }

    /**
     * Only one callback is held; a new one replaces the old, and clicks before any registration
     * are dropped.
     */
    fun setCallBack(callback: CommentCallback) {
        this.callBack = callback
    }

    interface CommentCallback {
        fun onCommentClicked(comment: Long)
    }
}
