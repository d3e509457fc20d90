/*
 * Tracks how many task runs remain. updateTaskTimes sets the count, scheduleTask decrements it,
 * and isTaskFinish reports completion once it drops below 1.
 */
package com.yy.yylite.module.game

import com.yy.base.logger.KLog

class CmGameTaskCheck {

    /**
     * Starts at 0, so the task reads as finished until a count is set.
     */
    private var curTaskTimes = 0

    fun updateTaskTimes(times:Int){
        KLog.d(TAG_GAME){"[CmGameTaskCheck] update current task times is $times"}
        curTaskTimes = times
    }

    fun isTaskFinish():Boolean {
        val finish = curTaskTimes < 1
        KLog.i(TAG_GAME){"[CmGameTaskCheck] is task finish : $finish"}
        return finish
    }

    fun scheduleTask(){
        // No lower bound: further calls push the count negative, and the task stays finished.
        curTaskTimes--
        KLog.i(TAG_GAME){"[CmGameTaskCheck] schedule task ,  times=${curTaskTimes}"}
    }
}
