package com.yy.yylite.startup

import android.view.KeyEvent

/**
 * 处理按键事件
 */
interface KeyEventHandler {
    /**
     * @return 是否已经消费
     */
    fun handlerKeyEvent(event: KeyEvent): Boolean
}
