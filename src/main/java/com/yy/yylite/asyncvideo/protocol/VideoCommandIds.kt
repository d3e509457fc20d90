/*
 * Exposes eight fixed command numbers as read-only Uint32 properties, each backed by a private
 * field that is built once when the object is first used.
 */
package com.yy.yylite.asyncvideo.protocol

import com.yy.base.yyprotocol.Uint32

object VideoCommandIds {

    private val CMD_3110 = Uint32(3110)

    private val CMD_3119 = Uint32(3119)

    private val CMD_3121 = Uint32(3121)

    private val CMD_3303 = Uint32(3303)

    private val CMD_9000 = Uint32(9000)

    private val CMD_3306 = Uint32(3306)

    private val CMD_97 = Uint32(97)

    private val CMD_2888 = Uint32(2888)

    /**
     * cmd3110 carries the same number as ShortVideoConstants.CMD_3110, which is a plain Int.
     */
    val cmd3110 : Uint32
        get() = CMD_3110

    val cmd3119 : Uint32
        get() = CMD_3119

    val cmd3121 : Uint32
        get() = CMD_3121

    val cmd3303 : Uint32
        get() = CMD_3303

    val cmd9000 : Uint32
        get() = CMD_9000

    val cmd3306 : Uint32
        get() = CMD_3306

    val cmd97 : Uint32
        get() = CMD_97

    val cmd2888 : Uint32
        get() = CMD_2888
}
