/*
 * Process-wide access point that forwards each ApiProvider service to an ApiProviderImpl handed in
 * at startup. setApisProvider must run before any property or helper such as loadImage is used,
 * because every getter reads the lateinit backing field. The helper methods are thin shortcuts
 * onto imageLoader and properties.
 */
package com.yy.lite.api

import android.os.Looper
import android.widget.ImageView
import com.yy.base.imageloader.ImageLoadListener
import com.yy.lite.api.service.AppProperties
import com.yy.lite.api.service.GifHandler2
import com.yy.lite.api.service.HiidoStatis2
import com.yy.lite.api.service.HttpClient
import com.yy.lite.api.service.ImageLoader
import com.yy.lite.api.service.LegacyTaskExecutor
import com.yy.lite.api.service.SharedPreferencesUtils2

object ApiHolder : ApiProvider {
    /**
     * Set only by setApisProvider; reading it earlier throws UninitializedPropertyAccessException,
     * so every override below fails until then.
     */
    private lateinit var mActual: ApiProviderImpl

    /** The holder itself, under the names older callers read it by. */
    @JvmField
    val instance: ApiHolder = this

    @JvmStatic
    fun getInstance(): ApiHolder = this

    @JvmStatic
    fun getApi(): ApiHolder = this

    /**
     * Threads without a Looper get null from myLooper, so they count as off the main thread.
     */
    fun isMainThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()

    /**
     * A missing error image reuses the placeholder, e.g. loadImage(v, url, 7) passes 7 as both
     * ids.
     */
    fun loadImage(
        imageView: ImageView?,
        url: String?,
        placeholderId: Int,
        errorId: Int = placeholderId,
        listener: ImageLoadListener? = null
    ) = imageLoader.loadImage(imageView, url, placeholderId, errorId, listener)

    fun pauseImageLoad() = imageLoader.pause()

    fun resumeImageLoad() = imageLoader.resume()

    fun getShumeiId(): String = properties.getShumeiId()

    fun getTryPlayKey(): String = properties.getTryPlayKey()
    override val sharedPreferencesUtils: SharedPreferencesUtils2
        get() {
            return mActual.sharedPreferencesUtils
        }
    override val legacyTaskExecutor: LegacyTaskExecutor
        get() {
            return mActual.legacyTaskExecutor
        }
    override val imageLoader: ImageLoader
        get() {
            return mActual.imageLoader
        }
    override val gifHandler: GifHandler2
        get() {
            return mActual.gifHandler
        }
    override val http: HttpClient
        get() {
            return mActual.http
        }
    override val hiidoStatis: HiidoStatis2
        get() {
            return mActual.hiidoStatis
        }
    override val properties: AppProperties
        get() {
            return mActual.properties
        }

    /**
     * A later call replaces the provider, and getters read the field on each access, so they
     * return the new services from then on.
     */
    fun setApisProvider(apisProvider: ApiProviderImpl) {
        this.mActual = apisProvider
    }

}
