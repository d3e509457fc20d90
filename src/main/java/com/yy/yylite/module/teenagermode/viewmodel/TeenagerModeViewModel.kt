/*
 * Tracks whether teenager mode is on by keeping its password in the default shared preferences: a
 * non-empty cached password means on, and the cache is read only while the unified config switch
 * is on. requestTeenagerMode asks the server for the status, replaces the cache with the returned
 * password or an empty string, and reports the outcome. The open, change and close calls write the
 * cache first and then send an update to the server on the UI coroutine dispatcher without waiting
 * on the reply. Every cache write also pushes the on/off flag to the teenager mode service's live
 * data. requestTextConfig fills the lazily created text config from the server's page info.
 */
package com.yy.yylite.module.teenagermode.viewmodel

import com.yy.appbase.service.IYYLIteProtocolCoreService
import com.yy.appbase.service.IYYProtocolCallBack
import com.yy.base.logger.KLog
import com.yy.base.taskexecutor.CoroutinesTask
import com.yy.base.utils.SharedPreferencesUtils
import com.yy.framework.core.BaseEnv
import com.yy.framework.core.ui.mvvm.YYViewModel
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil
import com.yy.lite.teenager.bean.proto.nano.TeenagerModle
import com.yy.router.RouterServiceManager
import com.yy.yylite.commonbase.hiido.HiidoUtils
import com.yy.yylite.module.teenagermode.TeenagerModeService
import com.yy.yylite.unifyconfig.UnifyConfigRepository
import com.yy.yyprotocol.base.protos.IEntProtocol
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class TeenagerModeViewModel(baseEnv: BaseEnv) : YYViewModel(baseEnv) {

    companion object {
        const val TAG = "TeenagerModeViewModel"
        const val TEENAGER_MODE_PSW = "teenager_mode_psw";

        /**
         * Returns true only when the config switch is on and a non-empty password is cached, so
         * the empty string stored by closing counts as off.
         */
        fun isTeenagerMode(): Boolean {
            return getCacheTeenagerModePwd().isNotEmpty()
        }

        // The cached password is ignored while the teenager mode config is off
        fun getCacheTeenagerModePwd(): String {
            return SharedPreferencesUtils.getDefaultPrf()
                .takeIf { UnifyConfigRepository.isTeenagerModeOn() }
                ?.getString(TEENAGER_MODE_PSW, "") ?: ""
        }
    }

    /**
     * Created on first access, its fields stay as constructed until a requestTextConfig call
     * succeeds.
     */
    val textConfig by lazy { TeenagerTextConfig() }

    fun getTeenagerModePwd(): String {
        return getCacheTeenagerModePwd();
    }

    /**
     * The live data gets the same string that was stored, so "" posts false and any non-empty
     * password posts true. The `as` cast throws if the router returns another type.
     */
    private fun setTeenagerModePwd(pwd: String) {
        SharedPreferencesUtils.getDefaultPrf().edit().putString(TEENAGER_MODE_PSW, pwd).apply()
        val serviceDiscover = RouterServiceManager.getTeenagerModeService() as TeenagerModeService
        serviceDiscover.isTeenagerModeLiveData.value = pwd.isNotEmpty()
    }

    fun requestTeenagerMode(callback: GetTeenagerModeCallback) {
        // A null result comes either from the protocol service not being registered, which
        // short-circuits the safe call, or from sendProtocol returning null. Both cases end in
        // onFail.
        GlobalScope.launch(CoroutinesTask.UI) {
            val result = (RouterServiceManager.getService("/app/YYLiteProtocolService") as IYYLIteProtocolCoreService?)?.sendProtocol<TeenagerModle.GetTeenagerResp>(TeenagerModle.GetTeenagerReq().also {
                it.uid = LoginUtil.getUid()
                it.hdid = HiidoUtils.getHdid()
            }, TeenagerModle.GetTeenagerResp::class.java)
            KLog.i(TAG) { "[requestTeenagerMode] result:$result" }
            if (result != null) {
                if (result.code == 0) {
                    // Status 1 caches the server's password and reports true. Any other status,
                    // including a null resp with code 0, clears the cache and reports false.
                    if (result.resp?.status == 1) {
                        setTeenagerModePwd(result.resp!!.password)
                        callback.onSuccess(true);
                    } else {
                        setTeenagerModePwd("")
                        callback.onSuccess(false);
                    }
                } else {
                    callback.onFail()
                }
            } else {
                callback.onFail()
            }
        }
    }

    /**
     * onResult runs after the request whether or not it succeeded. textConfig is overwritten only
     * when code is 0 and resp is present.
     */
    fun requestTextConfig(onResult: (() -> Unit)? = null) {
        GlobalScope.launch(CoroutinesTask.UI) {
            val result = (RouterServiceManager.getService("/app/YYLiteProtocolService") as IYYLIteProtocolCoreService?)?.sendProtocol<TeenagerModle.GetPageInfoResp>(TeenagerModle.GetPageInfoReq(), TeenagerModle.GetPageInfoResp::class.java)
            KLog.i(TAG) { "requestTextConfig, result: $result" }
            if (result != null) {
                val info = result.resp
                if (info != null && result.code == 0) {
                    textConfig.homePageInfo = info.homePageInfo
                    textConfig.openPageInfo1 = info.openAndClose1
                    textConfig.openPageInfo2 = info.openAndClose2
                    textConfig.openPageInfo3 = info.openAndClose3
                    textConfig.overTimeTips = info.timeOutInfo
                    textConfig.forbidTimeTips = info.noUseTimeInfo
                }
            }
            onResult?.invoke()
        }
    }

    /**
     * Answers synchronously from the cache without any network request, and never calls onFail.
     */
    fun getTeenagerModeFromSp(callback: GetTeenagerModeCallback) {
        callback.onSuccess(getTeenagerModePwd().isNotEmpty())
    }

    /**
     * The reply is only logged. A null pwd leaves the request's password field at its default.
     */
    private fun requestSetTeenagerMode(isOpen: Boolean,pwd:String? = null) {
        GlobalScope.launch(CoroutinesTask.UI) {
            val result = (RouterServiceManager.getService("/app/YYLiteProtocolService") as IYYLIteProtocolCoreService?)?.sendProtocol<TeenagerModle.UpdateTeenagerResp>(TeenagerModle.UpdateTeenagerReq().apply {
                uid = LoginUtil.getUid()
                status = if (isOpen) 1 else 0
                hdid = HiidoUtils.getHdid()
                if (pwd != null) {
                    password = pwd
                }
            }, TeenagerModle.UpdateTeenagerResp::class.java)
            KLog.i(TAG) { "requestSetTeenagerMode result: $result" }
        }
    }

    /**
     * The same callback is registered for both the response class and the request class before
     * sending. The !! throws if no protocol service is available.
     */
    private fun sendEntRequest(req: IEntProtocol, respClazz: Class<out IEntProtocol>, callback: IYYProtocolCallBack) {
        KLog.i(TAG) { "send $req,resp $respClazz" }
        val yyServer = RouterServiceManager.getYYProtocolService()!!
        yyServer.registerBroadcast(respClazz, callback)
        yyServer.registerBroadcast(req.javaClass, callback)
        yyServer.yyProtocolCore.send(req)
    }

    /**
     * The local cache changes before the server is told, so isTeenagerMode reflects the new state
     * even if the update request fails.
     */
    fun openTeenagerMode(pwd: String) {
        setTeenagerModePwd(pwd);
        requestSetTeenagerMode(true,pwd)
    }

    /**
     * Takes the same steps as openTeenagerMode: the new password replaces the cached one and is
     * sent with status 1.
     */
    fun changePwd(pwd: String) {
        setTeenagerModePwd(pwd);
        requestSetTeenagerMode(true,pwd)
    }

    /**
     * Storing "" turns the mode off locally at once, and the request sends status 0 with no
     * password.
     */
    fun closeTeenagerMode() {
        setTeenagerModePwd("");
        requestSetTeenagerMode(false)
    }
}
