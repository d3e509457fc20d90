package com.duowan.kindsActivity.model

/**
 * An entry of the feature settings list; entries are ordered by the sort key of their [info].
 */
interface SortableItem {

    val info: Info

    interface Info {
        /** Key the list is sorted by, ascending; null sorts first. */
        fun sortKey(): String?
    }
}
