/*
 * Declares a listener that receives a named event plus a callback for replying.
 */
package com.yy.middleware.ad.callback

interface AdEventListener{
    fun onEvent(name:String, callback:AdLoadCallback)
}
