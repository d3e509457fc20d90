/*
 * Keeps drawables in one process-wide LRU map keyed by string. The budget is counted in kilobytes,
 * so bitmap-backed drawables are evicted by their memory footprint.
 */
package com.yy.live.module.chat.utils

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.LruCache

object DrawableCacheUtil {

    private val cache: LruCache<String,Drawable>

    init {
        // 使用最大可用内存值的1/8作为缓存的大小。
        val maxMemory = (Runtime.getRuntime().maxMemory() / 1024)
        val cacheSize = (maxMemory / 8);
        // The budget is one eighth of the max heap in KB: a 256 MB heap gives 262144 KB, so the
        // cache holds 32768 KB. Drawables that are not bitmaps fall back to the default size of 1.
        cache = object : LruCache<String,Drawable>(cacheSize.toInt()) {
            override fun sizeOf(key: String?, value: Drawable?): Int {
                // 重写此方法来衡量每张图片的大小，默认返回图片数量。
                if (value is BitmapDrawable) {
                    val bitmap = value.bitmap;
                    return (bitmap?.byteCount ?: 0) / 1024;
                }
                return super.sizeOf(key, value)
            }
        }

    }

    fun addCache(key: String, drawable: Drawable) {
        cache.put(key, drawable);
    }

    fun getCache(key: String) : Drawable ?{
        return cache.get(key)
    }
}
