package com.yy.yylite.player

import com.yy.transvod.player.DataSource
import kotlin.jvm.JvmField

@JvmField
val playerTag = "VideoPlayer"

fun String.convertToDataSource() : DataSource {
    // sources starting with "http" use type 0, everything else type 2
    val type = if (startsWith("http")) {
        0
    } else {
        2
    }
    return DataSource(this, type)
}
