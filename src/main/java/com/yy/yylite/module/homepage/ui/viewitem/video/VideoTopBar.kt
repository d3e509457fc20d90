/*
 * Top title bar of a video item, optionally prefixed by a styled tag. setVideoInfo picks how the
 * title is shown. A tag name gives a TagSpan-styled tag in its parsed color, an interactive video
 * gets a fixed tag styled with InteractVideoSpan, and anything else gets a plain title with the
 * tag view hidden. animateShow and showWithCallback show or hide the bar either through
 * BarAnimator with the bar height or directly; the direct path also updates isShow.
 */
package com.yy.yylite.module.homepage.ui.viewitem.video

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.CharacterStyle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.yy.base.logger.AppLogger
import com.yy.base.utils.DensityUtils
import com.yy.base.utils.DimenUtils
import com.yy.yylite.R
import com.yy.yylite.asyncvideo.interactvideo.view.InteractVideoSpan
import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.ShortVideoInfo
import kotlinx.android.synthetic.main.video_item_top_bar.view.*
import kotlinx.android.synthetic.main.video_item_top_bar.view.mTag as mTagView

/**
 * 顶部信息条
 */
class VideoTopBar : FrameLayout {

    /**
     * Set directly by the non-animated show and hide paths below.
     */
    var isShow = false

    private val barAnimator = BarAnimator()

    val mHeight = DimenUtils.getDimension(R.dimen.video_top_bar_height)

    constructor(context: Context?) : super(context) {
        setBackgroundResource(R.drawable.video_top_bar_bg)
        LayoutInflater.from(context).inflate(R.layout.video_item_top_bar, this, true)
        setPadding(
            DensityUtils.dpToPx(8f), DensityUtils.dpToPx(8f),
            DensityUtils.dpToPx(8f), 0
        )
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        setBackgroundResource(R.drawable.video_top_bar_bg)
        LayoutInflater.from(context).inflate(R.layout.video_item_top_bar, this, true)
        setPadding(
            DensityUtils.dpToPx(8f), DensityUtils.dpToPx(8f),
            DensityUtils.dpToPx(8f), 0
        )
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        setBackgroundResource(R.drawable.video_top_bar_bg)
        LayoutInflater.from(context).inflate(R.layout.video_item_top_bar, this, true)
        setPadding(
            DensityUtils.dpToPx(8f), DensityUtils.dpToPx(8f),
            DensityUtils.dpToPx(8f), 0
        )
    }

    fun setTitleWithTag(
        tag: String,
        spanBgColor: Int,
        spanTextColor: Int,
        title: String
    ) {
        AppLogger.info("VideoTopBar") { "[setTitleWithTag] tag = $tag, spanBgColor = $spanBgColor, spanTextColor = $spanTextColor title = $title this = $this" }
        setTitleAndTag(
            tag, title, TagSpan(
                spanBgColor,
                spanTextColor,
                DensityUtils.dpToPx(14f),
                DensityUtils.dpToPx(11f)
            )
        )
    }

    private fun setTitleInteractVideo(title: String) {
        if (title.isEmpty()) {
            return
        }

        // A title starting with the configured prefix loses it, and other titles are kept whole;
        // an empty title returns early and leaves the previous text in place.
        val interectPrefix = InteractVideoConfig.titlePrefix()
        val interactTitle = if (title.startsWith(interectPrefix)) {
            title.substring(interectPrefix.length)
        } else {
            title
        }
        setTitleAndTag("互动视频",interactTitle, InteractVideoSpan())
    }

    private fun setTitleAndTag(tagName: String, title: String, tagSpan: CharacterStyle) {
        // The span covers tagName.length + 2 characters: the leading space, the name and one
        // trailing space, so the second space stays unstyled as a gap. Example: tag "AB" gives "
        // AB  " with the span over " AB ".
        val tag = " ${tagName}  "
        val tagTitle = " ${tagName}  $title"

        val spannableString = SpannableString(tagTitle)
        val spannableTag = SpannableString(tag)
        try {
            spannableString.setSpan(
                tagSpan, 0, tagName.length + 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
            spannableTag.setSpan(
                tagSpan, 0, tagName.length + 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
            // The tag text goes on its own view and is also prefixed to the title. If setting a
            // span throws, the plain title is shown and the tag view is hidden.
            mTagView.text = spannableTag
            mTagView.visibility = View.VISIBLE
            mTitle.text = spannableString
        } catch (throwable: Exception) {
            AppLogger.error("VideoTopBar") { "[setTitleAndTag] set span error e = $throwable" }
            mTitle.text = title
            mTagView.visibility = View.GONE
        }
    }

    fun setTitle(title: String) {
        mTitle.text = title
        mTagView.visibility = View.GONE
    }

    fun animateShow(animate: Boolean) {
        if (animate) {
            barAnimator.animateShow(this, mHeight)
        } else {
            barAnimator.cancel()
            visibility = View.VISIBLE
            isShow = true
        }
    }

    /**
     * Hides the bar. With animation, BarAnimator receives the callback; without it, visibility
     * goes to GONE immediately and the callback runs before isShow is cleared.
     */
    fun showWithCallback(animate: Boolean, callBack: ((View) -> Unit)? = null) {
        if (animate) {
            barAnimator.animateHide(this, mHeight, callBack)
        } else {
            barAnimator.cancel()
            visibility = View.GONE
            callBack?.invoke(this)
            isShow = false
        }
    }

    /**
     * A null info changes nothing. A non-empty tag name uses videoTagColor and falls back to the
     * fixed default color if parsing throws. An empty or null tag name leads to the interactive or
     * plain title.
     */
    fun setVideoInfo(videoInfo: ShortVideoInfo?) {
        videoInfo?.run {
            videoTagName?.takeIf { it.isNotEmpty() }?.let {
                var tagColor = "#55000000"
                if (it.isNotEmpty()) {
                    tagColor = videoTagColor
                }
                try {
                    setTitleWithTag(it, Color.parseColor(tagColor), Color.WHITE, desc)
                } catch (er: Exception) {
                    setTitleWithTag(it, Color.parseColor("#55000000"), Color.WHITE, desc)
                }
            } ?: kotlin.run {
                if (videoInfo.isInteractVideo_2) {
                    setTitleInteractVideo(desc)
                } else {
                    setTitle(desc)
                }

            }
        }
    }
}
