/*
 * A pull-to-refresh header for the SmartRefresh layout that shows a centered frame animation,
 * played while the user pulls and refreshes. The refresh layout calls it through the RefreshHeader
 * callbacks: onStateChanged and onStartAnimator start the drawable, and onFinish stops it. The
 * ImageView is not built in the constructors, because initView does nothing. It is created and
 * added to this layout on the first access to yyView, which happens inside those callbacks.
 */
package com.scwang.smartrefresh.layout.header

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.scwang.smartrefresh.layout.R
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshKernel
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.constant.SpinnerStyle
import com.yy.base.logger.MLog
import com.yy.base.utils.ResolutionUtils

open class YYHeader : RelativeLayout, RefreshHeader {

    constructor(context: Context) : super(context) {
        initView(context, null, 0)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView(context, attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context, attrs, defStyleAttr)
    }

    override fun setPrimaryColors(vararg colors: Int) {
    }

    override fun getView(): View {
        return this
    }

    override fun getSpinnerStyle(): SpinnerStyle {
        // Translate makes the header move down along with the content as it is pulled.
        return SpinnerStyle.Translate
    }

    /**
     * Starting again here does not restart the frames, because AnimationDrawable.start() does
     * nothing while it is already running.
     */
    override fun onStartAnimator(layout: RefreshLayout, height: Int, extendHeight: Int) {
        MLog.info(TAG, "onStartAnimation, height: %d, extendHeight: %d", height, extendHeight)
        (yyView.drawable as AnimationDrawable).start()
    }

    override fun onInitialized(kernel: RefreshKernel?, height: Int, maxDragHeight: Int) {

    }

    override fun onPullingDown(percent: Float, offset: Int, headerHeight: Int, extendHeight: Int) {

    }

    override fun onReleasing(percent: Float, offset: Int, headerHeight: Int, extendHeight: Int) {

    }

    override fun onFinish(layout: RefreshLayout, success: Boolean): Int {
        MLog.info(TAG, "onFinish, isSuccess: %b", success)
        (yyView.drawable as AnimationDrawable).stop()
        // The 500 goes back to the refresh layout as the finish duration, in milliseconds, after
        // the frames have already stopped.
        return 500
    }

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        MLog.info(TAG, "onStateChanged, old: %s, new: %s", oldState, newState)
        // Starting on PullDownToRefresh plays the frames during the drag, before release.
        if (newState == RefreshState.PullDownToRefresh) {
            MLog.info(TAG, "PullDownToRefresh, start animation")
            (yyView.drawable as AnimationDrawable).start()
        }
    }

    /**
     * With LazyThreadSafetyMode.NONE there is no locking, so only one thread, in practice the UI
     * thread, may touch this. The first access also attaches the view as a child.
     */
    private val yyView by lazy(LazyThreadSafetyMode.NONE) {
        val view = ImageView(context)
        val lParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        // This turns a 10dp margin above and below the image into pixels.
        lParams.topMargin = ResolutionUtils.dip2Px(10f)
        lParams.bottomMargin = ResolutionUtils.dip2Px(10f)
        lParams.addRule(CENTER_HORIZONTAL)
        view.layoutParams = lParams

        // This resource must be an animation-list, because every caller casts the drawable to
        // AnimationDrawable and would throw otherwise.
        view.setImageResource(R.drawable.list_header_animation_list)
        addView(view)
        view
    }

    private fun initView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {

    }

    companion object YYHeaderCompanion {
        private var TAG = "YYHeader"
    }
}
