/*
 * Creates a MultiTypeAdapterBuilder for a list, casting the list to List<Any> without copying it.
 */
package com.yy.yylite.app.multitype

import com.yy.lite.baseapi.IMultiTypeAdapterBuilder
import com.yy.lite.baseapi.IMultiTypeFactory

class MultiTypeFactory : IMultiTypeFactory {
    override fun adapterBuilder(items: MutableList<*>): IMultiTypeAdapterBuilder {
        @Suppress("UNCHECKED_CAST")
        return MultiTypeAdapterBuilder(items as List<Any>)
    }
}
