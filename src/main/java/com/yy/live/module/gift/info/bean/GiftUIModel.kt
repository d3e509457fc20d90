/*
 * Serializable holder of a gift's type id, tab index and amount; tabIndex defaults to -1.
 */
package com.yy.live.module.gift.info.bean

import java.io.Serializable

data class GiftUIModel(var typeId: Int = 0,
                       var tabIndex: Int = -1,
                       var Amount: Int = 0):Serializable {

}
