/*
 * Lists four states; ordinals follow declaration order, from PENDING 0 to FAILED 3.
 */
package com.yy.appbase.live.flowmodel

enum class FlowModelStatus {
    PENDING,
    RUNNING,
    FINISHED,
    FAILED;
}
