/*
 * Recharge entry types, and the argument key under which RechargeDialog reads one.
 */
package com.yy.yylite.pay

const val RECHARGE_HALF_NORMAL = 1
const val RECHARGE_HALF_RESET = 2
const val RECHARGE_FULL = 3
/** 半屏充值入口类型的参数键 */
const val RECHARGE_HALF_ENTER = "RECHARGE_HALF_ENTER"
