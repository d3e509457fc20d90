/*
 * Fetches a collection search view from a plugin-provided home-page service and, when one is
 * returned, installs it as the search list's header.
 */
package com.yy.yylite.module.search.ui

import android.content.Context
import android.view.View

import com.yy.android.small.plugin.PluginManager
import com.yy.lite.bizapiwrapper.service.homepage.IHomePageApiService

internal class CollectionSearchViewLoader constructor(private val context: Context, private val window: SearchPageWindow) {
    internal suspend fun addCollectionView() {
        val apiService = PluginManager.INSTANCE.query(IHomePageApiService::class.java)
        val collectionSearchView = apiService?.getCollectionSearchView(context, window.lifecycleScope) as View?
        collectionSearchView?.let {
            // The header gets no data object and is not selectable, so list item clicks skip it.
            window.listMain.addHeaderView(it, null, false)
        }
    }
}
