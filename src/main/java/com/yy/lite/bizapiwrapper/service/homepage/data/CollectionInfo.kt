/*
 * Mutable record of a video collection's id, name, cover, and its video, play and like counts.
 */
package com.yy.lite.bizapiwrapper.service.homepage.data

import com.yy.base.utils.DontProguardClass

@DontProguardClass
data class CollectionInfo(var id: Int, var name: String, var cover : String, var videoCount: Int, var playCount: Int, var likeCount: Int)
