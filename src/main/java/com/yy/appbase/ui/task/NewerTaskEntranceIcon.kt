/*
 * A FrameLayout that inflates layout_newer_task_icon into itself and keeps the time, cash and
 * button TextViews from that layout. All three constructors call initView, so the lateinit view
 * fields are set before any caller can reach them; the timer fields sit beside them for a
 * countdown.
 */
package com.yy.appbase.ui.task

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.yy.appbase.R
import com.yy.base.utils.timer.CountDownTimerUtils
import com.yy.base.utils.timer.TimerCallback

class NewerTaskEntranceIcon : FrameLayout {
    private lateinit var view: View

    internal lateinit var timeText: TextView
    internal lateinit var cashText: TextView
    internal lateinit var iconButton: TextView

    var countDownTimerUtils: CountDownTimerUtils? = null
    /**
     * Nothing in this class assigns it, so reading it before a caller sets it throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var timerCallback: TimerCallback
    /**
     * The tick spacing in milliseconds, so 1000 means one second.
     */
    internal val intervalMillis = 1000L

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context)
    }

    private fun initView(context: Context) {
        // Because this is passed as the root, the layout is attached here and this view is
        // returned.
        view = View.inflate(context, R.layout.layout_newer_task_icon, this)
        timeText = view.findViewById(R.id.newer_task_time)
        cashText = view.findViewById(R.id.newer_task_cash)
        iconButton = view.findViewById(R.id.newer_task_icon_btn)
    }

    /**
     * Passes each onTimer call straight to the wrapped callback.
     */
    class DelegatingTimerCallback internal constructor(private val delegate: TimerCallback) : TimerCallback {
        override fun onTimer() {
            this.delegate.onTimer()
        }
    }
}
