/*
 * Mutable download description holding the url, target path and name, plus a nullable continuing
 * flag that defaults to false.
 */
package com.yy.yylite.plugin.apis

import com.yy.base.utils.DontProguardClass

@DontProguardClass
data class DownloadInfo(var url: String, var filePath: String, var fileName: String, var isContinuing: Boolean? = false)
