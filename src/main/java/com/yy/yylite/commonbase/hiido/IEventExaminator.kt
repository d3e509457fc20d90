/*
 * Callback for watching Hiido events as they are reported.
 */
package com.yy.yylite.commonbase.hiido

interface IEventExaminator {

    /**
     * 广播：hiido打点上报监控
     */
    fun onReportEvent(hiidoEvent: HiidoEvent)
}
