/*
 * Home page service that builds a collection search view and opens a collection's video page.
 */
package com.yy.lite.bizapiwrapper.service.homepage

import android.content.Context
import android.view.View
import com.yy.appbase.service.IService
import com.yy.lite.bizapiwrapper.service.homepage.data.CollectionInfo
import kotlinx.coroutines.CoroutineScope

interface IHomePageApiService : IService {
    /**
     * Suspending, so call it from a coroutine; it may return null instead of a view.
     */
    suspend fun getCollectionSearchView(context: Context,lifecycleScope: CoroutineScope): View?

    fun gotoCollectionVideoPage(collectionId: Int, from: String?=null,collectionInfo: CollectionInfo?=null)
}
