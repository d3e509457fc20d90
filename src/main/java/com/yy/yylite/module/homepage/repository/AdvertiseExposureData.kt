/*
 * Holds one ad's exposure count and last exposure time, persisted by AdvertiseRepository.
 */
package com.yy.yylite.module.homepage.repository

import com.yy.base.utils.DontProguardClass

@DontProguardClass
data class AdvertiseExposureData (
    var exposureCount: Int = 0,  //曝光计数
    var lastExposureTime: Long = 0L //最后一次曝光时间
)
