/*
 * Uploads feedback under a title and returns the hdid and a config JSON string.
 */
package com.yy.yylite.plugin.apis

interface FeedbackApi {
    fun upload(title: String)

    fun getHdid(): String
    fun getConfigJson(): String
}
