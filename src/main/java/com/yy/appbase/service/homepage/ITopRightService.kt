/*
 * Top right item service: items come as LiveData, and providers register as factories that take an
 * Invalidator.
 */
package com.yy.appbase.service.homepage

import androidx.lifecycle.LiveData
import com.yy.appbase.service.IService

interface ITopRightService : IService,Invalidator {

    fun getItems():LiveData<List<ITopRightItem>>

    fun registerProvider(provider: (Invalidator) ->ITopRightItemsProvider)
}
