/*
 * Tab strip that, while the current strategy asks for interception, lets a press on the selected
 * tab reach that tab and steals presses anywhere else. In both cases it hands the gesture to the
 * nearest intercepting ancestor. Its two overrides share one TouchInterceptChildHelper:
 * onTouchEvent feeds it each event, and it turns a short tap into a permission prompt.
 */
package com.yy.yylite.module.homepage.readonlymodel

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import com.yy.base.logger.KLog
import com.yy.yylite.baseapi.util.containPoint
import com.yy.yylite.module.homepage.avpage.CustomSavedStateTabStrip

/**
 * WHAT: 未获得隐私政策授权时拦截触摸事件的 TabStrip
 */
class PolicyPagerSlidingTabStrip : CustomSavedStateTabStrip {

    private val mTouchInterceptChildHelper = TouchInterceptChildHelper()

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return if (SecretStrategyManager.getStrategy().needInterceptTouchEvent()) {
            if (ev.action == MotionEvent.ACTION_DOWN) {
                val curSelectView = getTabAt(getCurrentPosition())
                // The press is tested with raw screen coordinates, not view-local ones.
                val intercept = if (curSelectView != null && curSelectView.containPoint(ev.getRawX().toInt(), ev.getRawY().toInt())) {
                    // 找到手指点的位置是当前焦点所在的position，则不拦截
                    KLog.i(ReadOnlyModelLogTag.ReadOnlyModel) { "[onInterceptTouchEvent] point at current Select" }
                    false
                } else {
                    // 其余位置则拦截
                    true
                }
                KLog.i(ReadOnlyModelLogTag.ReadOnlyModel) { "[onInterceptTouchEvent] request parent dispatch to here" }
                requestDisallowInterceptTouchEvent(true)
                // This runs whether or not the press is intercepted, so the nearest
                // ITouchInterceptParent ancestor passes this gesture's later events down to its
                // children.
                mTouchInterceptChildHelper.requestDispatchThisSeriesTouchEvent(this)
                intercept
            } else {
                // Only ACTION_DOWN is decided here. Later events in the gesture take the default
                // path.
                super.onInterceptTouchEvent(ev)
            }
        } else {
            super.onInterceptTouchEvent(ev)
        }
    }

    override fun onTouchEvent(e: MotionEvent?): Boolean {
        // The default handling always runs first, so tab clicks and scrolling keep working. The
        // helper only watches down and up and returns the same result.
        return super.onTouchEvent(e).let {
            if (SecretStrategyManager.getStrategy().needInterceptTouchEvent()) {
                mTouchInterceptChildHelper.onTouchEvent(this, e, it)
            } else {
                it
            }
        }
    }

}
