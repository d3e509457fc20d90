/*
 * Abstract text source that AutoScrollTextSwitcher reads through getText for each item.
 */
package com.yy.yylite.module.search.ui.widget

abstract class SwitchText {
    abstract fun getText(): String
}
