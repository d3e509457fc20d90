package com.yy.yylite.api.impl

import android.graphics.drawable.Drawable
import com.yy.base.image.RecycleImageView
import com.yy.lite.api.service.GifHandler2

/**
 * The api layer's drawable display: sets the image on the RecycleImageView, whose updates the
 * app's GifHandler follows (gif start and stop).
 */
class GifHandler2Impl : GifHandler2 {
    override fun showDrawable(drawableView: RecycleImageView, drawable: Drawable?) {
        drawableView.setImageDrawable(drawable)
    }

    override fun showFallbackDrawable(drawableView: RecycleImageView, drawable: Drawable?) {
        drawableView.setImageDrawable(drawable)
    }

    override fun showResource(resourceView: RecycleImageView, resId: Int) {
        resourceView.setImageResource(resId)
    }
}
