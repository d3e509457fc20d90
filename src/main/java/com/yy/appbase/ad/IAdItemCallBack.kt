/*
 * Callbacks for removing an ad item and for handling an ad click.
 */
package com.yy.appbase.ad

interface IAdItemCallBack {
    fun onRemoveAdItem(item: Any)
    fun onAdClick()
}
