/*
 * Declares a bonus check plus two mutable Int properties, firstGold and firstTime.
 */
package com.yy.lite.bizapiwrapper.service.live

interface ILiveTabTaskController {
    fun checkGetBonus()
    var firstGold: Int
    var firstTime: Int
}
