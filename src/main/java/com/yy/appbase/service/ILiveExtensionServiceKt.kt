@file:JvmName("ILiveExtensionServiceKt")

package com.yy.appbase.service

/**
 * 用于Movie LIve 通信
 */
const val WHAT_MOVIE_LIVE = 100
