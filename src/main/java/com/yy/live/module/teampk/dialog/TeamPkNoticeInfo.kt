/*
 * Mutable holder for a countdown, a final-game flag and a list of avatar URL strings.
 */
package com.yy.live.module.teampk.dialog

class TeamPkNoticeInfo @JvmOverloads constructor(var countDown: Int = -1, var isFinalGame: Boolean = false, var anchorAvatarUrl: List<String> = emptyList())
