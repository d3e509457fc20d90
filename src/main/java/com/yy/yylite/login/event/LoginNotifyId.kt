/*
 * Makes two notification ids, AUTH and AUTH_DB, and registers both with NotificationCenter when
 * the object is first used.
 */
package com.yy.yylite.login.event

import com.yy.framework.core.MessageTypes
import com.yy.framework.core.NotificationCenter

object LoginNotifyId {
    @JvmField
    val AUTH: Int = MessageTypes.newId()

    @JvmField
    val AUTH_DB: Int = MessageTypes.newId()

    /**
     * Registering here means both ids are known before any code can read them.
     */
    init {
        // 注册登录相关的通知id
        NotificationCenter.getInstance().registerNotifyIds(AUTH,
                AUTH_DB)
    }
}
