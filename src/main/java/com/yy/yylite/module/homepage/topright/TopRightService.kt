/*
 * Collects top-right items from registered providers and exposes the merged list as LiveData. It
 * acts as each provider's Invalidator, so any provider's notifyDataChange rebuilds the whole list
 * on the UI thread. init registers the default provider, which loads its entries from the network.
 */
package com.yy.yylite.module.homepage.topright

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.alibaba.android.arouter.facade.annotation.Route
import com.yy.appbase.service.homepage.ITopRightItem
import com.yy.appbase.service.homepage.ITopRightItemsProvider
import com.yy.appbase.service.homepage.ITopRightService
import com.yy.appbase.service.homepage.Invalidator
import com.yy.base.logger.KLog
import com.yy.base.utils.runOnUiThread

@Route(path = "/app/TopRightService")
class TopRightService : ITopRightService {

    companion object {
        private const val TAG = "TopRightService"
    }

    private val mMutableItems = MutableLiveData<List<ITopRightItem>>()

    override fun getItems(): LiveData<List<ITopRightItem>> = mMutableItems

    private val mProviders = mutableListOf<ITopRightItemsProvider>()

    override fun init(context: Context?) {
        registerProvider {
            DefaultTopRightItemsProvider(it)
        }
    }

    override fun notifyDataChange() {
        runOnUiThread {
            // Items are concatenated in provider registration order.
            val result = mutableListOf<ITopRightItem>()
            val notifyResults = mProviders.map { result.addAll(it.getItems()) }
            mMutableItems.value = result
            KLog.i(TAG) { "notify data change, size: ${result.size}" }
        }
    }

    override fun registerProvider(createProvider: (invalidator: Invalidator) -> ITopRightItemsProvider) {
        runOnUiThread {
            val provider = createProvider(this)
            KLog.i(TAG) { "register provider: $provider" }
            mProviders.add(provider)
            // Publishes after adding the provider, so its items appear even if it signalled during
            // construction, before it was in mProviders.
            notifyDataChange()
        }
    }
}
