/*
 * Receives the outcome of a WeChat authorization, which may be null.
 */
package com.yy.base.share.wechat

interface WechatAuthCallback {
    fun onResult(resp: WechatSendAuthResp?)
}
