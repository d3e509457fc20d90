package com.yy.appbase.callback

/**
 * @Description: 不需要处理只是标记
 */
interface Marker
