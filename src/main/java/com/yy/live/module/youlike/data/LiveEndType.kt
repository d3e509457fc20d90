/*
 * Enumerates two end causes: a back press or the live ending.
 */
package com.yy.live.module.youlike.data

enum class LiveEndType {
    BACK_PRESS,
    LIVE_END
}
