/*
 * Validity check shared by gift entries and resource entries.
 */
package com.yy.live.module.gift.info.bean

interface IGiftTag {
    fun isValid(): Boolean
}
