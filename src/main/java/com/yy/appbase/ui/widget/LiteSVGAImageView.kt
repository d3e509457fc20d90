/*
 * An SVGAImageView that calls startAnimation each time it is attached to a window.
 */
package com.yy.appbase.ui.widget

import android.content.Context
import android.util.AttributeSet
import com.opensource.svgaplayer.SVGAImageView

/**
 * 功能描述：添加到窗口时自动开始播放的 SVGAImageView
 */
open class LiteSVGAImageView : SVGAImageView {

    /**
     * JvmOverloads generates the one-, two- and three-argument constructors used by XML inflation
     * and Java callers.
     */
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startAnimation()
    }

}
