/*
 * Decides whether the guide room entry and its tip bubble may be shown, and records each showing.
 * The guide gift id, the last tip time and today's tip count live in default shared preferences
 * under keys suffixed with the logged-in uid. The last tip channel is kept only in this instance.
 * Call enableShowLiveGuideGiftTip before recordLiveGuideTipShown, because the daily count is reset
 * inside the check.
 */
package com.yy.live.module.gift.ui

import com.yy.base.utils.SharedPreferencesUtils
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil
import java.util.Calendar
import java.util.GregorianCalendar
import tv.athena.klog.api.KLog

/**
* @Description: 礼物引导功能业务逻辑处理类
*
*/
class GiftLiveGuideController {
    companion object {
        const val TAG = "GiftLiveGuideController"
        const val LIVE_GUIDE_GIFT_ID = "LIVE_GUIDE_GIFT_ID" //礼物引导功能赠送的礼物的id
        const val LIVE_GUIDE_LAST_SHOW_ENTRY_TIME = "LIVE_GUIDE_LAST_SHOW_ENTRY_TIME"
        const val LIVE_GUIDE_TODAY_SHOW_ENTRY_TIMES = "LIVE_GUIDE_TODAY_SHOW_ENTRY_TIMES"
        const val TIPS_MAX_SHOW_TIMES_PER_DAY = 3
        /**
         * This is 86,400,000 ms, which fits in an Int and is widened to Long where it is mixed
         * with timestamps.
         */
        const val MILLISECONDS_ONE_DAY = 24 * 60 * 60 * 1000
    }

    /**
     * Kept in memory only, so a new instance or process forgets the last channel.
     */
    private var mLastShowSid = 0L
    private var mLastShowSSid = 0L

    /**
     * 引导房间赠送的礼物 Id，大于 0 时可进入引导房间
     */
    var mLiveGuideGiftId
        get() = SharedPreferencesUtils.defaultPrf.getInt(parseLoginedKey(LIVE_GUIDE_GIFT_ID), 0)
            .apply { KLog.d(TAG) { "get gift id $this, key = ${parseLoginedKey(LIVE_GUIDE_GIFT_ID)}" } }
        set(value) {
            KLog.d(TAG) { "set gift id $value, key = ${parseLoginedKey(LIVE_GUIDE_GIFT_ID)}" }
            SharedPreferencesUtils.defaultPrf.edit()
                .putInt(parseLoginedKey(LIVE_GUIDE_GIFT_ID), value)
                .apply()
        }

    /**
     * 上次显示入口气泡提示的时间
     */
    private var mLastShowEntryTipTime
        get() = SharedPreferencesUtils.defaultPrf.getLong(parseLoginedKey(LIVE_GUIDE_LAST_SHOW_ENTRY_TIME), -1L)
        set(value) = SharedPreferencesUtils.defaultPrf.edit()
            .putLong(parseLoginedKey(LIVE_GUIDE_LAST_SHOW_ENTRY_TIME), value)
            .apply()

    /**
     * 今天显示气泡、入口次数
     */
    private var mTodayShowTipTimes
        get() = SharedPreferencesUtils.defaultPrf.getInt(parseLoginedKey(LIVE_GUIDE_TODAY_SHOW_ENTRY_TIMES), 0)
        set(value) = SharedPreferencesUtils.defaultPrf.edit()
            .putInt(parseLoginedKey(LIVE_GUIDE_TODAY_SHOW_ENTRY_TIMES), value)
            .apply()

    /**
     * 获得今日零点的时间
     */
    private fun getTodayTime() = GregorianCalendar().apply {
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.timeInMillis

    /**
     * 将毫秒转为天
     */
    private fun toDays(millis: Long) = (millis / MILLISECONDS_ONE_DAY).toInt()

    /**
     * 根据用户id，构造key值
     * @param key 原key值
     */
    internal fun parseLoginedKey(key: String): String {
        // Builds the key plus the uid: LIVE_GUIDE_GIFT_ID with uid 1001 gives
        // LIVE_GUIDE_GIFT_ID_1001, so switching accounts reads a separate set of values.
        return "${key}_${LoginUtil.getUid()}"
    }

    /**
     * 是否可显示快速进入引导频道入口
     */
    fun enableShowLiveGuideGiftEntry(): Boolean {
        KLog.d(TAG) { "enableShowLiveGuideGiftEntry: gift id $mLiveGuideGiftId" }

        return mLiveGuideGiftId > 0
    }

    /**
     * 此进入房间之后，只要送出引导房间送的礼物一次，就会失去进入引导房间的资格。
     */
    fun onLiveGuideGiftSent() {
        KLog.d(TAG) { "onLiveGuideGiftSent: clear gift id" }

        mLiveGuideGiftId = 0
    }

    /**
     * 是否可显示引导提示气泡。今日显示次数未达到 3 次。
     *
     * @param sid 频道sid
     * @param ssid 频道ssid
     *
     * 同一个频道不会重复显示。
     */
    fun enableShowLiveGuideGiftTip(sid: Long, ssid: Long): Boolean {
        // 距上次显示已过的天数，跨天则重置今日显示次数
        val days = toDays(getTodayTime() - mLastShowEntryTipTime + MILLISECONDS_ONE_DAY - 1)
        KLog.d(TAG) { "enableShowLiveGuideGiftTip: $days days past, today shown $mTodayShowTipTimes times" }

        // days rounds the gap from the last showing to today's midnight up to whole days. A
        // showing at 23:00 yesterday gives 1 and resets the count. A showing earlier today gives
        // 0. Never shown (-1) gives a large positive number.
        if (days > 0) {
            mTodayShowTipTimes = 0
        }

        KLog.d(TAG) { "enableShowLiveGuideGiftTip: sid $sid, ssid $ssid, mLastSid $mLastShowSid, mLastSSid $mLastShowSSid" }

        // 判断是否同一频道
        if (sid == mLastShowSid && ssid == mLastShowSSid) {
            return false
        }

        // A new day always allows a showing; otherwise today's count must be under 3.
        return days > 0 || (days <= 0 && mTodayShowTipTimes < TIPS_MAX_SHOW_TIMES_PER_DAY)
    }

    /**
     * 更新引导气泡信息
     */
    fun recordLiveGuideTipShown(sid: Long, ssid: Long) {
        // Stores wall clock time, so the next check compares it against today's midnight.
        mLastShowEntryTipTime = System.currentTimeMillis()
        mTodayShowTipTimes += 1
        mLastShowSid = sid
        mLastShowSSid = ssid

        KLog.d(TAG) { "recordLiveGuideTipShown: update record shown times $mTodayShowTipTimes, sid $sid, ssid $ssid" }
    }

    /**
     * 离开频道时清除上次显示气泡的频道记录
     */
    fun onLeaveChannel() {
        // Clearing the pair lets the next tip check pass the same-channel test, even when the user
        // returns to the channel just left.
        mLastShowSid = 0L
        mLastShowSSid = 0L
    }

}
