/*
 * Pairs an h5 string with JSON data for clipboard commands.
 */
package com.yy.yylite.module.clipboardcommand

data class CommandInfo(
        val h5 : String,
        val jsonData : String
)
