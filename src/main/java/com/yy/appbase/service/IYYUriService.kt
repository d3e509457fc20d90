/*
 * Declares a URI service: handlers are registered first, then URIs, given as strings or Uri
 * objects with an optional extra parameter, are matched to integer codes or handled, each
 * returning an Int.
 */
package com.yy.appbase.service

import android.net.Uri
import androidx.lifecycle.LiveData

interface IYYUriService : IService {

    val uriLiveData: LiveData<Uri>

    /**
     * Both matching overloads accept null input.
     */
    fun matchCode(uriString: String?): Int

    fun matchCode(uri: Uri?): Int

    fun registerUriHandlers(vararg uriHandlers: UriHandler)

    /**
     * @param uriString
     * @param extendPram 可以放任意东西
     * @return
     */
    fun handleUriString(uriString: String?, extendPram: Any?): Int

    fun handleUriString(uriString: String?): Int

    /**
     * @param uri
     * @param extendPram
     * @return
     */
    fun handleUri(uri: Uri?, extendPram: Any?): Int

    fun handleUri(uri: Uri?): Int
}
