/*
 * Ignores scroll offsets and acts only on scroll state changes. The pause happens only when the
 * list is settling, and the resume happens on every idle state, whether or not a pause came first.
 */
package com.yy.yylite.module.homepage.scroll

import androidx.recyclerview.widget.RecyclerView

import com.yy.appbase.hiido.RecyclerScrollListenerWrapper
import com.yy.base.env.RuntimeContext
import com.yy.lite.api.ApiHolder

/**
 * 停止滚动时恢复图片加载，低端机快速滑动时暂停图片加载
 */
class PauseOnRecyclerScrollListener(var mPauseOnFling: Boolean = false) : RecyclerScrollListenerWrapper.ListScrollListener {


    override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
        when (newState) {
            // Idle always resumes, so a pause made during a fling is undone once the list comes to
            // rest. Dragging leaves the loader as it is.
            RecyclerView.SCROLL_STATE_IDLE -> ApiHolder.instance.imageLoader.resume()
            RecyclerView.SCROLL_STATE_DRAGGING -> {
            }
            RecyclerView.SCROLL_STATE_SETTLING -> {
                // mPauseOnFling defaults to false, so pausing must be asked for at construction.
                if (mPauseOnFling && RuntimeContext.isPhoneSuperLow()) {
                    ApiHolder.instance.imageLoader.pause()
                }
            }
        }
    }

    override fun onScroll(recyclerView: RecyclerView?, firstVisibleItem: Int, visibleItemCount: Int, totalItem: Int) {
    }
}
