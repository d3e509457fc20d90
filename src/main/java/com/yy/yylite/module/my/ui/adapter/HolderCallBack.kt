/*
 * Declares one callback that tells a holder whether to hide its tip.
 */
package com.yy.yylite.module.my.ui.adapter

interface HolderCallBack {
    fun hideTip(hide: Boolean)
}
