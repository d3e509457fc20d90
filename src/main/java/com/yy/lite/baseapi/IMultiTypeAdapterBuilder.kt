/*
 * Fluent builder: register maps a class to its binder and returns the builder for chaining; build
 * yields the adapter.
 */
package com.yy.lite.baseapi

import androidx.recyclerview.widget.RecyclerView

interface IMultiTypeAdapterBuilder {
    fun <T, VH : RecyclerView.ViewHolder> register(
            clazz: Class<out T>,
            binder: IItemViewBinder<T, VH>
    ): IMultiTypeAdapterBuilder

    fun build(): RecyclerView.Adapter<RecyclerView.ViewHolder>
}
