/*
 * Creates reminder events in the device calendar through the Calendar Provider and deletes them by
 * title. addCalendarEvent first calls checkAndAddCalendarAccount. That method looks up a calendar
 * tied to the account name and type below, creates one with addCalendarAccount if none is found,
 * then queries again for its id. Each reminder time then becomes one event row plus one reminder
 * row, linked to it by event id. deleteCalendarEvent does not use that calendar id and scans every
 * event the resolver returns; provider failures and exceptions come back as false or -1 rather
 * than being thrown.
 */
package com.yy.base.utils

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.graphics.Color
import android.net.Uri
import android.provider.CalendarContract
import android.text.TextUtils
import androidx.core.net.toUri
import com.yy.base.logger.KLog
import java.util.Calendar
import java.util.TimeZone

private const val TAG = "CalendarUtils"

object CalendarUtils {

    /**
     * The account name and type pair is both what addCalendarAccount writes and what
     * checkCalendarAccount filters on, so changing either makes existing calendars invisible to
     * the lookup and a new one gets created.
     */
    private const val CALENDARS_ACCOUNT_TYPE = "com.yy.yylite"
    private const val CALENDARS_ACCOUNT_NAME = "yylite-android"
    private const val CALENDARS_NAME = "yylite-android"
    private const val CALENDARS_DISPLAY_NAME = "yyliteAccount"

    /**
     * The calendars, events and reminders table URIs are kept as plain strings and turned into Uri
     * objects with toUri at each call.
     */
    private const val CALENDER_URL = "content://com.android.calendar/calendars"

    private const val CALENDER_EVENT_URL = "content://com.android.calendar/events"

    private const val CALENDER_REMINDER_URL = "content://com.android.calendar/reminders"

    /**
     * 添加一个日历提醒
     * @param context
     * @param title       提醒的标题
     * @param description 提醒的描述
     * @param reminderTimes 提醒的时间
     * @param previousMinutes 提前previousMinutes分钟提醒
     * @return 事件提醒的设置是否成功
     */
    fun addCalendarEvent(context: Context?, title: String?, description: String?, reminderTimes: List<Long>, previousMinutes: Int): Boolean {
        // A null context returns false before any calendar lookup or account creation happens.
        if (context == null) {
            KLog.i(TAG) { "context null" }
            return false
        }
        // A negative id means no matching calendar existed and one could not be created or found
        // again afterwards.
        val calId = checkAndAddCalendarAccount(context)
        if (calId < 0) { // 获取账户id失败直接返回，添加日历事件失败
            KLog.i(TAG) { "checkAndAddCalendarAccount failed" }
            return false
        }
        try {
            // Each time is epoch milliseconds and gets its own event; a failure on a later time
            // returns false at once, and events already inserted for earlier times are not
            // removed.
            reminderTimes.forEach {
                //时间毫秒数
                val startDate = Calendar.getInstance().apply {
                    timeInMillis = it
                }
                // 时间毫秒数
                val endDate = Calendar.getInstance().apply {
                    // The event lasts 300 * 1000 ms, i.e. five minutes, so a start of 1_000_000
                    // gives an end of 1_300_000.
                    timeInMillis = startDate.time.time + 300 * 1000
                }
                val start: Long = startDate.time.time
                val end: Long = endDate.time.time
                val event = ContentValues().apply {
                    put(CalendarContract.Events.TITLE, title)
                    put(CalendarContract.Events.DESCRIPTION, description)
                    put(CalendarContract.Events.CALENDAR_ID, calId) //插入账户的id
                    put(CalendarContract.Events.DTSTART, start)
                    put(CalendarContract.Events.DTEND, end)
                    put(CalendarContract.Events.HAS_ALARM, 1)
                    // The event's time zone is this fixed ID, not the device default that
                    // addCalendarAccount stores on the calendar.
                    put(CalendarContract.Events.EVENT_TIMEZONE, "Asia/Shanghai")
                }
                val newEvent: Uri? = context.contentResolver.insert(CALENDER_EVENT_URL.toUri(), event)
                if (newEvent == null) {
                    KLog.i(TAG) { "insert calendar event failed" }
                    return false
                }
                val values = ContentValues().apply {
                    // parseId reads the trailing row id of the returned event URI, which links
                    // this reminder to the event just inserted.
                    put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(newEvent))
                    // MINUTES is how long before DTSTART the alert fires, so 10 alerts ten minutes
                    // before the start.
                    put(CalendarContract.Reminders.MINUTES, previousMinutes)
                    put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
                }
                val uri: Uri? = context.contentResolver.insert(CALENDER_REMINDER_URL.toUri(), values)
                if (uri == null) {
                    KLog.i(TAG) { "insert calendar remind failed" }
                    return false
                }
            }
        } catch (e: Throwable) {
            KLog.e(TAG) { "addCalendarEvent error $e" }
            return false
        }
        return true
    }

    /**
     * 删除日历提醒
     * @param context
     * @param title 删除的title
     * @return 是否删除成功
     */
    fun deleteCalendarEvent(context: Context?, title: String): Boolean {
        if (context == null) {
            return false
        }
        var eventCursor: Cursor? = null
        try {
            // No selection is passed, so every event the provider exposes is read and filtered by
            // title in memory, including events from other calendars.
            eventCursor = context.contentResolver.query(CALENDER_EVENT_URL.toUri(), null, null, null, null)
            if (eventCursor == null) { //查询返回空值
                return false
            }
            // An empty cursor skips the loop and the method returns true.
            if (eventCursor.count > 0) {
                //遍历所有事件，找到title跟需要查询的title一样的项
                eventCursor.moveToFirst()
                while (!eventCursor.isAfterLast) {
                    val eventTitle = eventCursor.getString(eventCursor.getColumnIndex(CalendarContract.Events.TITLE))
                    // An empty title never matches, so nothing is deleted and the method still
                    // returns true, as it also does when no title matches.
                    if (!TextUtils.isEmpty(title) && title == eventTitle) {
                        // The row id is read through the _ID column name and appended to the
                        // events URI so that only this one row is deleted.
                        val id = eventCursor.getInt(eventCursor.getColumnIndex(CalendarContract.Calendars._ID)) //取得id
                        val deleteUri = ContentUris.withAppendedId(CALENDER_EVENT_URL.toUri(), id.toLong())
                        val rows: Int = context.contentResolver.delete(deleteUri, null, null)
                        // The cursor is closed before this early return; the normal path and the
                        // catch block close it separately below.
                        if (rows == -1) { //事件删除失败
                            KLog.i(TAG) { "delete event failed" }
                            eventCursor.close()
                            return false
                        }
                    }
                    eventCursor.moveToNext()
                }
            }
            eventCursor.close()
            return true
        } catch (e: Throwable) {
            KLog.e(TAG) { "deleteCalendarEvent error $e" }
            eventCursor?.close()
            return false
        }
    }


    //检查是否已经添加了日历账户，存在则返回第一个账户的id，否则返回-1
    private fun checkCalendarAccount(context: Context): Int {
        var cursor: Cursor? = null
        var result = -1
        try {
            // Filtering on account name and type counts only calendars created for this account.
            cursor = context.contentResolver.query(
                    CALENDER_URL.toUri(), null,
                    "${CalendarContract.Calendars.ACCOUNT_NAME} = ? AND ${CalendarContract.Calendars.ACCOUNT_TYPE} = ?",
                    arrayOf(CALENDARS_ACCOUNT_NAME, CALENDARS_ACCOUNT_TYPE), null)
            if (cursor == null) { //查询返回空值
                return result
            }
            val count: Int = cursor.count
            // When several calendars match, only the first row's id is returned.
            if (count > 0) { //存在现有账户，取第一个账户的id返回
                cursor.moveToFirst()
                result = cursor.getInt(cursor.getColumnIndex(CalendarContract.Calendars._ID))
            }
        } catch (e: Throwable) {
            KLog.e(TAG) { "checkCalendarAccount error $e" }
        }
        // The close runs after the catch, so the cursor is released on success, on an empty result
        // and after an exception alike.
        cursor?.close()
        return result
    }

    /**
     * Inserts a calendar for the account and returns its row id, or -1 when the insert returns
     * null or throws.
     */
    private fun addCalendarAccount(context: Context): Long {
        var result = -1L
        try {
            val timeZone = TimeZone.getDefault()
            val value = ContentValues().apply {
                put(CalendarContract.Calendars.NAME, CALENDARS_NAME)
                put(CalendarContract.Calendars.ACCOUNT_NAME, CALENDARS_ACCOUNT_NAME)
                put(CalendarContract.Calendars.ACCOUNT_TYPE, CALENDARS_ACCOUNT_TYPE)
                put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CALENDARS_DISPLAY_NAME)
                put(CalendarContract.Calendars.VISIBLE, 1)
                put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE)
                put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER)
                put(CalendarContract.Calendars.SYNC_EVENTS, 1)
                put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.id)
                put(CalendarContract.Calendars.OWNER_ACCOUNT, CALENDARS_ACCOUNT_NAME)
                put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0)
            }
            var calendarUri = CALENDER_URL.toUri()
            // The Calendar Provider accepts calendar inserts only from a sync adapter, so the URI
            // is marked with CALLER_IS_SYNCADAPTER and carries the same account name and type as
            // the values.
            calendarUri = calendarUri.buildUpon()
                    .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                    .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, CALENDARS_ACCOUNT_NAME)
                    .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CALENDARS_ACCOUNT_TYPE)
                    .build()
            val insertResult = context.contentResolver.insert(calendarUri, value)
            result = if (insertResult == null) -1 else ContentUris.parseId(insertResult)
        } catch (e: Throwable) {
            KLog.e(TAG) { "addCalendarAccount error $e" }
        }
        return result
    }

    //检查是否有日历账号，没有则先添加再查询
    private fun checkAndAddCalendarAccount(context: Context): Int {
        // Looking up first lets repeated calls reuse one calendar instead of inserting a new one
        // each time.
        var oldId = checkCalendarAccount(context)
        if (oldId < 0) { //不存在账号，添加
            val addResult = addCalendarAccount(context)
            // The id comes from a fresh query rather than from the insert, so it is the first
            // matching calendar row's id.
            oldId = if (addResult >= 0) {
                checkCalendarAccount(context)
            } else {
                -1
            }
        }
        return oldId
    }
}
