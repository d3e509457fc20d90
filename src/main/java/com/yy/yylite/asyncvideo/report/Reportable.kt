/*
 * Lets an item supply its Hiido event and say whether to report it.
 */
package com.yy.yylite.asyncvideo.report

import com.yy.yylite.commonbase.hiido.HiidoEvent

/**
 * 有关上报行为的接口
 */
interface Reportable {

    fun getEvent(): HiidoEvent

    fun isReportable(): Boolean

}
