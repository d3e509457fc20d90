/*
 * Holds one top-right entry; next links to the following step in a jump chain.
 */
package com.yy.yylite.module.homepage.topright

data class TopRightEntryData(
    val type:Int,
    val uri: String,
    val pic: String,
    val needLogin: Boolean,
    var next: TopRightEntryData? = null
)
