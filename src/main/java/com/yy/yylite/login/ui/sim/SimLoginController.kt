/*
 * Holds SIM login state as a singleton. init turns on the SDK debug flag from the runtime
 * debuggable setting, then asks AuthnHelper for phone info and network type, using the pair from
 * chooseAppKey. Both results are parsed with Gson and land in fields through main-thread posts, so
 * getPhoneInfo3 and getNetworkInfo return null until those posts have run. loginAuth uses the same
 * key pair and hands the listener straight to the SDK.
 */
package com.yy.yylite.login.ui.sim

import com.cmic.sso.sdk.auth.AuthnHelper
import com.cmic.sso.sdk.auth.TokenListener
import com.cmic.sso.sdk.d.f
import com.google.gson.Gson
import com.yy.base.env.RuntimeContext
import com.yy.base.logger.MLog
import com.yy.base.taskexecutor.YYTaskExecutor
import com.yy.yylite.commonbase.hiido.HiidoEvent
import com.yy.yylite.commonbase.hiido.HiidoStatis
import org.json.JSONObject

object SimLoginController {
    /**
     * Written only inside the main-thread post in fetchPhoneInfo's callback, and stays null until
     * that post runs.
     */
    private var phoneInfo : PhoneInfo?  = null
    private var phoneNetworkInfo : PhoneNetworkInfo?  = null
    /**
     * Default listener used by init. It only stores the info so that getNetworkInfo can return it
     * later.
     */
    private val networkInfoListener = object : OnFetchNetworkInfoListener {
        override fun onNetworkInfo(info : PhoneNetworkInfo) {
            phoneNetworkInfo = info
        }
    }

    fun getPhoneInfo3() : PhoneInfo? {
        return phoneInfo
    }

    fun getNetworkInfo() : PhoneNetworkInfo? {
        return phoneNetworkInfo
    }

    private fun fetchPhoneInfo() {
        // first: appId, second: appKey
        val key = chooseAppKey()
        AuthnHelper.getInstance(RuntimeContext.sApplicationContext).getPhoneInfo(key.first, key.second, TokenListener { json ->
            MLog.info("SimController", "get phone info origin json-> ${json}")
            // Reported every time the callback fires, before the json is parsed and whatever it
            // holds.
            HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("55501").label("0002"))
            YYTaskExecutor.postToMainThread(Runnable {
                // Parsing runs inside the post, so phoneInfo is only written on the main thread.
                phoneInfo = Gson().fromJson(json.toString(), PhoneInfo::class.java)
            })
        })
    }

    fun loginAuth(listener : TokenListener) {
        val key = chooseAppKey()
        AuthnHelper.getInstance(RuntimeContext.sApplicationContext).loginAuth(key.first, key.second, listener)
    }

    private fun loadNetworkInfo() {
        fetchNetworkInfo(networkInfoListener)
    }

    private fun enableSdkDebug() {
        f.a(RuntimeContext.sIsDebuggable)
    }

    fun fetchNetworkInfo(onFetchNetworkInfoListener : OnFetchNetworkInfoListener) {
        // A null result logs nothing and never calls the listener, so the stored network info
        // keeps its old value.
        var obj : JSONObject? = AuthnHelper.getInstance(RuntimeContext.sApplicationContext).getNetworkType(RuntimeContext.sApplicationContext)
        if (obj != null) {
            MLog.info("SimController", "get network type origin ->${obj}")
            // Parsed on the calling thread. Only the listener call is moved to the main thread.
            val info = Gson().fromJson(obj.toString(), PhoneNetworkInfo::class.java)
            YYTaskExecutor.postToMainThread(Runnable {
                onFetchNetworkInfoListener.onNetworkInfo(info)
            })
        }
    }

    fun init() {
        // The debug flag is set before the two SDK requests so that both run with it.
        enableSdkDebug()
        fetchPhoneInfo()
        loadNetworkInfo()
    }
}
