package com.yy.lite.api.service

import android.widget.ImageView
import com.yy.base.imageloader.ImageLoadListener

/**
 * Loads images into views for modules that only see the api layer. A null url shows the
 * placeholder; pause/resume hold and restart the pending requests (e.g. while a list flings).
 */
interface ImageLoader {
    fun loadImage(imageView: ImageView?, url: String?, placeholderId: Int) =
        loadImage(imageView, url, placeholderId, placeholderId, null)

    fun loadImage(imageView: ImageView?, url: String?, placeholderId: Int, errorId: Int) =
        loadImage(imageView, url, placeholderId, errorId, null)

    fun loadImage(
        imageView: ImageView?,
        url: String?,
        placeholderId: Int,
        errorId: Int,
        listener: ImageLoadListener?
    )

    /**
     * Loads at the given size (-1 for the view's own size), reporting to listener.
     */
    fun load(imageView: ImageView?, url: String?, width: Int, height: Int, listener: ImageLoadListener?)

    fun pause()

    fun resume()
}
