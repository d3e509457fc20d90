package com.yy.live.template.config

/**
 * When a component of a group is attached: RIGHT_NOW at once, the others when the group commits,
 * in this order (HIGHT before NORMAL).
 */
enum class InitLevel {
    RIGHT_NOW,
    HIGHT,
    NORMAL
}
