/*
 * Maps a "width*height" ratio string to a DisplayMode: CROP when height divided by width reaches
 * the mutable threshold sPortraitVideoSize, otherwise SCALE, which is also used for any string
 * without exactly one '*'.
 */
@file:JvmName("PlayInfoKt")

package com.yy.appbase.video

import com.yy.base.utils.StringUtils

// 视频是竖屏，显示时的限制比例
var sPortraitVideoSize = 1.7

/**
 * 根据视频尺寸判断界面显示模式
 * 主视频区可以使用真实视频比例去判断是按比例显示，还是给的容器空间填充
 * 简单视频展示，一般使用视频的真实比例显示
 */
fun String.convertDpi2DisplayMode(): DisplayMode {
    return if (this.contains('*')) {
        val list = this.split('*')
        if (list.size == 2) { // 合法的比例是：width*height
            val width = StringUtils.safeParseDouble(list[0])
            val height = StringUtils.safeParseDouble(list[1])
            // For example, "720*1280" gives 1280/720 ≈ 1.78 ≥ 1.7, so CROP, while "1280*720" gives
            // about 0.56, so SCALE.
            if (height / width >= sPortraitVideoSize) {
                DisplayMode.CROP // 垂直方向的视频，裁剪左右两边部分，显示视频中间部分
            } else {
                DisplayMode.SCALE // 水平方向的视频，按原比例显示
            }
        } else {
            DisplayMode.SCALE
        }
    } else {
        DisplayMode.SCALE
    }
}
