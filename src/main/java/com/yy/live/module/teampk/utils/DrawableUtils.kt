/*
 * Caches eleven drawables (ten digits and a plus sign) loaded from the app resources, so that
 * digit characters can be turned into images without a resource lookup each time. onInit has to
 * run before getNumDrawable returns anything other than null. clearDrawableCache empties every
 * slot, so lookups give null until onInit runs again.
 */
package com.yy.live.module.teampk.utils

import android.content.res.Resources
import android.graphics.drawable.Drawable
import com.yy.base.env.RuntimeContext
import com.yy.base.logger.MLog
import com.yy.lite.plugin.live.R

object DrawableUtils {

    private var TAG = "DrawableUtils"
    /**
     * Slots 0 to 9 hold the digit drawables and slot 10 holds the plus drawable. Every slot is
     * null until onInit fills it.
     */
    private var mDrawableCache = arrayOfNulls<Drawable>(11)

    /**
     * Each call reloads all eleven slots and replaces earlier entries. A slot stays null if its
     * resource cannot be loaded.
     */
    fun onInit() {
        MLog.debug(TAG, "onInit")
        mDrawableCache[0] = getDrawable(R.drawable.live_tm_num_0)
        mDrawableCache[1] = getDrawable(R.drawable.live_tm_num_1)
        mDrawableCache[2] = getDrawable(R.drawable.live_tm_num_2)
        mDrawableCache[3] = getDrawable(R.drawable.live_tm_num_3)
        mDrawableCache[4] = getDrawable(R.drawable.live_tm_num_4)
        mDrawableCache[5] = getDrawable(R.drawable.live_tm_num_5)
        mDrawableCache[6] = getDrawable(R.drawable.live_tm_num_6)
        mDrawableCache[7] = getDrawable(R.drawable.live_tm_num_7)
        mDrawableCache[8] = getDrawable(R.drawable.live_tm_num_8)
        mDrawableCache[9] = getDrawable(R.drawable.live_tm_num_9)
        mDrawableCache[10] = getDrawable(R.drawable.live_tm_num_plus)
    }

    /**
     * Any character other than '0' to '9' or 'x' gives null, and so does a slot that has not been
     * loaded. For example, '7' returns slot 7 and 'x' returns slot 10, the plus drawable.
     */
    fun getNumDrawable(numChar: Char): Drawable? {
        return when (numChar) {
            '0' -> mDrawableCache[0]
            '1' -> mDrawableCache[1]
            '2' -> mDrawableCache[2]
            '3' -> mDrawableCache[3]
            '4' -> mDrawableCache[4]
            '5' -> mDrawableCache[5]
            '6' -> mDrawableCache[6]
            '7' -> mDrawableCache[7]
            '8' -> mDrawableCache[8]
            '9' -> mDrawableCache[9]
            'x' -> mDrawableCache[10]
            else -> null
        }
    }

    /**
     * Returns null for id 0 without touching resources, and also returns null when the lookup
     * throws NotFoundException. Other exceptions propagate to the caller.
     */
    private fun getDrawable(id: Int): Drawable? {
        if (id == 0) {
            MLog.error(
                "SafeDrawableUtil",
                "Drawable resource ID can not be #0x !"
            )
            return null
        }
        var drawable: Drawable? = null
        try {
            drawable =
                RuntimeContext.sApplicationContext.resources.getDrawable(id)
        } catch (e: Resources.NotFoundException) {
            e.printStackTrace()
        }
        return drawable
    }

    fun clearDrawableCache() {
        MLog.debug(TAG, "clearDrawableCache")
        // Replaces the array instead of nulling its entries. Drawables already handed to callers
        // stay referenced by those callers.
        mDrawableCache = arrayOfNulls<Drawable>(11)
    }
}
