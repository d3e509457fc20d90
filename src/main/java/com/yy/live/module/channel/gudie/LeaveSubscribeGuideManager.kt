/*
 * Decides whether to show a follow prompt when the user leaves a channel without following its
 * anchor. beginAction reads a remote JSON config. If the feature is enabled, querySp loads the
 * stored show count for the current 24-hour window on a background task. If prompts remain, it
 * posts a delayed runnable on the main looper that marks the stay time as met. Both leave handlers
 * combine these member flags, report the result through a callback, cancel any pending timer,
 * reset the stay flag and record a shown prompt, so beginAction must run first for a prompt ever
 * to be allowed.
 */
package com.yy.live.module.channel.gudie

import android.content.Context
import android.content.SharedPreferences
import android.os.Looper
import com.yy.base.logger.KLog
import com.yy.base.taskexecutor.CoroutinesTask
import com.yy.base.taskexecutor.HandlEx
import com.yy.base.utils.SharedPreferencesUtils
import com.yy.lite.plugin.live.R
import com.yy.live.module.channel.revenue.act.ConfigManager

const val SG_SP_NAME = "SG_SP_NAME"
const val SP_KEY_TIME_MILLIS = "SP_KEY_TIME_MILLIS"
const val SP_KEY_DIALOG_SHOW_TIMES = "SP_KEY_DIALOG_SHOW_TIMES"
/**
 * Equals 86,400,000 ms. It is compared against elapsed time since the stored timestamp, so it
 * measures a rolling 24-hour window rather than a calendar day.
 */
const val TODAY_MILLIS = 24 * 60 * 60 * 1000L // 一天的毫秒数

/**
 * 离开频道关注提示管理类
 */
class LeaveSubscribeGuideManager(context: Context) {

    /**
     * Set only in querySp. It is true when the stored count is below the configured maximum.
     */
    private var mHashShowTimeRemaim = false
    private var mShowTimes = 0
    private var mCurrentShowTimes = 0
    private var mStayTimeSeconds = 60
    private var mStayTimeSecondsPass = false // 初始为false，表示停留时间未到，避免初始状态未开始计时就提示
    /**
     * True while mStayTimeRunnable is queued, so the leave handlers know whether there is a
     * callback to remove.
     */
    private var mPostDelaySend = false
    private var mSp: SharedPreferences? = null
    private var mContext: Context = context
    private var mGuideDialogSwitch = false

    private val TAG = "LeaveSubscribeGuideManager"
    private val mConfigManager by lazy { ConfigManager() }

    /**
     * Runs on the main looper once the configured stay time has elapsed.
     */
    private val mStayTimeRunnable = Runnable {
        mStayTimeSecondsPass = true
        mPostDelaySend = false
    }

    private val mHandler = HandlEx(TAG, Looper.getMainLooper())

    /**
     * 读取本地记录的展示次数，还有剩余次数时开始计时停留时长
     */
    fun querySp(staySeconds: Int, showDialogTimes: Int) {
        // The preferences are fetched off the caller's path. All state changes happen in
        // onResponse, so flags stay unset until it completes.
        CoroutinesTask<SharedPreferences>({ scope ->
            return@CoroutinesTask SharedPreferencesUtils.getSharedPreferences(
                mContext,
                SG_SP_NAME,
                Context.MODE_PRIVATE
            )
        }).onResponse {
            mSp = it
            if (null != mSp) {
                var showDialigMillis = mSp?.getLong(SP_KEY_TIME_MILLIS, 0) ?: 0
                // 说明是首次写入，设置v当前的时间
                if (showDialigMillis <= 0L) {
                    showDialigMillis = System.currentTimeMillis()
                    mSp?.edit()?.putLong(SP_KEY_TIME_MILLIS, showDialigMillis)?.apply()
                }
                mCurrentShowTimes = mSp?.getInt(SP_KEY_DIALOG_SHOW_TIMES, 0) ?: 0
                // For example, if the stored time is 10:00 and now is 09:00 the next day, 23 hours
                // have passed, so the count is kept. At 10:01 the count is reset and the window
                // restarts.
                val isToday = (System.currentTimeMillis() - showDialigMillis) < TODAY_MILLIS // 判断是否为跨天
                // 如果为跨天操作，重试记录的次数
                if (!isToday) {
                    mCurrentShowTimes = 0
                    mSp?.edit()?.putInt(SP_KEY_DIALOG_SHOW_TIMES, 0)
                        ?.putLong(SP_KEY_TIME_MILLIS, System.currentTimeMillis())?.apply()
                }
                // 是否还有剩余的展示次数
                mHashShowTimeRemaim = mCurrentShowTimes < showDialogTimes
                // The switch was already set by beginAction before it called querySp.
                if (mHashShowTimeRemaim && mGuideDialogSwitch) {
                    handleTimeer(staySeconds)
                }
                KLog.i(TAG) { "querySp mLastShowMillis:$showDialigMillis isToday:$isToday mCurrentShowTimes:$mCurrentShowTimes" }
            }

        }.onError {
            KLog.d(TAG) { "读取 SP 失败:$it" }
        }.run()
    }

    /**
     * 延迟计时操作
     */
    private fun handleTimeer(staySeconds: Int) {
        // The multiplication is done in Int before widening to Long. For example, 120 seconds
        // becomes 120000 ms.
        mHandler.postDelayed(mStayTimeRunnable, (staySeconds * 1000).toLong())
        mPostDelaySend = true
        KLog.i(TAG) { "handleTimeer" }
    }

    /**
     * 开始计时停留时长及次数
     */
    fun beginAction() {
        val json = mConfigManager.subscribeGuideConfig
        if (null != json) {
            json.let {
                // A missing key yields 0, which leaves the feature off.
                mGuideDialogSwitch = it.optInt("subscribeGuide", 0) == 1
                if (mGuideDialogSwitch) {
                    // When the key is absent, the default of 120 replaces the field's initial 60.
                    mStayTimeSeconds = it.optInt("sgStayTimeSeconds", 120)
                    mShowTimes = it.optInt("subscribeDialogShowTimes", 0)
                    if (mShowTimes < 1) { // 最次最多展示一次弹框，否则本功能直接关闭
                        mGuideDialogSwitch = false
                    }
                }
            }
            KLog.i(TAG) {
                "beginAction switch:${mGuideDialogSwitch} showTimes:${mShowTimes} staySeconds:${mStayTimeSeconds}"
            }
            if (mGuideDialogSwitch) {
                querySp(mStayTimeSeconds, mShowTimes)
            }
        }
    }

    /**
     * 通过当前状态检当前是否需要显示弹框，需要返回true，不需要返回false
     * @param isSubscribe：当前主播是否已关注
     * @param anchorId：当前主播ID
     * @param callback：通过此回调把判断结果及弹框文案告知上层
     *
     */
    fun onLeaveChannel(
        isSubscribe: Boolean,
        anchorId: Long,
        callback: ((needShow: Boolean, anchorId: Long, title: String, msg: String, conLabel: String, cacelLabel: String) -> Unit)
    ): Boolean {
        val needShow: Boolean
        // A prompt needs all of these: not subscribed, prompts remaining for the window, stay time
        // met, and the switch on.
        needShow = if (isSubscribe) {
            false
        } else {
            mHashShowTimeRemaim && mStayTimeSecondsPass && mGuideDialogSwitch
        }

        val json = mConfigManager.subscribeGuideConfig
        // With no config, the callback is not invoked and the timer and stay flag are left
        // untouched, but needShow is still returned.
        if (null != json) {
            val title =
                json.optString("sgTitle", mContext.getString(R.string.leave_guide_subscribe_title))
            val msg = json.optString(
                "sgContent",
                mContext.getString(R.string.leave_guide_subscribe_message)
            )
            val confirm = json.optString(
                "sgConfirmLabel",
                mContext.getString(R.string.leave_guide_subscribe_confirm)
            )
            val cancel = json.optString(
                "sgCancelLabel",
                mContext.getString(R.string.leave_guide_subscribe_concel)
            )
            callback(needShow, anchorId, title, msg, confirm, cancel)
            // Removes the pending runnable so it cannot set the stay flag after the user has left.
            if (mPostDelaySend) {
                mHandler.removeCallbacks(mStayTimeRunnable)
                mPostDelaySend = false
            }
            // 退出频道后重置状态
            mStayTimeSecondsPass = false
            // 向本地记录展示次数
            if (needShow) {
                updateLocalShowTimes()
            }
        }
        KLog.i(TAG) { "onLeaveChannel isSubscribe:$isSubscribe anchorId:$anchorId needShow:$needShow" }
        return needShow
    }

    /**
     * 通过当前状态检当前是否需要显示弹框，需要返回true，不需要返回false
     * @param isSubscribe：当前主播是否已关注
     * @param anchorId：当前主播ID
     * @param callback：通过此回调把判断结果告知上层
     */
    fun onLeaveChannelRecommend(
        isSubscribe: Boolean,
        anchorId: Long,
        callback: ((needShow: Boolean, anchorId: Long) -> Unit)
    ): Boolean {
        val needShow: Boolean
        needShow = if (isSubscribe) {
            false
        } else {
            mHashShowTimeRemaim && mStayTimeSecondsPass && mGuideDialogSwitch
        }
        // Unlike onLeaveChannel, this always invokes the callback and needs no config.
        callback(needShow, anchorId)
        if (mPostDelaySend) {
            mHandler.removeCallbacks(mStayTimeRunnable)
            mPostDelaySend = false
        }
        // 退出频道后重置状态
        mStayTimeSecondsPass = false
        // 向本地记录展示次数
        if (needShow) {
            updateLocalShowTimes()
        }
        KLog.i(TAG) {
            "onLeaveChannelRecommend isSubscribe:$isSubscribe anchorId:$anchorId needShow:$needShow"
        }
        return needShow
    }

    /**
     * 登录后保留停留时间已满足的状态，设置停留时间状态为true
     */
    fun keepStayTimeWhenLogin() {
        // Marks the stay time as met without a timer. A runnable that is already queued stays
        // queued.
        mStayTimeSecondsPass = true
    }

    private fun updateLocalShowTimes() {
        // Nothing is written if querySp has not yet delivered the preferences.
        mSp?.apply {
            // Writes the count loaded in querySp plus one, so 0 becomes 1. mCurrentShowTimes and
            // mHashShowTimeRemaim are not changed here.
            edit().putInt(SP_KEY_DIALOG_SHOW_TIMES, mCurrentShowTimes + 1).apply()
            KLog.i(TAG) { "updateLocalShowTimes times:${mCurrentShowTimes + 1}" }
        }
    }

}
