/*
 * Holds a video's id, its type code and an optional playback URL.
 */
package com.yy.yylite.video

class VideoResource(val videoId:String,val type:Int,val videoUrl:String?)
