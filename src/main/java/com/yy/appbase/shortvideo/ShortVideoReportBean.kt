/*
 * One report item: event id, label id and the video's params, serialized as JSON.
 */
package com.yy.appbase.shortvideo

import com.yy.base.utils.DontProguardClass

@DontProguardClass
data class ShortVideoReportBean(
    val eventId: String,
    val labelId: String,
    val params: ShortVideoReportParams
)
