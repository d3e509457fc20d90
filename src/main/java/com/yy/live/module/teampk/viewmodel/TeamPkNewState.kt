/*
 * Maps the numeric state-machine status carried in a PK notify to a named stage, from idle through
 * sign-up and three rounds to the final round.
 */
package com.yy.live.module.teampk.viewmodel

import kotlin.jvm.JvmStatic

/**
 * 新状态机
 */

public enum class TeamPkNewState(var status: Int) {

    IDLE(0),                          // 空闲
    SIGN_UP(1),                        // 报名环节
    FIRST_ROUND(2),                     // 第一阶段
    SECOND_ROUND(3),                  // 第二阶段
    THIRD_ROUND(4),                   // 第三阶段
    FINAL_ROUND(5),

    ;

    companion object {
        @JvmStatic
        fun get(status: Int): TeamPkNewState? {
            // This is a linear scan over all entries, and a status with no match, such as 6,
            // returns null.
            for (e in TeamPkNewState.values()) {
                if (e.status == status) return e
            }
            return null
        }
    }
}
