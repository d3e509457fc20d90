package com.yy.yylite.ad

import com.yy.base.utils.DontProguardClass

/**
 * 服务器发下来的数据
 */
@DontProguardClass
class SplashAdResBean(
    var data: ArrayList<SplashAdBean>?
)
