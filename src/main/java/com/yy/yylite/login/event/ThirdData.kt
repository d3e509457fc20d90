/*
 * Holds the third-party account fields (union id, open id, nickname, gender and avatar) that are
 * nested inside the bind-mobile event.
 */
package com.yy.yylite.login.event

import tv.athena.annotation.ProguardKeepClass

@ProguardKeepClass
class ThirdData {
    @JvmField
    var unionid: String? = null

    @JvmField
    var openid: String? = null

    /**
     * 第三方用户的昵称
     */
    @JvmField
    var nickname: String? = null

    /**
     * 第三方用户的性别
     */
    @JvmField
    var gender: String? = null

    /**
     * 第三方用户的头像
     */
    @JvmField
    var avatar: String? = null

    /**
     * Prints every field, including null ones, so it can be logged next to the parent event's
     * toString.
     */
    override fun toString(): String {
        return "ThirdData(unionid=$unionid, openid=$openid, nickname=$nickname, gender=$gender, avatar=$avatar)"
    }
}
