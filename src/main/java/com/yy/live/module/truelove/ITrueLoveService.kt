/*
 * Declares queries for true-love anchors, the default medal and fan counts, plus the current group
 * data.
 */
package com.yy.live.module.truelove

import com.yy.appbase.service.IService
import com.yy.appbase.truelove.TreasureGroupData

interface ITrueLoveService : IService {
    fun queryAllTrueLoveAnchors(uid: Long)
    fun queryGetMedalDefault(uid: Long)
    fun queryAnchorTrueLoveFansNum(anchorId: Long)
    fun getCurrentAnchorTrueLoveInfo(): TreasureGroupData?
}
