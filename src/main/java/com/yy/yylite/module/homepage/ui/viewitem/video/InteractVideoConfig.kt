package com.yy.yylite.module.homepage.ui.viewitem.video

/**
 * Interactive videos: their titles may begin with [titlePrefix], which the item drops since it
 * shows the interactive tag in front of the title instead.
 */
object InteractVideoConfig {
    private const val TITLE_PREFIX = "【互动视频】"

    fun titlePrefix(): String = TITLE_PREFIX
}
