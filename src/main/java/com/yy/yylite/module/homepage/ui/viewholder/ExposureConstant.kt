/*
 * Holds constants for works exposure from the personal profile: a page id string and a numeric
 * item type.
 */
package com.yy.yylite.module.homepage.ui.viewholder

/** 常量定义 */
class ExposureConstant {

    companion object {
        // 个人主页进入作品曝光,用于区分数据来源
        const val PERSON_PROFILE_WORKS_PAGEID = "inapp_personalworks"
        // 个人主页作品的类型
        const val PERSON_PROFILE_ANCHOR_WORK = -400
    }

}
