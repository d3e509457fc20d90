/*
 * Orders accounts by loginTime in ascending order, so the earliest login sorts first.
 */
package com.yy.yylite.login.ui

import com.yy.lite.bizapiwrapper.appbase.auth.MyAccountInfo

import kotlin.comparisons.compareValues

internal class LoginTimeComparator : Comparator<MyAccountInfo>{
    override fun compare(o1: MyAccountInfo, o2: MyAccountInfo): Int {
        // If loginTime is nullable, compareValues ranks null before any value.
        return compareValues(o1.loginTime,o2.loginTime)
    }
}
