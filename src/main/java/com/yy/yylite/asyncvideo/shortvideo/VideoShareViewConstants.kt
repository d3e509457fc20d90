/*
 * Holds a log tag string for the video share view.
 */
package com.yy.yylite.asyncvideo.shortvideo

object VideoShareViewConstants {
    private const val TAG =  "VideoShareView"
}
