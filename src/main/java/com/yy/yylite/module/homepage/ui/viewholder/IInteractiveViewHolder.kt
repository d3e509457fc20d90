/*
 * Callbacks for a row when the host goes to the foreground or background, plus an optional
 * keyguard-gone hook.
 */
package com.yy.yylite.module.homepage.ui.viewholder

interface IInteractiveViewHolder {

    fun onForeground()

    fun onBackground()

    fun onKeyguardGone(){}

}
