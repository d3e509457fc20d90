/*
 * Queues revenue text strings that arrive as LIVE_GIFT_REVENUE_MSG and shows them one at a time in
 * a marquee view, with all view work on the CoroutinesTask.UI dispatcher. handleMsg enqueues a
 * string and starts doRunning only when no run is active. Each doRunning polls one string, shows
 * it, and schedules a 3-second timeout that calls doNext. doNext either runs again or hides the
 * view through stop. The isRunning flag links message handling to the coroutines. reset tears
 * everything down and drops the view.
 */
package com.yy.live.module.gift.ui.revenue

import android.content.Context
import android.os.Message
import android.view.View
import com.yy.base.logger.KLog
import com.yy.base.taskexecutor.CoroutinesTask
import com.yy.base.utils.ScreenUtils
import com.yy.framework.core.BaseEnv
import com.yy.framework.core.EventIds2
import com.yy.framework.core.Notification2
import com.yy.framework.core.NotificationCenter
import com.yy.framework.core.NotificationListener
import com.yy.lite.bizapiwrapper.appbase.core.DefaultController
import com.yy.live.msg.LiveMsgDef
import java.util.concurrent.ConcurrentLinkedQueue
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class GiftRevenueController(mEnv: BaseEnv, context: Context) : DefaultController(mEnv), RevenueMarqueeLayout.ICallBack, NotificationListener {

    /**
     * Pending strings in arrival order; stop hides the view but leaves this intact, so leftovers
     * resume when the next message restarts a run.
     */
    private var queue = ConcurrentLinkedQueue<String>()
    private var mRevenueView: GiftRevenueView? = null
    private var mTimeOutJob: Job? = null
    private var mRunJob: Job? = null
    /**
     * Set in handleMsg before the coroutine launches, so messages that arrive before it runs only
     * enqueue and never start a second run.
     */
    @Volatile
    private var isRunning = false

    init {
        registerMessage(LiveMsgDef.LIVE_GIFT_REVENUE_MSG)
        NotificationCenter.getInstance().registerNotification(EventIds2.idFourth, this)
        mRevenueView = GiftRevenueView(context)
        mRevenueView?.setCallBack(this)
        mRevenueView?.visibility = View.GONE
    }

    override fun onAnimationEnd() {
        KLog.i(TAG) {"onAnimationEnd"}
    }

    private fun doNext(){
        if(queue.isNotEmpty()){
            KLog.i(TAG) {"queue do continue"}
            doRunning()
        } else {
            KLog.i(TAG) {"queue do reset"}
            stop()
        }
    }

    override fun notify(notification: Notification2) {
        if(EventIds2.idFourth == notification.id){
            stop()
        }
    }

    override fun handleMessageSync(msg: Message?): Any {
        if(msg != null && LiveMsgDef.LIVE_GIFT_REVENUE_MSG == msg.what){
            handleMsg(msg.obj, msg.arg1)
            // Returning Unit marks the message as handled instead of passing it to the superclass.
            return Unit
        }
        return super.handleMessageSync(msg)
    }

    private fun handleMsg(obj: Any?, arg1: Int) {
        if(obj !is String)
            return
        KLog.i(TAG) { "handleMsg $obj" }
        // A string that arrives while the orientation reports 2 is dropped, not queued.
        if(ScreenUtils.getScreenOrientation() == 2){
            return
        }
        queue.offer(obj)
        if(isRunning) {
            KLog.i(TAG) { "isRunning" }
            return
        }
        isRunning = true
        doRunning()
    }

    private fun doRunning() {
        // Each run overwrites this reference, so reset can cancel only the latest run job.
        mRunJob = GlobalScope.launch(CoroutinesTask.UI) {
            isRunning = true
            mRevenueView?.visibility = View.VISIBLE
            val mMarque = mRevenueView?.getMarque()
            mMarque?.let {marque ->
                marque.mTextView?.text = ""
                marque.reserverAnimation()
                val poll = queue.poll()
                poll?.let {
                    marque.setTextDelay(it, 0, false, 500)
                    KLog.i(TAG) {"start run isMarque = ${marque.isMarque} txt = $it"}
                }
            }
            // Cancelling the earlier timeout keeps at most one pending doNext. For example, three
            // strings arriving together show at 0 s, 3 s and 6 s, and the view hides at 9 s.
            mTimeOutJob?.let {
                if(it.isActive){
                    it.cancel()
                }
            }
            // Launched inside the run coroutine, so it is a child job and cancelling mRunJob also
            // cancels this timeout.
            mTimeOutJob = launch(CoroutinesTask.UI) {
                delay(3000)
                doNext()
            }
        }
    }

    fun getView(): View? {
        return mRevenueView
    }

    /**
     * Unlike reset, this keeps the queue, the registrations and the view, so a later message can
     * start a new run.
     */
    private fun stop() {
        KLog.i {"stop"}
        isRunning = false
        mRevenueView?.visibility = View.GONE
        mTimeOutJob?.let {
            if(it.isActive){
                it.cancel()
            }
        }
    }

    /**
     * This is terminal. Messages and the notification are unregistered and mRevenueView becomes
     * null, so later calls touch no view.
     */
    fun reset(){
        KLog.i {"reset"}
        isRunning = false
        mRevenueView?.visibility = View.GONE
        val revenueView = mRevenueView?.getMarque()
        if (revenueView != null) {
            revenueView.mTextView?.text = ""
            revenueView.reserverAnimation()
        }
        queue.clear()
        mTimeOutJob?.let {
            if(it.isActive){
                it.cancel()
            }
        }
        mRunJob?.let {
            if(it.isActive){
                it.cancel()
            }
        }
        unregisterFromMsgDispatcher()
        NotificationCenter.getInstance().unregisterNotification(EventIds2.idFourth, this)
        mRevenueView = null
    }

    companion object {
        const val TAG = "GiftRevenueController"
    }
}
