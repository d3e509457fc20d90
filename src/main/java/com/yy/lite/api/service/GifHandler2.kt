package com.yy.lite.api.service

import android.graphics.drawable.Drawable
import com.yy.base.image.RecycleImageView

/**
 * Puts images into a RecycleImageView. Both drawable methods accept null, so callers need not
 * check first.
 */
interface GifHandler2 {
    /**
     * 显示drawable。
     *
     * @param drawableView 显示图片的view。
     * @param drawable 要显示的drawable，可为空。
     */
    fun showDrawable(
            drawableView: RecycleImageView,
            drawable: Drawable?
    )

    /**
     * 显示兜底图。
     *
     * @param drawableView 显示图片的view。
     * @param drawable 要显示的drawable，可为空。
     */
    fun showFallbackDrawable(
            drawableView: RecycleImageView,
            drawable: Drawable?
    )

    /**
     * 显示资源id对应的图片。
     *
     * @param resourceView 显示图片的view。
     * @param resId 图片资源id。
     */
    fun showResource(
            resourceView: RecycleImageView,
            resId: Int
    )
}
