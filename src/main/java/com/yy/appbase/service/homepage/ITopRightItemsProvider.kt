/*
 * Contract supplying the current list of top right items.
 */
package com.yy.appbase.service.homepage

interface ITopRightItemsProvider {
    fun getItems(): List<ITopRightItem>
}
