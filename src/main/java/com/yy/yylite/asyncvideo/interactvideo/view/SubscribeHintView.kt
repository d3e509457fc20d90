package com.yy.yylite.asyncvideo.interactvideo.view

import android.view.View
import android.widget.TextView
import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.ShortVideoInfo

/**
 * The hint over a video's bottom bar: after a subscribe it confirms it; at the end of a video by
 * an anchor not yet subscribed, it asks for one. It hides itself after [SHOW_MS].
 */
class SubscribeHintView(private val view: View?) {

    private val hideRunnable = Runnable { view?.visibility = View.GONE }

    fun show() {
        showText("关注成功，主播更新时会提醒你")
    }

    fun bind(info: ShortVideoInfo?) {
        if (info != null && !info.isSubscribed) {
            showText("关注主播，第一时间看更多视频")
        } else {
            view?.removeCallbacks(hideRunnable)
            view?.visibility = View.GONE
        }
    }

    private fun showText(text: String) {
        val hint = view ?: return
        (hint as? TextView)?.text = text
        hint.visibility = View.VISIBLE
        hint.removeCallbacks(hideRunnable)
        hint.postDelayed(hideRunnable, SHOW_MS)
    }

    companion object {
        private const val SHOW_MS = 3000L
    }
}
