/*
 * Three integer type constants shared by statistics reporting.
 */
package com.yy.middleware.ad.statistics

/**
 * 用于统计的常量
 */
object AdStatisConstants {

    const val TYPE_ONE: Int = 1

    const val TYPE_TWO: Int = 2

    const val TYPE_THREE: Int = 3
}
