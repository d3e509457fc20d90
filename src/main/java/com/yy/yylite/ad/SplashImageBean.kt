package com.yy.yylite.ad

import com.yy.base.utils.DontProguardClass

/**
 * 闪屏图片基础信息
 */
@DontProguardClass
data class SplashImageBean(
        /* 闪屏图片url */
        var image: String?,
        /* 闪屏图宽 */
        var width: Int,
        /* 闪屏图高 */
        var height: Int
)
