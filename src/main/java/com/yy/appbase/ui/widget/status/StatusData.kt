package com.yy.appbase.ui.widget.status

import androidx.annotation.DrawableRes

/**
 * 状态数据文件
 */
data class StatusData(
        @DrawableRes
        val iconId: Int,
        val tip: String)
