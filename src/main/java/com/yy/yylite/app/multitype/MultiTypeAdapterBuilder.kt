/*
 * Wraps a MultiTypeAdapter over the given list behind IMultiTypeAdapterBuilder. Each register call
 * wraps a binder in ItemViewBinderAdapter and maps it to a class, and build returns that same
 * adapter.
 */
package com.yy.yylite.app.multitype

import androidx.recyclerview.widget.RecyclerView

import com.yy.lite.baseapi.IItemViewBinder
import com.yy.lite.baseapi.IMultiTypeAdapterBuilder

import me.drakeet.multitype.MultiTypeAdapter

class MultiTypeAdapterBuilder(items: List<Any>) : IMultiTypeAdapterBuilder {
    val adapter = MultiTypeAdapter(items)

    override fun build(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        return adapter
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T, VH : RecyclerView.ViewHolder> register(
        clazz: Class<out T>,
        binder: IItemViewBinder<T, VH>
    ): IMultiTypeAdapterBuilder {
        // The casts only widen the types to fit the library's Any-typed register; the class and
        // the binder still share T at the call site.
        adapter.register(clazz as Class<Any>, ItemViewBinderAdapter(binder as IItemViewBinder<Any, VH>))
        return this
    }
}
