/*
 * Names two thread targets; FlowModeType uses UI when none is given.
 */
package com.yy.appbase.live.flowmodel

enum class FlowModelThread(value: Int) {
    UI(0),
    BG(1);
}
