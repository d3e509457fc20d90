/*
 * Immutable gift entry with display text, icon path and a free flag.
 */
package com.yy.appbase.channel

data class GiftModel(
    val name: String,
    val desc: String,
    val iconPath: String,
    val isFree: Boolean
)
