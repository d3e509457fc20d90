/*
 * Shares the bundle key under which album info is passed to the photo picker.
 */
package com.yy.feedback

object FeedbackPickPhotoKeys {
    const val albumInfoKey: String = "FEED_BACK_PICK_PHOTO_WINDOW_KEY_ALBUM_INFO"
}
