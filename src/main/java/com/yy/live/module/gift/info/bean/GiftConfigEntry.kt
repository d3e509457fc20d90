/*
 * Holds one gift config: its url, the gift bar list, and resource and item maps keyed by int id,
 * both of which start empty and keep insertion order.
 */
package com.yy.live.module.gift.info.bean

class GiftConfigEntry(val url: String, var giftBar: List<BaseGiftInfo>) {
    private var resources: Map<Int, ResourceEntry> = LinkedHashMap()
    private var items: Map<Int, List<BaseGiftInfo>> = LinkedHashMap()

    fun getResources(): Map<Int, ResourceEntry> {
        return resources
    }

    /**
     * Stores the caller's map reference in place of the current map.
     */
    fun setResources(resources: Map<Int, ResourceEntry>) {
        this.resources = resources
    }

    fun getItems(): Map<Int, List<BaseGiftInfo>> {
        return items
    }

    fun setItems(items: Map<Int, List<BaseGiftInfo>>) {
        this.items = items
    }
}
