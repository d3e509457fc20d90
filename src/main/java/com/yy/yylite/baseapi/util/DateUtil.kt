/*
 * Formats a count of seconds as zero-padded minutes and seconds, with an unpadded hour prefix when
 * at least one hour.
 */
package com.yy.yylite.baseapi.util

fun toHourMinutes(time: Long): String {
    val second = time
    if (second <= 0) return "00:00"
    val m = 60
    val l_h = 60 * m
    // Example: 3725 gives hour 1, minute 2, second 5, so "1:02:05"; zero or negative input gives
    // "00:00".
    val hour = second / l_h
    val minute = (second / m) % m
    val seconds = second % m
    return with(StringBuilder()) {
        if (hour > 0) {
            append(hour).append(COLON)
        }

        if (minute >= 10) {
            append(minute).append(COLON)
        } else {
            append(ZERO).append(minute).append(COLON)
        }

        if (seconds >= 10) {
            append(seconds)
        } else {
            append(ZERO).append(seconds)
        }
    }.toString()
}

private const val COLON = ':'
private const val ZERO = '0'
