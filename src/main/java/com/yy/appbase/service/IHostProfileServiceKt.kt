/*
 * Numeric video type codes: 0 ShenQu, 1 replay, 2 small video.
 */
@file:JvmName("IHostProfileServiceKt")

package com.yy.appbase.service

const val ShenQuVideoType = 0
const val ReplayVideoType = 1
const val SmallVideoVideoType = 2
