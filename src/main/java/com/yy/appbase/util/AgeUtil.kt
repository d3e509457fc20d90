package com.yy.appbase.util

import java.util.Calendar

/**
 * Ages shown on profiles.
 */
object AgeUtil {

    /**
     * The age for a birthday stored as yyyyMMdd: this year minus the birth year. A birthday that
     * was never set (below 1000) shows 18.
     */
    @JvmStatic
    fun fromBirthday(birthday: Int): String {
        if (birthday < 1000) {
            return "18"
        }
        return (Calendar.getInstance().get(Calendar.YEAR) - birthday.toString().substring(0, 4).toInt()).toString()
    }
}
