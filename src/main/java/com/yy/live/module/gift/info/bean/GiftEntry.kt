/*
 * Pairs a string id with a gift; it is valid only when the id is non-empty and the gift is valid.
 */
package com.yy.live.module.gift.info.bean

class GiftEntry(val id: String, val gift: BaseGiftInfo) : IGiftTag {
    override fun isValid(): Boolean {
        return id.length > 0 && gift.isValid()
    }
}
