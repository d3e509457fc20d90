/*
 * Callbacks that TeamPkViewModel fires from a PK notify: start at phase 1, going for phases 2 to
 * 7, end at phase 8, a bye, and plugin closed.
 */
package com.yy.live.module.teampk.viewmodel

import com.yy.live.module.teampk.model.TeamPKNotify

interface TeamPkLifeCycleListener {

    /**
     * pk开始
     */
    fun onPkStart(pkNotifyInfo: TeamPKNotify)

    /**
     * pk环节处理
     */
    fun onPkGoing(phase: Int, pkNotifyInfo: TeamPKNotify)

    /**
     * pk结束
     */
    fun onPkEnd(pkNotifyInfo: TeamPKNotify)

    /**
     * 本轮pk对手为空
     */
    fun onPkEmpty(pkNotifyInfo: TeamPKNotify)
    /**
     * 玩法关闭
     */
    fun onTeamPkPluginClose(pkNotifyInfo: TeamPKNotify)

}
