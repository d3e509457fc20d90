/*
 * Holds an event ID generated once, when the companion object loads.
 */
package com.yy.appbase.msg

import com.yy.framework.core.EventIds

class AppBaseMsgDef {

    companion object {
        val NOTIFY_WEB_EVENT = EventIds.generateID()
    }

}
