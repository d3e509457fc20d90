/*
 * Ids for the like and comment items in the video bottom bar.
 */
@file:JvmName("IAsyncVideoExtServiceKt")

package com.yy.appbase.service

const val VIDEO_BOTTOM_ITEM_ID_LIKE = 1
const val VIDEO_BOTTOM_ITEM_ID_COMMENT = 2
