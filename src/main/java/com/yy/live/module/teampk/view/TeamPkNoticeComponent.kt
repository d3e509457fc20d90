/*
 * Queues team PK notices and shows them one at a time in a marquee text view. Each PK start, going
 * or end callback reads the latest notify from the view model, appends its non-empty pk_notice to
 * the tail of mNotices, and then tries to show the head of the queue. A non-empty mCurNoticeStr
 * marks a notice as on screen. A 5-second delay on the main-looper handler clears it and posts the
 * next check, so notices rotate every 5 seconds until the queue drains. onDestroy empties the
 * queue and drops pending delayed callbacks.
 */
package com.yy.live.module.teampk.view

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.yy.base.logger.MLog
import com.yy.lite.bizapiwrapper.appbase.ui.widget.marquee.MarqueeTextView
import com.yy.lite.plugin.live.R
import com.yy.live.module.teampk.model.TeamPKNotify

class TeamPkNoticeComponent : BaseTeamPkComponent() {

    private var mNotice: TextView? = null
    private val mNotices = mutableListOf<String>()
    /**
     * Empty means no notice is on screen, which is the only state in which showNoticeIfNotEmpty
     * takes the next one from the queue.
     */
    private var mCurNoticeStr: String = ""
    private val mHandler = Handler(Looper.getMainLooper())

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.live_team_pk_notice_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mNotice = view.findViewById<MarqueeTextView>(R.id.notice).apply {
            visibility = View.GONE
        }
    }

    override fun onPkEmpty(pkNotifyInfo: TeamPKNotify) {
        super.onPkEmpty(pkNotifyInfo)

        view?.visibility = View.INVISIBLE
    }

    override fun onPkStart(pkNotifyInfo: TeamPKNotify) {
        super.onPkStart(pkNotifyInfo)

        // Clearing the current notice lets the queued notice from this start show at once instead
        // of waiting behind the previous one's timer.
        mCurNoticeStr = ""
        onUpdate()
    }

    override fun onPkGoing(phase: Int, pkNotifyInfo: TeamPKNotify) {
        super.onPkGoing(phase, pkNotifyInfo)

        onUpdate()
    }

    override fun onPkEnd(pkNotifyInfo: TeamPKNotify) {
        super.onPkEnd(pkNotifyInfo)
        onUpdate()
    }

    private fun onUpdate() {
        // With no notify held yet, nothing is queued and visibility is left as it was.
        val pkNotifyInfo = mTeamPkViewModel?.mTeamPKNotifyLiveData?.value ?: return
        view?.visibility = View.VISIBLE
        // add 通知
        if (pkNotifyInfo.pk_notice.isNotEmpty()) {
            MLog.debug(TAG, "add pkNotice:${pkNotifyInfo.pk_notice}")
            mNotices.add(pkNotifyInfo.pk_notice)
        }

        // 尝试开始下一条通知跑马灯
        showNoticeIfNotEmpty()
    }

    private fun showNoticeIfNotEmpty() {
        // Example: the queue holds ["a","b"] and nothing is showing, so "a" is removed and shown.
        // After 5 s the current notice is cleared and "b" is shown. After another 5 s both are
        // empty and the view is hidden.
        if (mCurNoticeStr.isEmpty() && mNotices.isNotEmpty()) {
            mCurNoticeStr = mNotices.removeAt(0)
            MLog.debug(TAG, "showNotice:$mCurNoticeStr")
            mNotice?.apply {
                text = mCurNoticeStr
                visibility = View.VISIBLE
                // The timer clears the current notice before re-checking, so the check can take
                // the next queued item.
                mHandler.postDelayed({
                    mCurNoticeStr = ""
                    postNextNotice()
                }, 5000)
            }
        }

        // Hides the text view only when nothing is showing and nothing is waiting.
        if (mNotices.isEmpty() && mCurNoticeStr.isEmpty()) {
            mNotice?.visibility = View.GONE
        }
    }

    private fun postNextNotice() {
        // The check runs through the text view's own handler, which is null while the view is not
        // attached to a window, and then nothing is posted.
        mNotice?.handler?.post { showNoticeIfNotEmpty() }
    }

    override fun onDestroy() {
        super.onDestroy()

        mCurNoticeStr = ""
        mNotices.clear()
        // Removes every pending 5-second callback from mHandler so none runs after destroy.
        mHandler.removeCallbacksAndMessages(null)
    }

    companion object {
        const val TAG = "TeamPkNoticeComponent"
    }
}
