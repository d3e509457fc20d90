/*
 * The JvmName annotation fixes the Java-side class name to AsyncVideoInfoKt. The file holds the
 * exposure and video-type constants, and maps sourceType to report codes.
 */
@file:JvmName("AsyncVideoInfoKt")

package com.yy.lite.bizapiwrapper.yylite.asyncvideo.msg

/**
 * 正常的播放
 */
const val EXPOSE_ASYNCWINDOW_TYPE_FROM_NORMAL = 1

/**
 * 自动播放
 */
const val EXPOSE_ASYNCWINDOW_TYPE_FROM_AUTO_PLAY = 2

/**
 * 推荐位点击播放
 */
const val EXPOSE_ASYNCWINDOW_TYPE_FROM_RECOMMEND_CLICKED = 3

/**
 * 短视频类型
 */
const val TYPE_SHORT_VIDEO = 2

/**
 * 根据 sourceType 得到上报用的来源类型。
 */
val AsyncVideoInfo.reportSourceType: String
    get() {
        // For example, sourceType 4 and 5 both map to "102", while 7 or any unlisted value yields
        // an empty string.
        return when (sourceType) {

            1 -> "103"

            2 -> "101"

            3 -> "104"

            4 -> "102"
            5 -> "102"

            6 -> "105"
            8 -> "106"

            else -> ""
        }
    }
