/*
 * Loads an image from a URL into a RecycleImageView; index defaults to 0.
 */
package com.yy.yylite.plugin.apis

import com.yy.base.image.RecycleImageView

interface FaceHelperApi {
    fun loadFace(recycleImageView: RecycleImageView, url: String, index: Int = 0)
}
