/*
 * Holds item data classes and their view binders in parallel lists; register appends both
 * together, so equal indices match.
 */
package com.yy.appbase.service

import androidx.recyclerview.widget.RecyclerView

class BinderInfo(
        val clazzList: List<Class<out IInsertData>>,
        val binderList: List<Any>
) {
    class Builder {
        private val clazzList = mutableListOf<Class<out IInsertData>>()
        private val binderList = mutableListOf<Any>()

        fun register(clazz: Class<out IInsertData>,
                     binder: InsertItemViewBinder<out IInsertData, out RecyclerView.ViewHolder>): Builder {
            clazzList.add(clazz)
            binderList.add(binder)
            return this
        }

        /**
         * Shares the builder's lists, so later register calls also show up here.
         */
        fun build() = BinderInfo(clazzList, binderList)
    }
}
