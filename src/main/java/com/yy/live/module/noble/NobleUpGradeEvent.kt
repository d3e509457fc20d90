/*
 * Carries a noble type and level from before and after an upgrade, plus a dialog flag, and can be
 * serialized.
 */
package com.yy.live.module.noble

import java.io.Serializable

data class NobleUpGradeEvent(val oldType: Int, val oldLevel: Int, val newType: Int, val newLevel: Int, val isNobleUpDialog: Boolean) : Serializable{

}
