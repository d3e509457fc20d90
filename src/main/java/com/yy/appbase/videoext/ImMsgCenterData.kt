/*
 * Immutable value for one message-center list entry; equality compares all seven fields.
 */
package com.yy.appbase.videoext

data class ImMsgCenterData(
    val buddyId: Long,
    val title: String,
    val iconRes: Int,
    val desc: String,
    val date: Long,
    val restNum: Int,
    val isShow: Int,
)
