package com.yy.yylite.app.push

/**
 * resid: 短视频id
 */
data class PushLandingReqData(var biz: String? = "",
                              var subBiz: String? = "",
                              var resId: String? = "",
                              var requestTime: Long = 0) {}
