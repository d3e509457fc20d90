/*
 * A SwitchText that returns the fixed string given when it was constructed.
 */
package com.yy.yylite.module.search.ui.widget

/**
 * 切换文本包装类
 */
class SwitchTextWrapper(private val text: String) : SwitchText() {

    override fun getText(): String {
        return text
    }

}
