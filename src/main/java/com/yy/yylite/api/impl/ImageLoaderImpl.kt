/*
 * Passes api-layer image requests to the app's ImageLoader, or straight to Glide when the caller
 * brings its own target. Pause and resume act on all of the app loader's requests at once.
 */
package com.yy.yylite.api.impl

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.request.target.Target
import com.yy.base.env.RuntimeContext
import com.yy.base.imageloader.ImageLoadListener
import com.yy.lite.api.service.ImageLoader

/**
 * The api layer's image loader: the app's Glide-based ImageLoader.
 */
class ImageLoaderImpl : ImageLoader {
    override fun loadImage(imageView: ImageView?, url: String?, placeholderId: Int, errorId: Int, listener: ImageLoadListener?) {
        // A null view ends the call without loading anything.
        imageView ?: return
        com.yy.base.imageloader.ImageLoader.loadImage(imageView, url, placeholderId, errorId, listener)
    }

    override fun load(imageView: ImageView?, url: String?, width: Int, height: Int, listener: ImageLoadListener?) {
        imageView ?: return
        val builder = com.yy.base.imageloader.ImageLoader.Builder.obtain(imageView, url).setListener(listener)
        // The size is overridden only when both sides are positive, so 200 by 0 loads at the
        // default size.
        if (width > 0 && height > 0) {
            builder.override(width, height)
        }
        builder.load()
    }

    override fun loadImage(imageView: ImageView?, url: String?, target: Target<GlideDrawable>) {
        // With no view, Glide is bound to the application context, so the load into the target
        // still runs.
        Glide.with(imageView?.context ?: RuntimeContext.sApplicationContext).load(url).into(target)
    }

    override fun pause() {
        com.yy.base.imageloader.ImageLoader.pauseRequests()
    }

    override fun resume() {
        com.yy.base.imageloader.ImageLoader.resumeRequests()
    }
}
