/*
 * Builds an onSendPackageGift log message listing gift id, anchor id and subscription flag,
 * separated by commas.
 */
package com.yy.live.module.channel

class SendPackageGiftLog(val giftId:Int,val anchorId:Long,val isSubscribed:Boolean): () -> String {
    override fun invoke(): String {
        return "onSendPackageGift: $giftId, ${anchorId}, $isSubscribed"
    }
}
