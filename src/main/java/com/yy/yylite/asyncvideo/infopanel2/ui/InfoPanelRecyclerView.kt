/*
 * Extends a status-aware RecyclerView so that a smooth scroll can report when it ends. Each
 * constructor registers the same scroll listener. When the list becomes SCROLL_STATE_IDLE, that
 * listener takes the one pending callback, clears it and runs it. The two scroll methods start the
 * scroll and then store their callback. Only one callback is held at a time, so a new scroll
 * request replaces a callback that has not run yet.
 */
package com.yy.yylite.asyncvideo.infopanel2.ui

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.yy.appbase.ui.widget.status.StatusRecyclerView

class InfoPanelRecyclerView : StatusRecyclerView {

    // Called once when the current smooth scroll comes to rest.
    private var scrollFinishCallback: (() -> Unit)? = null

    constructor(context: Context) : super(context) {
        addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    scrollFinishCallback?.let {
                        // The field is cleared before the callback is invoked. This keeps it to a
                        // single run, and a callback that starts another scroll can register its
                        // own callback without losing it.
                        scrollFinishCallback = null
                        it.invoke()
                    }
                }
            }
        })
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    scrollFinishCallback?.let {
                        scrollFinishCallback = null
                        it.invoke()
                    }
                }
            }
        })
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    scrollFinishCallback?.let {
                        scrollFinishCallback = null
                        it.invoke()
                    }
                }
            }
        })
    }

    /**
     * The callback is stored after the scroll starts. It runs on the next transition to idle,
     * whichever scroll causes that transition.
     */
    fun smoothScrollToPositionWithCallback(position: Int, scrollFinishCallBack: () -> Unit) {
        super.smoothScrollToPosition(position)
        scrollFinishCallback = scrollFinishCallBack
    }

    fun smoothScrollByWithCallback(dx: Int, dy: Int, scrollFinishCallBack: () -> Unit) {
        super.smoothScrollBy(dx, dy)
        // If the view is still idle right after smoothScrollBy, no scroll started (for example dx
        // = dy = 0). No idle transition would come, so the callback runs at once. Any callback
        // still pending from an earlier scroll is dropped without being run.
        if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            scrollFinishCallback = null
            scrollFinishCallBack.invoke()
            return
        }
        scrollFinishCallback = scrollFinishCallBack
    }
}
