/*
 * Turns an integer birthday into an age string by subtracting its first four digits from the
 * current year, or returns "18" for values below 1000.
 */
package com.yy.lite.bizapiwrapper.appbase.util

import java.util.Calendar

fun formatIntAge(birthday: Int): String {
    return if (birthday >= 1000) {
        val currentYear: Int = Calendar.getInstance().get(Calendar.YEAR)
        val s = birthday.toString().substring(0, 4)
        val birthYear = s.toInt()
        (currentYear - birthYear).toString()
    } else {
        18.toString()
    }

}
