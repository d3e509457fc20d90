/*
 * Recharge view display types; RechargeDialog starts at TYPE_NONE and resolves it to a half type.
 */
package com.yy.yylite.pay

/** 充值view的展示形式：全屏WINDOW、竖屏半屏WINDOW、横屏半屏WINDOW*/
const val TYPE_FULL_WINDOW = 1
const val TYPE_VERTICAL_HALF = 2
const val TYPE_LAND_HALF = 3
const val TYPE_NONE = -1
