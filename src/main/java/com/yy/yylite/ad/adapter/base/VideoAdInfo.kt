/*
 * Immutable, serializable value holding an ad's category, slot id and from value, with from
 * defaulting to -1 when omitted.
 */
package com.yy.yylite.ad.adapter.base

import java.io.Serializable

data class VideoAdInfo(val category: Int,
                       val slotId: String,
                       val from: Int = -1) : Serializable
