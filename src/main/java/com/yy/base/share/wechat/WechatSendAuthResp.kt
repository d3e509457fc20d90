/*
 * Carries a WeChat authorization reply; data-class equality compares only these five fields, not
 * the inherited errCode, errStr, transaction or openId.
 */
package com.yy.base.share.wechat

data class WechatSendAuthResp(var code: String? = null,
                              var state: String? = null,

                              var url: String? = null,
                              var lang: String? = null,
                              var country: String? = null) : WechatBaseResp()
