/*
 * Starts an adapter builder over a mutable list of items of any type.
 */
package com.yy.lite.baseapi

interface IMultiTypeFactory {
    fun adapterBuilder(items: MutableList<*>): IMultiTypeAdapterBuilder
}
