package com.yy.appbase.video

// 显示模式
enum class DisplayMode {
    /**
     * Fallback when a dpi string cannot be read as width*height.
     */
    SCALE,  // 按视频比例显示
    CROP    // 裁剪视频两边的部分(如果视频比例为4:3，如果在16:9 的界面上显示，就要裁剪视频左右像素，保证视频不变形)
}
