/*
 * Immutable record of a calendar event: callback name, title, description, reminder times and a
 * minute count.
 */
package com.yy.yylite.baseapi.data

import com.yy.base.utils.DontProguardClass

@DontProguardClass
data class CalendarEventData(val cbName: String, val title: String,
                             val description: String, val reminderTimes: List<Long>,
                             val previousMinutes: Int)
