/*
 * Shows a tip bubble built from an inflated layout, with one arrow shown above or below the text
 * depending on the orientation given at construction. The constructors store the orientation
 * first, then inflate the layout, then call initView, which uses that orientation to pick which of
 * the two arrow views is visible. setArrowsMarginRight and setTipsText change the inflated
 * children later, and the margin setter also reads the stored orientation so it moves only the
 * arrow that is showing.
 */
package com.yy.live.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.yy.lite.plugin.live.R

class CommonTipView : ConstraintLayout {
    constructor(context: Context?, arrowsOrientation: Int) : this(context, null as AttributeSet?, arrowsOrientation) {}
    constructor(context: Context?, attrs: AttributeSet?, arrowsOrientation: Int) : this(context, attrs, 0, arrowsOrientation) {}
    /**
     * A null context fails at the non-null assertion before any inflation happens.
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int, arrowsOrientation: Int) : super(context!!, attrs, defStyle) {
        mArrowsOrientation = arrowsOrientation
        LayoutInflater.from(context).inflate(R.layout.live_layout_tips_view, this, true)
        initView()
    }

    /**
     * The property initializer runs before the constructor body, so the constructor argument
     * always overwrites this default.
     */
    private var mArrowsOrientation: Int=ARROWS_ORIENTATION_DOWN

    fun initView() {
        // Only DOWN shows the lower arrow; UP or any unrecognised value shows the upper one.
        if (mArrowsOrientation == ARROWS_ORIENTATION_DOWN) {
            findViewById<View>(R.id.view_arrow_up)?.setVisibility(View.GONE)
            findViewById<View>(R.id.view_arrow_down)?.setVisibility(View.VISIBLE)
        } else {
            findViewById<View>(R.id.view_arrow_up)?.setVisibility(View.VISIBLE)
            findViewById<View>(R.id.view_arrow_down)?.setVisibility(View.GONE)
        }
    }

    /**
     * set arrows margin right
     * @param marginRight the margin value which need to set
     */
    fun setArrowsMarginRight(marginRight: Int) {
        // Only the visible arrow is moved, so a margin set before a different orientation is never
        // applied.
        if (mArrowsOrientation == ARROWS_ORIENTATION_DOWN) {
            // If the view is missing or its params are not ConstraintLayout params, the cast
            // yields null and nothing changes; changing the params in place needs requestLayout to
            // take effect.
            val layoutParams = findViewById<View>(R.id.view_arrow_down)?.getLayoutParams() as? ConstraintLayout.LayoutParams
            if (layoutParams != null) {
                layoutParams.rightMargin = marginRight
                requestLayout()
            }
        } else {
            val layoutParams = findViewById<View>(R.id.view_arrow_up)?.getLayoutParams() as? ConstraintLayout.LayoutParams
            if (layoutParams != null) {
                layoutParams.rightMargin = marginRight
                requestLayout()
            }
        }
    }

    fun setTipsText(tips: String) {
        findViewById<TextView>(R.id.tv_tip_content)?.setText(tips)
    }

    companion object {
        /**
         * Only DOWN is compared anywhere, so UP acts as "anything else".
         */
        const val ARROWS_ORIENTATION_DOWN = 0x01
        const val ARROWS_ORIENTATION_UP = 0x02
        const val TAG = "CommonTipView"
    }
}
