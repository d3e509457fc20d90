/*
 * Builds the end-of-playback panel for a short video, with replay, comment, three share targets
 * and a continuous-play switch, all inflated from one layout. Each button gets its own click
 * listener that drops clicks arriving less than 250 ms after the previous one. Surviving clicks go
 * to the share handler created in setupVideoShare and then to the SharePanelListener set by the
 * host. Until setupVideoShare has run, share and toggle actions are skipped, but the host callback
 * still fires. Teenager mode, observed through a LifecycleOwner, hides the comment and share
 * buttons.
 */
package com.yy.yylite.asyncvideo.shortvideo

import android.content.Context
import android.text.SpannableString
import android.util.AttributeSet
import android.util.Log
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.yy.base.share.BasePlatformActionListener
import com.yy.base.share.SharePlatform
import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.ShortVideoInfo
import com.yy.router.RouterServiceManager
import com.yy.yylite.asyncvideo.R
import com.yy.yylite.baseapi.util.setMargin
import kotlinx.android.synthetic.main.layout_short_video_share.view.*
import satellite.yy.com.Satellite

/**
 * 短视频播放结束界面
 */
class VideoShareView : ConstraintLayout {


    /**
     * Created by setupVideoShare and replaced on each call; while it is null, share clicks do
     * nothing and the continuous-play state reads as false.
     */
    private var mPresenter: ShortVideoShareHandler? = null

    /**
     * Host callback for every button; while it is null, clicks still run the handler but report
     * nothing.
     */
    private var mCallBack: SharePanelListener? = null

    /**
     * Result listener handed to each share call; it stays null until setShareListener is called,
     * and null is passed through unchanged.
     */
    private var mShareListener: BasePlatformActionListener? = null

    /**
     * All three constructors do the same setup: inflate the layout into this view, attach one
     * debounced listener per button, set the background and fill the teenager-hide group.
     */
    constructor(context: Context) : super(context) {
        // Inflating with this view as root attaches the children first, so the synthetic view
        // references used below resolve.
        View.inflate(context, R.layout.layout_short_video_share, this)
        mReplayBtn.setOnClickListener(object : View.OnClickListener {

            // Per-listener timestamp that starts at 0, so the first click always passes the 250 ms
            // check.
            private var lastClickTime: Long = 0L
            override fun onClick(view: View?) {
                Satellite.trackView(view, null)
                Log.d("ViewPlugin", "onclick sate!")
                // lastClickTime is reset on every click, including dropped ones, so taps at t,
                // t+200 and t+400 ms fire only the first; the next accepted tap must come at least
                // 250 ms after the last tap.
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else {
                    mCallBack?.onReplayClick()
                }
                lastClickTime = System.currentTimeMillis()
            }
        })
        mShareComment.setOnClickListener(object : View.OnClickListener {

            // Each button keeps its own timestamp, so tapping two different buttons within 250 ms
            // fires both.
            private var lastClickTime: Long = 0L
            override fun onClick(view: View?) {
                Satellite.trackView(view, null)
                Log.d("ViewPlugin", "onclick sate!")
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else {
                    mCallBack?.onCommentClick()
                }
                lastClickTime = System.currentTimeMillis()
            }
        })
        mShareWX.setOnClickListener(object : View.OnClickListener {

            private var lastClickTime: Long = 0L
            override fun onClick(view: View?) {
                Satellite.trackView(view, null)
                Log.d("ViewPlugin", "onclick sate!")
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else {
                    // The share call runs before the host callback; with no handler yet, the share
                    // is skipped but onWxClick still fires.
                    mPresenter?.shareToWx(mShareListener)
                    mCallBack?.onWxClick()
                }
                lastClickTime = System.currentTimeMillis()
            }
        })
        mShareCircle.setOnClickListener(object : View.OnClickListener {

            private var lastClickTime: Long = 0L
            override fun onClick(view: View?) {
                Satellite.trackView(view, null)
                Log.d("ViewPlugin", "onclick sate!")
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else {
                    // Same order as the WX button: the handler's share call first, then the host
                    // callback.
                    mPresenter?.shareToCircle(mShareListener)
                    mCallBack?.onCircleClick()
                }
                lastClickTime = System.currentTimeMillis()
            }
        })
        mShareQQ.setOnClickListener(object : View.OnClickListener {

            private var lastClickTime: Long = 0L
            override fun onClick(view: View?) {
                Satellite.trackView(view, null)
                Log.d("ViewPlugin", "onclick sate!")
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else {
                    mPresenter?.shareToQq(mShareListener)
                    mCallBack?.onQqClick()
                }
                lastClickTime = System.currentTimeMillis()
            }
        })
        mContinuousPlayLayout.setOnClickListener(object : View.OnClickListener {

            private var lastClickTime: Long = 0L
            override fun onClick(view: View?) {
                Satellite.trackView(view, null)
                Log.d("ViewPlugin", "onclick sate!")
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else {
                    // Toggle first, then refresh the checkbox, then report, so both the checkbox
                    // and onContinuousPlayChanged see the post-toggle state; without a handler the
                    // checkbox is cleared and false is reported.
                    mPresenter?.toggleContinuousPlay()
                    onContinuousPlayStateChange()
                    mCallBack?.onContinuousPlayChanged(mPresenter?.isContinuousPlayOpen() == true)
                }
                lastClickTime = System.currentTimeMillis()
            }
        })
        setBackgroundColor(resources.getColor(R.color.video_end_share_bg_color))

        // Sets the Group's members in code, so a single visibility change in updateTeenagerMode
        // hides or shows all four buttons and their labels together.
        video_share_teenager_hide_group.referencedIds = intArrayOf(
            R.id.mShareComment, R.id.share_comment_tv,//评论
            R.id.mShareWX, R.id.share_wx_tv,//微信
            R.id.mShareCircle, R.id.share_wx_circle_tv,//朋友圈
            R.id.mShareQQ, R.id.share_qq_tv //qq
        )

    }

    /**
     * Same setup as the single-argument constructor; this is the constructor used when the view is
     * inflated from XML with attributes.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        View.inflate(context, R.layout.layout_short_video_share, this)
        mReplayBtn.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime: Long = 0L
            override fun onClick(view: View?) {
                Satellite.trackView(view, null)
                Log.d("ViewPlugin", "onclick sate!")
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else {
                    mCallBack?.onReplayClick()
                }
                lastClickTime = System.currentTimeMillis()
            }
        })
        mShareComment.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime: Long = 0L
            override fun onClick(view: View?) {
                Satellite.trackView(view, null)
                Log.d("ViewPlugin", "onclick sate!")
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else {
                    mCallBack?.onCommentClick()
                }
                lastClickTime = System.currentTimeMillis()
            }
        })
        mShareWX.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime: Long = 0L
            override fun onClick(view: View?) {
                Satellite.trackView(view, null)
                Log.d("ViewPlugin", "onclick sate!")
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else {
                    mPresenter?.shareToWx(mShareListener)
                    mCallBack?.onWxClick()
                }
                lastClickTime = System.currentTimeMillis()
            }
        })
        mShareCircle.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime: Long = 0L
            override fun onClick(view: View?) {
                Satellite.trackView(view, null)
                Log.d("ViewPlugin", "onclick sate!")
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else {
                    mPresenter?.shareToCircle(mShareListener)
                    mCallBack?.onCircleClick()
                }
                lastClickTime = System.currentTimeMillis()
            }
        })
        mShareQQ.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime: Long = 0L
            override fun onClick(view: View?) {
                Satellite.trackView(view, null)
                Log.d("ViewPlugin", "onclick sate!")
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else {
                    mPresenter?.shareToQq(mShareListener)
                    mCallBack?.onQqClick()
                }
                lastClickTime = System.currentTimeMillis()
            }
        })
        mContinuousPlayLayout.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime: Long = 0L
            override fun onClick(view: View?) {
                Satellite.trackView(view, null)
                Log.d("ViewPlugin", "onclick sate!")
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else {
                    // Same toggle, refresh and report order as in the first constructor.
                    mPresenter?.toggleContinuousPlay()
                    onContinuousPlayStateChange()
                    mCallBack?.onContinuousPlayChanged(mPresenter?.isContinuousPlayOpen() == true)
                }
                lastClickTime = System.currentTimeMillis()
            }
        })
        setBackgroundColor(resources.getColor(R.color.video_end_share_bg_color))

        video_share_teenager_hide_group.referencedIds = intArrayOf(
            R.id.mShareComment, R.id.share_comment_tv,//评论
            R.id.mShareWX, R.id.share_wx_tv,//微信
            R.id.mShareCircle, R.id.share_wx_circle_tv,//朋友圈
            R.id.mShareQQ, R.id.share_qq_tv //qq
        )
    }

    /**
     * Constructor that takes a default style attribute; its body repeats the same setup, so a
     * change to any listener must be made in all three constructors.
     */
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        View.inflate(context, R.layout.layout_short_video_share, this)
        mReplayBtn.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime: Long = 0L
            override fun onClick(view: View?) {
                Satellite.trackView(view, null)
                Log.d("ViewPlugin", "onclick sate!")
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else {
                    mCallBack?.onReplayClick()
                }
                lastClickTime = System.currentTimeMillis()
            }
        })
        mShareComment.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime: Long = 0L
            override fun onClick(view: View?) {
                Satellite.trackView(view, null)
                Log.d("ViewPlugin", "onclick sate!")
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else {
                    mCallBack?.onCommentClick()
                }
                lastClickTime = System.currentTimeMillis()
            }
        })
        mShareWX.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime: Long = 0L
            override fun onClick(view: View?) {
                Satellite.trackView(view, null)
                Log.d("ViewPlugin", "onclick sate!")
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else {
                    mPresenter?.shareToWx(mShareListener)
                    mCallBack?.onWxClick()
                }
                lastClickTime = System.currentTimeMillis()
            }
        })
        mShareCircle.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime: Long = 0L
            override fun onClick(view: View?) {
                Satellite.trackView(view, null)
                Log.d("ViewPlugin", "onclick sate!")
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else {
                    mPresenter?.shareToCircle(mShareListener)
                    mCallBack?.onCircleClick()
                }
                lastClickTime = System.currentTimeMillis()
            }
        })
        mShareQQ.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime: Long = 0L
            override fun onClick(view: View?) {
                Satellite.trackView(view, null)
                Log.d("ViewPlugin", "onclick sate!")
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else {
                    mPresenter?.shareToQq(mShareListener)
                    mCallBack?.onQqClick()
                }
                lastClickTime = System.currentTimeMillis()
            }
        })
        mContinuousPlayLayout.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime: Long = 0L
            override fun onClick(view: View?) {
                Satellite.trackView(view, null)
                Log.d("ViewPlugin", "onclick sate!")
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else {
                    mPresenter?.toggleContinuousPlay()
                    onContinuousPlayStateChange()
                    mCallBack?.onContinuousPlayChanged(mPresenter?.isContinuousPlayOpen() == true)
                }
                lastClickTime = System.currentTimeMillis()
            }
        })
        setBackgroundColor(resources.getColor(R.color.video_end_share_bg_color))

        video_share_teenager_hide_group.referencedIds = intArrayOf(
            R.id.mShareComment, R.id.share_comment_tv,//评论
            R.id.mShareWX, R.id.share_wx_tv,//微信
            R.id.mShareCircle, R.id.share_wx_circle_tv,//朋友圈
            R.id.mShareQQ, R.id.share_qq_tv //qq
        )
    }

    private var lifecycleOwner: LifecycleOwner? = null

    /**
     * Does nothing when the owner is null. Each call registers another observer, and LiveData
     * removes it when the owner is destroyed; the latest value is delivered once the owner becomes
     * active.
     */
    fun setUpLifeCycleOwner(lifecycleOwner: LifecycleOwner?) {
        lifecycleOwner?.run {
            RouterServiceManager.getTeenagerModeService().isTeenagerModeLiveData
                .observe(lifecycleOwner, object : Observer<Boolean> {
                    override fun onChanged(value: Boolean) {
                        updateTeenagerMode(value)
                    }

                    //-如果开了青少年模式，则隐藏相关信息
                    private fun updateTeenagerMode(isOpen: Boolean) {
                        // The replay button's right margin drops to 0 while the group is hidden,
                        // and turning the mode off restores the dimen margin.
                        video_share_teenager_hide_group.visibility =
                            if (isOpen) View.GONE else View.VISIBLE
                        //青少年模式，重播按钮占用右侧全部空间
                        mReplayBtn.setMargin(right = if (isOpen) 0 else resources.getDimensionPixelOffset(R.dimen.async_video_reply_margin_right))
                    }

                })
        }
    }

    /**
     * GONE rather than INVISIBLE, so the hidden continuous-play row takes no layout space.
     */
    fun showPlayNextLayout(show: Boolean) {
        if (show) {
            mContinuousPlayLayout.visibility = View.VISIBLE
        } else {
            mContinuousPlayLayout.visibility = View.GONE
        }
    }

    fun setSharePanelListener(callback: SharePanelListener) {
        mCallBack = callback
    }

    fun setShareListener(listener: BasePlatformActionListener) {
        mShareListener = listener
    }

    fun setupVideoShare(
        videoInfo: ShortVideoInfo?,
        onShareClick: ((platform: SharePlatform) -> Unit)?
    ) {
        // Each call replaces any earlier handler, and the checkbox is re-synced afterwards because
        // the new handler may report a different continuous-play state.
        mPresenter = ShortVideoShareHandler(
            videoInfo = videoInfo,
            onShareClick = onShareClick
        )
        onContinuousPlayStateChange()
    }

    /**
     * Selected only when a handler exists and reports continuous play as open; a null handler
     * counts as off. Being internal, it can be called from the same module.
     */
    internal fun onContinuousPlayStateChange() {
        mContinuousPlayCheckBox.isSelected =
            mPresenter?.isContinuousPlayOpen() == true
    }

    fun setReplayText(text: String) {
        mReplayTv.text = text
    }

    /**
     * A null msg sets the text to empty, and the text is set even when hiding, so a hidden tip
     * never keeps stale content.
     */
    fun showNextPlayTip(show: Boolean, msg: SpannableString? = null) {
        mNextVideoTip.visibility = if (show) View.VISIBLE else View.GONE
        mNextVideoTip.text = msg ?: ""
    }

    /**
     * Host-side callbacks fired after the debounce check; share callbacks fire whether or not the
     * share itself ran.
     */
    interface SharePanelListener {
        fun onReplayClick()
        fun onContinuousPlayChanged(isOpen: Boolean)
        fun onCommentClick()
        fun onWxClick()
        fun onCircleClick()
        fun onQqClick()
    }
}
