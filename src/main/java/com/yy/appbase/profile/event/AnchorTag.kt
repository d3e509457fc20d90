/*
 * Holds an anchor's tag, valid when uid is nonzero or tagName nonempty.
 */
package com.yy.appbase.profile.event

class AnchorTag(val uid: Long, val tagId: Int, val tagName: String, val icon: String) {
    fun isValid(): Boolean {
        return uid != 0L || tagName.length > 0
    }
}
