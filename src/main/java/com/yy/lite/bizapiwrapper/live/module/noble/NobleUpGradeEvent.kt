/*
 * Serializable record of a noble type and level change, old and new.
 */
package com.yy.lite.bizapiwrapper.live.module.noble

import java.io.Serializable

data class NobleUpGradeEvent(val oldType: Int, val oldLevel: Int, val newType: Int, val newLevel: Int, val isNobleUpDialog: Boolean) : Serializable
