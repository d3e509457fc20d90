/*
 * Base contract for small video content, exposing only its identifier.
 */
package com.yy.yylite.baseapi.data

import com.yy.base.utils.DontProguardClass

/**
 * 小视频内容接口（基础数据）
 */
@DontProguardClass
interface ISmallVideo {

    fun getVideoId(): String
}
