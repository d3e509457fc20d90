package com.yy.base.image

/**
 * A list whose image loading can be switched off and on (see com.yy.base.common.AutoLoadSwitch).
 */
interface AutoLoadListener {
    /**
     * @param isLoadEnabled false to pause loading the images of the visible items, true to load
     * them again
     */
    fun setAutoLoadEnabled(isLoadEnabled: Boolean)
}
