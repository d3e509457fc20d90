/*
 * Serializable holder for a report's position, visibility flag, id and image.
 */
package com.yy.appbase.hiido

import java.io.Serializable

data class ReportInfoExt (
    var pos: String? = null,
    var isFullVisible: String? = null,
    var reportId: Long?=0,
    var reportImg: String?=null
) : Serializable
