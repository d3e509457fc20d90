package com.yy.yylite.module.homepage.mainui.ui

import android.content.Context
import android.util.AttributeSet
import com.opensource.svgaplayer.SVGAImageView

/**
 * The icon of a bottom-bar item: a plain icon, or an animated one (an svga or image loaded from the
 * item's url). A tap on the item stops an animated icon, whose animation has been seen.
 */
class ExposureSVGAImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SVGAImageView(context, attrs, defStyleAttr) {

    enum class IconType { Normal, Animator }

    var iconType = IconType.Normal
        private set

    fun setIconType(type: IconType) {
        iconType = type
    }

    fun onItemViewClicked() {
        if (iconType == IconType.Animator && isAnimating) {
            stopAnimation(false)
        }
    }
}
