/*
 * Receives callbacks from the WeChat SDK. The activity creates an IWXAPI and hands each incoming
 * intent to it in onCreate and onNewIntent, and the SDK then calls onReq or onResp on this
 * handler. Authorization responses are copied into a WechatSendAuthResp and passed to the share
 * service's wechatAuthCallback, which is looked up through the router. Messages launched from
 * WeChat either bring the app's launch activity forward or show the extension info as a toast.
 */
package com.yy.yylite.wxapi

import android.content.Intent
import android.os.Bundle
import android.view.Window
import android.widget.Toast
import cn.sharesdk.wechat.utils.WXAppExtendObject
import cn.sharesdk.wechat.utils.WXMediaMessage
import cn.sharesdk.wechat.utils.WechatHandlerActivity
import com.tencent.mm.sdk.modelbase.BaseReq
import com.tencent.mm.sdk.modelbase.BaseResp
import com.tencent.mm.sdk.modelmsg.SendAuth
import com.tencent.mm.sdk.openapi.IWXAPI
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler
import com.tencent.mm.sdk.openapi.WXAPIFactory
import com.yy.appbase.service.IShareService
import com.yy.base.share.wechat.WechatSendAuthResp
import com.yy.base.utils.ToastUtils
import com.yy.router.RouterServiceManager
import tv.athena.klog.api.KLog

class WXEntryActivity : WechatHandlerActivity(), IWXAPIEventHandler {
    companion object {
        private const val TAG = "WXEntryActivity"
        private const val WECHAT_APP_ID = "YOUR_WECHAT_APP_ID"
    }

    private var wxApi: IWXAPI? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        // requestWindowFeature has to run before any content is set, so it comes ahead of
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        wxApi = WXAPIFactory.createWXAPI(this, WECHAT_APP_ID)
        wxApi?.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replacing the stored intent keeps getIntent in step with the intent just delivered to a
        // reused instance.
        setIntent(intent)
        wxApi?.handleIntent(intent, this)
    }


    override fun onGetMessageFromWXReq(wxMediaMessage: WXMediaMessage?) {
        wxMediaMessage?.let {
            //从微信启动app，我们将其activity切到前台展示
            startActivity(getPackageManager().getLaunchIntentForPackage(getPackageName()))
        }
    }

    override fun onShowMessageFromWXReq(wxMediaMessage: WXMediaMessage?) {
        wxMediaMessage?.mediaObject?.let {
            if (it is WXAppExtendObject) {
                ToastUtils.showToast(this, it.extInfo, Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onResp(resp: BaseResp?) {
        KLog.i(TAG, "errCode:${resp?.errCode},errStr:${resp?.errStr},openId:${resp?.openId}")
        KLog.i(TAG, "onRea:${resp}")
        // Only SendAuth responses are acted on; other response kinds are only logged above.
        when (resp) {
            is SendAuth.Resp -> {
                val weChatAuthResp = WechatSendAuthResp().apply {
                    errCode = resp.errCode
                    errStr = resp.errStr
                    transaction = resp.transaction
                    openId = resp.openId
                    code = resp.code
                    state = resp.state
                    url = resp.url
                    lang = resp.lang
                    country = resp.country
                }
                KLog.i(TAG, "SendAuth Resp:${weChatAuthResp}")
                // If the service is missing, is not an IShareService or has no callback, the auth
                // result goes nowhere.
                val service = RouterServiceManager.getService("/share/ShareService") as? IShareService
                service?.wechatAuthCallback?.onResult(weChatAuthResp)
            }

        }
    }

    override fun onReq(req: BaseReq) {
        KLog.i(TAG, "onRea:${req}")
    }


}
