package com.yy.yylite.abtest.usecase

/**
 * Whether the home page loads the data of its other tabs ahead of time, and the report of each
 * preload's duration (OtherPagesPreloadBase and its cases).
 */
interface IHomepageOtherPagesPreloadCase {
    fun getKey(): String

    fun isPreload(): Boolean

    fun reportPageDuration(pageId: String, durationInMilli: Long, type: Int)
}
