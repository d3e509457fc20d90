/*
 * Reports teenager-mode screen and click events to the Hiido analytics service under one shared
 * event id, with the label saying which screen or click happened. Callers pass one of the label
 * constants to onEvent, which builds a HiidoEvent and hands it straight to HiidoStatis. No state
 * is kept between calls, so events may be reported in any order. Labels are four-digit strings,
 * and HOME_PAGE_EXIT_MODE ("0011") is declared after the others.
 */
package com.yy.yylite.module.teenagermode

import com.yy.yylite.commonbase.hiido.HiidoEvent
import com.yy.yylite.commonbase.hiido.HiidoStatis

object TeenagerModeStatis {
    /**
     * Every label below is reported under this one id, so only the label tells events apart.
     */
    private const val EVENT_ID = "51413"

    const val SETTING_ENTRY_OPEN_CLICK = "0001"
    const val SETTING_ENTRY_CLOSE_CLICK = "0002"

    const val REMIND_DIALOG_SHOW = "0003"
    const val REMIND_TEENAGER_MODE_CLICK = "0004"
    const val REMIND_I_READ_CLICK = "0005"

    //青少年模式介绍页
    const val INTRODUCE_PAGE_OPEN_SHOW = "0006"
    const val INTRODUCE_PAGE_OPEN_MODE_CLICK = "0007"
    //青少年模式设置页
    const val SETTING_PAGE_SET_PWD_SHOW = "0008"
    const val SETTING_PAGE_CONFIRM_PWD_SHOW = "0009"
    const val SETTING_PAGE_OPEN_SUCCESS = "0010"

    //青少年模式介绍页，已开启
    const val INTRODUCE_PAGE_CLOSE_SHOW = "0012"
    //点击关闭青少年模式
    const val INTRODUCE_PAGE_CLOSE_CLICK = "0013"
    //点击修改密码
    const val INTRODUCE_PAGE_CLOSE_CHANGE_PWD_CLICK = "0014"
    //点击关闭时，输入密码页
    const val SETTING_PAGE_CLOSE_INPUT_PWD_SHOW = "0015"
    //点击修改密码时，输入密码页
    const val SETTING_PAGE_CHANGE_INPUT_PWD_SHOW = "0016"
    //点击修改密码，输入密码正确，到设置新密码页
    const val SETTING_PAGE_CHANGE_NEW_PWD_SHOW = "0017"
    //点击设置新密码，输入一次后，再次确认密码页
    const val SETTING_PAGE_CHANGE_NEW_PWD_CONFIRM_SHOW = "0018"
    //点击忘记密码
    const val SETTING_PAGE_FORGET_PWD_CLICK = "0019"
    //忘记密码后，到验证页
    const val SETTING_PAGE_FORGET_PWD_VERIFY_SHOW = "0020"
    //青少年模式设置页，输入密码失败次数超限
    const val SETTING_PAGE_OVER_TIME_PWD_SHOW = "0021"
    //青少年模式设置页，输入密码失败次数超限，点击退出app
    const val SETTING_PAGE_OVER_TIME_EXIT_CLICK = "0022"
    //禁止使用时间内，到密码页
    const val SETTING_PAGE_FORBID_TIME_PWD_SHOW = "0023"
    //禁止使用时间内，回到首页
    const val SETTING_PAGE_FORBID_TIME_EXIT_CLICK = "0024"

    //首页退出青少年模式
    const val HOME_PAGE_EXIT_MODE = "0011"

    /**
     * Any string is accepted as the label; the shown callers always pass one of the constants
     * above. Each call builds a fresh event and reports it at once.
     */
    fun onEvent(label: String) {
        HiidoStatis.reportEvent(
                HiidoEvent.obtain().eventId(EVENT_ID).label(label)
        )
    }
}
