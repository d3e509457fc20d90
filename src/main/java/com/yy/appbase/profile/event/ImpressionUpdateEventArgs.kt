/*
 * Carries a result code, a uid and a JSON array as one value.
 */
package com.yy.appbase.profile.event

import org.json.JSONArray

data class ImpressionUpdateEventArgs(
    val resCode: Int,
    val uid: Long,
    val data: JSONArray
)
