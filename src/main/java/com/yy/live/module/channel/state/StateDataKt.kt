/*
 * Loading-type codes; StateData.loadingType defaults to LOADING_TYPE_NORMAL.
 */
package com.yy.live.module.channel.state

const val LOADING_TYPE_NORMAL = 0 //正常加载

const val LOADING_TYPE_SWITCH_QUALITY = 1 //切换码率加载
