package com.yy.yylite.abtest.cases

import com.duowan.mobile.main.kinds.c

/**
 * The SIM card login switch experiment ("yylite_android_sim_login_switch"): value "" is off, "1" on.
 */
interface SimCardSwitchCase : c {
    override fun a(): String = "yylite_android_sim_login_switch"
}
