@file:JvmName("SideBarViewHodlerKt")

package com.yy.yylite.module.my.ui.holder

import com.yy.appbase.ui.widget.ISideBarItem

/**
 * A null tip and an empty tip both count as no tip.
 */
fun ISideBarItem.hasTip() = !tip.isNullOrEmpty()

/**
 * A zero or negative count with no dot flag counts as no message.
 */
fun ISideBarItem.hasMessage() = isShowRedDot || numberRedDot > 0
