/*
 * Holds fields common to WeChat responses; errCode defaults to 0 and the strings to null.
 */
package com.yy.base.share.wechat

open class WechatBaseResp(var errCode: Int = 0,
                          var errStr: String? = null,
                          var transaction: String? = null,
                          var openId: String? = null)
