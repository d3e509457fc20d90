/*
 * Holds a shared, reassignable NavOptions that sets enter, exit, pop-enter and pop-exit animations
 * for navigation calls that pass it.
 */
@file:JvmName("NavManagerKt")

package com.yy.infrastructure.nav

import androidx.navigation.NavOptions
import com.yy.lite.baseapi.R

private const val TAG = "NavManager"

var mNavOption: NavOptions = NavOptions.Builder()
    .setEnterAnim(R.anim.push_right_in)
    .setExitAnim(R.anim.push_left_out)
    .setPopEnterAnim(R.anim.push_left_in)
    .setPopExitAnim(R.anim.push_right_out)
    .build()
