/*
 * Pairs a filter, accepts, with handleEvent for events that pass it.
 */
package com.yy.yylite.asyncvideo.statistics.examine

import com.yy.yylite.commonbase.hiido.HiidoEvent

interface ExamineEventHandler{
    fun accepts(event: HiidoEvent): Boolean
    fun handleEvent(event: HiidoEvent)
}
