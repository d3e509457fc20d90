/*
 * Puts a NobleUpGradeEvent into a new Bundle under one private key and reads it back, returning
 * null if the entry is missing or of another type.
 */
@file:JvmName("IBizNavigationServiceKt")

package com.yy.lite.bizapiwrapper.appbase.navigation

import android.os.Bundle
import com.yy.lite.bizapiwrapper.live.module.noble.NobleUpGradeEvent

private const val KEY_NOBLE_UPGRADE_EVENT = "KEY_NOBLE_UPGRADE_EVENT"

fun toNobleUpgradeEventBundle(nobleUpGradeEvent: NobleUpGradeEvent) = Bundle().apply {
    putSerializable(KEY_NOBLE_UPGRADE_EVENT, nobleUpGradeEvent)
}

fun Bundle.getNobleUpgradeEvent() = getSerializable(KEY_NOBLE_UPGRADE_EVENT) as? NobleUpGradeEvent
