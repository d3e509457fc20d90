/*
 * RecyclerView that, while the current strategy asks for interception, intercepts every press so
 * no item receives it, and hands the gesture to the nearest intercepting ancestor. Its
 * onTouchEvent forwards events to its own helper, which treats a down and up within touch slop as
 * a tap and raises the permission prompt.
 */
package com.yy.yylite.module.homepage.readonlymodel

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import com.yy.base.logger.KLog
import com.yy.yylite.module.homepage.avpage.CustomSavedStateRecyclerView

/**
 * WHAT: 未获得隐私政策授权时拦截触摸事件的 RecyclerView
 */
class PolicyRecyclerView : CustomSavedStateRecyclerView {

    private val mTouchInterceptChildHelper = TouchInterceptChildHelper()

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return if (SecretStrategyManager.getStrategy().needInterceptTouchEvent()) {
            if (ev.action == MotionEvent.ACTION_DOWN) {
            KLog.i(ReadOnlyModelLogTag.ReadOnlyModel) { "[onInterceptTouchEvent] request parent dispatch to here" }
            // Stops the parent from taking the rest of the gesture, so the up event still arrives
            // here for the tap check.
            parent.requestDisallowInterceptTouchEvent(true)
                mTouchInterceptChildHelper.requestDispatchThisSeriesTouchEvent(this)
                // 拦截本次事件序列
                true
            } else {
                super.onInterceptTouchEvent(ev)
            }
        } else {
            super.onInterceptTouchEvent(ev)
        }
    }

    override fun onTouchEvent(e: MotionEvent?): Boolean {
        // The default handler still runs, so scrolling works. The helper never changes the
        // returned value.
        return super.onTouchEvent(e).let {
            if (SecretStrategyManager.getStrategy().needInterceptTouchEvent()) {
                mTouchInterceptChildHelper.onTouchEvent(this, e, it)
            } else {
                it
            }
        }
    }

}
