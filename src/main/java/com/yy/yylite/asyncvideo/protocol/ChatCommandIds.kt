/*
 * Holds fixed protocol command numbers as Uint32 values and hands them out through getter
 * functions. Each value is built once, when the object is first used, and every call to its getter
 * returns that same instance. The numbers come in consecutive pairs, such as 803 and 804 or 5 and
 * 6.
 */
package com.yy.yylite.asyncvideo.protocol

import com.yy.base.yyprotocol.Uint32

object ChatCommandIds {
    private val CMD_803 = Uint32(803)
    private val CMD_804 = Uint32(804)

    private val CMD_5 = Uint32(5)
    private val CMD_6 = Uint32(6)

    private val CMD_58 = Uint32(58)
    private val CMD_59 = Uint32(59)

    private val CMD_63 = Uint32(63)
    private val CMD_64 = Uint32(64)

    private val CMD_21 = Uint32(21)
    private val CMD_22 = Uint32(22)

    private val CMD_30 = Uint32(30)
    private val CMD_31 = Uint32(31)

    private val CMD_1 = Uint32(1)
    private val CMD_2 = Uint32(2)

    private val CMD_87 = Uint32(87)
    private val CMD_88 = Uint32(88)

    private val CMD_403 = Uint32(403)
    private val CMD_404 = Uint32(404)

    private val CMD_805 = Uint32(805)
    private val CMD_806 = Uint32(806)

    /**
     * The getters are the only way to reach these values, since every constant is private, so
     * changing a number here changes it for all callers.
     */
    fun getCmd803() = CMD_803

    fun getCmd804() = CMD_804

    fun getCmd5() = CMD_5

    fun getCmd6() = CMD_6

    fun getCmd58() = CMD_58

    fun getCmd59() = CMD_59

    fun getCmd63() = CMD_63

    fun getCmd64() = CMD_64

    fun getCmd21() = CMD_21

    fun getCmd22() = CMD_22

    fun getCmd30() = CMD_30

    fun getCmd31() = CMD_31

    fun getCmd1() = CMD_1

    fun getCmd2() = CMD_2

    fun getCmd87() = CMD_87

    fun getCmd88() = CMD_88

    fun getCmd403() = CMD_403

    fun getCmd404() = CMD_404

    fun getCmd805() = CMD_805

    fun getCmd806() = CMD_806
}
