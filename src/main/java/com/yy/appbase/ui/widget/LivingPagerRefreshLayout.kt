/*
 * Blocks upward swipes while load-more is running and the footer is fully shown.
 * dispatchTouchEvent stores the y of each down and move. When a move goes upward in that state, it
 * sets cancelEvent and consumes the move without calling super. The next up is also consumed, and
 * the next down clears the flag.
 */
package com.yy.appbase.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.scwang.smartrefresh.layout.constant.RefreshState

/**
 * 加载更多进行中时，拦截上划的触摸事件
 */
open class LivingPagerRefreshLayout : LivingSmartRefreshLayout {

    /**
     * Y of the previous event, so each move measures its delta from the last event rather than
     * from the down point.
     */
    private var motionY = 0f
    private var cancelEvent = false

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        logState("$pageId : the refresh foot height = $mFooterHeight")
    }

    override fun dispatchTouchEvent(e: MotionEvent?): Boolean {
        when {
            e == null -> {
                //do nothing
            }

            e.action == MotionEvent.ACTION_DOWN -> {
                cancelEvent = false
                motionY = e.y
            }

            e.action == MotionEvent.ACTION_MOVE -> {
                val dy = e.y - motionY
                motionY = e.y
                // Example: with a 120 px footer, mSpinner is -120 when the footer is fully out. A
                // move from y 300 to 290 gives dy -10, so the move is swallowed.
                if (dy < 0 && mState == RefreshState.Loading && mSpinner == -mFooterHeight) { //上划时候
                    cancelEvent = true
                    return true
                }
            }

            e.action == MotionEvent.ACTION_UP -> {
                // Consuming the up too means the gesture ends without super seeing its release.
                if (cancelEvent) {
                    return true
                }
            }
        }
        return super.dispatchTouchEvent(e)
    }

}
