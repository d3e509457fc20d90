/*
 * Choice of UI or background thread for a flow model. The number is only a constructor parameter
 * and is not kept as a property.
 */
package com.yy.lite.bizapiwrapper.appbase.live.flowmodel

enum class FlowModelThread(type: Int) {
    UI(0),
    BG(1)
}
