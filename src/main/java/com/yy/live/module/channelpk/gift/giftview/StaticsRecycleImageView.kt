/*
 * Image view that reports an exposure to a listener whenever it becomes visible itself or is
 * attached to a window while visible. Reports can repeat, and nothing is reported before a
 * listener is set.
 */
package com.yy.live.module.channelpk.gift.giftview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.yy.base.image.RecycleImageView

/**
 * 带有曝光统计功能的自定义 RecycleImageView
 */
class StaticsRecycleImageView : RecycleImageView {

    private var mExposureListener: IExposureListener? = null

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    override fun onVisibilityChanged(changedView: View?, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // Only this view's own visibility change counts. A change on an ancestor passes a
        // different changedView and is ignored.
        if (changedView == this && visibility == View.VISIBLE) {
            mExposureListener?.onExposure()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (visibility == View.VISIBLE) {
            mExposureListener?.onExposure()
        }
    }

    fun setExposureListener(listener: IExposureListener) {
        mExposureListener = listener
    }

    interface IExposureListener {
        /**
         * 当View的visibility变为VISIBLE或者view是VISIBLE的状态下被添加到当前窗口时，会回调
         * 调用场景：{@link #onAttachedToWindow()}，{@link #onVisibilityChanged(View, int)}
         */
        fun onExposure()
    }
}
