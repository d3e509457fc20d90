/*
 * Extension functions that format counts, durations in seconds and date-time strings for display.
 * The String versions return empty input unchanged; any other input must be numeric or match the
 * expected pattern, since toInt and parse throw otherwise.
 */
package com.yy.base.utils

import java.text.SimpleDateFormat
import java.util.Locale

fun String.convertCount(): String {
    if (this.isEmpty()) {
        return this
    }
    // Values above 10000 are shown in units of ten thousand with one decimal: "12345" gives 1.2345
    // and "1.2w", while exactly 10000 stays "10000".
    val count = this.toInt()
    return if (count > 10000) {
        String.format("%.1fw", (this.toFloat() / 10000))
    } else {
        this
    }
}

/**
 * Same threshold as the String version but with the 万 suffix, so 25000 gives "2.5万".
 */
fun Int.convertCount(): String {
    return if (this > 10000) {
        String.format("%.1f万", (this.toFloat() / 10000))
    } else {
        this.toString()
    }
}

fun String.convertDuration(): String {
    if (this.isEmpty()) {
        return this
    }
    // Input is whole seconds: 3725 gives hour 1, minute 2, second 5 and "01:02:05", 125 gives
    // "02:05", and 45 gives "00:45".
    val duration = this.toInt()
    val hour = duration / 3600 // 公式：小时=秒÷3600
    val minute = duration % 3600 / 60 // 公式：分钟=余数秒÷60
    val second = duration % 60 // 公式：秒=余数秒%60
    return when {
        hour != 0 -> {
            String.format("%02d:%02d:%02d", hour, minute, second)
        }
        minute != 0 -> {
            String.format("%02d:%02d", minute, second)
        }
        else -> {
            "00:" + String.format("%02d", second)
        }
    }
}

fun Long.convertDuration(): String {
    // The value is narrowed to Int and then split exactly as in the String version, so both give
    // the same text for the same number of seconds.
    val duration = this.toInt()
    val hour = duration / 3600 // 公式：小时=秒÷3600
    val minute = duration % 3600 / 60 // 公式：分钟=余数秒÷60
    val second = duration % 60 // 公式：秒=余数秒%60
    return when {
        hour != 0 -> {
            String.format("%02d:%02d:%02d", hour, minute, second)
        }
        minute != 0 -> {
            String.format("%02d:%02d", minute, second)
        }
        else -> {
            "00:" + String.format("%02d", second)
        }
    }
}

fun String.convertDate(): String {
    if (this.isEmpty()) {
        return this
    }
    // Parses a full date-time string and keeps only the year, month and day; text that does not
    // match this pattern makes parse throw.
    val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
    val americanDate = sdf.parse(this)
    val sdf2 = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
    return sdf2.format(americanDate)
}
