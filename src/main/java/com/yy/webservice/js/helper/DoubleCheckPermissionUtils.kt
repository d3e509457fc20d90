/*
 * Checks whether calendar permissions actually work on certain ROMs by using the calendar provider
 * instead of relying only on the permission grant. doubleCheckPermission filters by ROM, SDK range
 * and the requested permissions. checkCalendarPermissions then calls checkAndAddCalendarAccount,
 * which queries the calendars table and, if it finds none, inserts a local account and queries
 * again. Any query or insert that throws is caught and becomes -1, so a provider failure ends as
 * false instead of an exception.
 */
package com.yy.webservice.js.helper

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.provider.CalendarContract
import android.text.TextUtils
import android.util.Log

import com.yy.base.logger.KLog

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.util.Locale
import java.util.TimeZone

object DoubleCheckPermissionUtils {

    private const val CALENDER_URL = "content://com.android.calendar/calendars"
    private const val CALENDARS_NAME = "sample-android"
    private const val CALENDARS_ACCOUNT_TYPE = "com.example.sample"
    private const val CALENDARS_ACCOUNT_NAME = "sample-android"
    private const val CALENDARS_DISPLAY_NAME = "sampleAccount"

    /**
     * On Vivo Funtouch ROMs running API 23 to 25, calendar permissions are verified
     * by looking up or creating a local calendar account.
     */
    fun doubleCheckPermission(context: Context, permissions: List<String>): Boolean? {
        // Both READ_CALENDAR and WRITE_CALENDAR must be in the list. Requesting only one of them,
        // running on API 26 or later, or isVivoRom being false all skip the probe and return true.
        if (isVivoRom() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.O && permissions.contains("android.permission.READ_CALENDAR") && permissions.contains("android.permission.WRITE_CALENDAR")) {
            return checkCalendarPermissions(context)
        }
        return true
    }

    /**
     * Returns false, with a log line, when context is null or checkAndAddCalendarAccount yields a
     * negative id. Any id of 0 or more counts as success.
     */
    private fun checkCalendarPermissions(context: Context?): Boolean {
        if (context == null) {
            KLog.i("CalendarPermissionUtils") {
                "context null"
            }
            return false
        }
        if (checkAndAddCalendarAccount(context) < 0) {
            KLog.i("CalendarPermissionUtils") {
                "checkAndAddCalendarAccount failed"
            }
            return false
        }
        return true
    }

    /**
     * Returns the _ID of the first row of the calendars table, whichever calendar that is. It
     * returns -1 when the cursor is null, the table is empty or the query throws, for example with
     * a SecurityException when permission is missing.
     */
    private fun checkCalendarAccount(context: Context): Int {
        var cursor: Cursor? = null
        // Stays -1 if an exception is swallowed before the assignment runs.
        var result = -1
        try {
            val uri = Uri.parse(CALENDER_URL)
            cursor = context.contentResolver.query(uri, null, null, null, null)
            if (cursor == null) {
                return -1
            }
            val count: Int = cursor.count
            result = if (count > 0) {
                cursor.moveToFirst()
                cursor.getInt(cursor.getColumnIndex(CalendarContract.Calendars._ID))
            } else {
                -1
            }
        } catch (_: Throwable) {
        } finally {
            // Closing in finally covers the early null return, the normal path and the swallowed
            // exception alike.
            cursor?.close()
        }
        return result
    }

    /**
     * Inserts a local calendar with owner access level and returns the new row id, or -1 when
     * insert returns null or throws.
     */
    private fun addCalendarAccount(context: Context): Long {
        var result = -1L
        try {
            val timeZone: TimeZone = TimeZone.getDefault()
            val value = ContentValues()
            value.put(CalendarContract.Calendars.NAME, CALENDARS_NAME)
            value.put(CalendarContract.Calendars.ACCOUNT_NAME, CALENDARS_ACCOUNT_NAME)
            value.put(CalendarContract.Calendars.ACCOUNT_TYPE, CALENDARS_ACCOUNT_TYPE)
            value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CALENDARS_DISPLAY_NAME)
            value.put(CalendarContract.Calendars.VISIBLE, 1)
            value.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE)
            value.put(
                CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL,
                CalendarContract.Calendars.CAL_ACCESS_OWNER
            )
            value.put(CalendarContract.Calendars.SYNC_EVENTS, 1)
            value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.id)
            value.put(CalendarContract.Calendars.OWNER_ACCOUNT, CALENDARS_ACCOUNT_NAME)
            value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0)

            var calendarUri = Uri.parse(CALENDER_URL)
            // The calendar provider accepts writes to the Calendars table only from a sync
            // adapter, which is marked by CALLER_IS_SYNCADAPTER together with ACCOUNT_NAME and
            // ACCOUNT_TYPE parameters matching the inserted row. Without them the insert is
            // rejected and caught as -1.
            calendarUri =
                calendarUri.buildUpon().appendQueryParameter(
                    CalendarContract.CALLER_IS_SYNCADAPTER,
                    "true"
                )
                    .appendQueryParameter(
                        CalendarContract.Calendars.ACCOUNT_NAME,
                        CALENDARS_ACCOUNT_NAME
                    )
                    .appendQueryParameter(
                        CalendarContract.Calendars.ACCOUNT_TYPE,
                        CALENDARS_ACCOUNT_TYPE
                    )
                    .build()
            val uri = context.contentResolver.insert(calendarUri, value)

            // parseId reads the trailing path segment, e.g. a returned URI ending in /calendars/7
            // gives 7.
            result = if (uri == null) -1 else ContentUris.parseId(uri)
        } catch (_: Throwable) {
        }

        return result
    }

    /**
     * Queries first and inserts only when nothing is found, then queries again so the returned id
     * comes from a real read. E.g. an empty table gives -1; the insert returns 7; the re-query
     * then returns the first row's _ID. A failed insert leaves -1.
     */
    private fun checkAndAddCalendarAccount(context: Context): Int {
        var calendarAccountId: Int = checkCalendarAccount(context)
        if (calendarAccountId < 0) {
            val rs = addCalendarAccount(context)
            calendarAccountId = if (rs >= 0) {
                checkCalendarAccount(context)
            } else {
                -1
            }
        }
        return calendarAccountId
    }

    /**
     * Returns true only when the ro.vivo.os.name property is non-empty and contains funtouch,
     * compared in lowercase. A null from getSystemProperty counts as false.
     */
    fun isVivoRom(): Boolean {
        val vivoName = getSystemProperty("ro.vivo.os.name")
        return if (TextUtils.isEmpty(vivoName)) {
            false
        } else vivoName?.lowercase(Locale.getDefault())?.contains("funtouch") == true
    }

    /**
     * Runs the getprop shell command and returns the first line it prints. It returns null when
     * the command raises IOException or prints nothing.
     */
    private fun getSystemProperty(propName: String): String? {
        val line: String?
        var bufferedReader: BufferedReader? = null
        try {
            val p = Runtime.getRuntime().exec("getprop $propName")
            bufferedReader = BufferedReader(InputStreamReader(p.inputStream), 1024)
            line = bufferedReader?.readLine()
            bufferedReader?.close()
        } catch (ex: IOException) {
            Log.e("CalendarPermissionUtils", "Unable to read sysprop $propName", ex)
            return null
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close()
                } catch (e: IOException) {
                    Log.e("CalendarPermissionUtils", "Exception while closing InputStream", e)
                }
            }
        }
        return line
    }

}
