/*
 * Base for horizontally scrolling tab strips: each subclass reports the current position and the X
 * coordinate of the current item's center, so code can use any strip through this type.
 */
package com.yy.appbase.ui.widget.tab

import android.content.Context
import android.util.AttributeSet
import android.widget.HorizontalScrollView

abstract class AbsPagerSlidingTabStrip @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : HorizontalScrollView(context, attrs, defStyleAttr) {

    /**
     * 返回当前位置
     *
     * @return 当前位置
     */
    abstract fun getCurrentPosition(): Int

    /**
     * 返回当前的item的中心点坐标
     */
    abstract fun getCurrentChildXCenter(): Float
}
