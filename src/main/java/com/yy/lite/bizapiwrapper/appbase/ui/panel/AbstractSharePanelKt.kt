/*
 * Style codes for AbstractSharePanel; the white style also adds a shadow strip.
 */
package com.yy.lite.bizapiwrapper.appbase.ui.panel

const val STYLE_BLACK = 1L
const val STYLE_WHITE = 0L
