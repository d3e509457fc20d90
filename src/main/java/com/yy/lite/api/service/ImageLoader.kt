package com.yy.lite.api.service

import android.widget.ImageView
import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.request.target.Target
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

    /**
     * Loads a url into a Glide target, which gets the drawable at the target's own size; the view,
     * when given, only lends its context.
     */
    fun loadImage(imageView: ImageView?, url: String?, target: Target<GlideDrawable>)

    fun pause()

    fun resume()
}
