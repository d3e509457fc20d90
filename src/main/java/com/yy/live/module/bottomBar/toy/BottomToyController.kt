/*
 * Decides whether the wheel toy view is handed to the bottom bar through
 * IBottomToyController.updateCurrentToy. Four things must hold: a wheel view arrives via the
 * LIVE_FLEXIBLE_GET_COMPONENT message, the config and plugin check made at construction passed,
 * requestInit has run, and the current template supports the wheel. handleWheel is called after
 * the view arrives, after requestInit and after updateBottomToyView, so the wheel appears on
 * whichever of these comes last. resetView clears the view, the check flag and the template, and
 * asks the callback to remove the toy.
 */
package com.yy.live.module.bottomBar.toy

import android.os.Message
import android.view.View

import com.yy.android.small.plugin.PluginManager
import com.yy.base.logger.KLog
import com.yy.framework.core.BaseEnv
import com.yy.lite.bizapiwrapper.appbase.core.DefaultController
import com.yy.lite.bizapiwrapper.appbase.live.channel.YYTemplateIdConfig
import com.yy.live.PluginServiceManager
import com.yy.live.msg.LiveMsgDef
import com.yy.yylite.commonbase.hiido.HiidoEvent
import com.yy.yylite.commonbase.hiido.HiidoStatis
import com.yy.yylite.plugin.apis.UnifyConfigApi

class BottomToyController(mEnv: BaseEnv, private val mCallback: IBottomToyController) : DefaultController(mEnv) {

    companion object {
        const val TAG = "BottomToyController"
        // 轮盘玩具
        const val TYPE_WHEEL = 2
    }

    /**
     * Computed once in init and kept through resetView.
     */
    private var mShowWheel: Boolean = false
    /**
     * Set by requestInit and cleared by resetView, so a wheel is only shown after a new
     * requestInit.
     */
    private var mHasCheck: Boolean = false

    // 轮盘玩具
    private var mWheelView: View? = null
    private var mBottomLeftView: View? = null

    /**
     * Set by onModelBegin; it does not trigger handleWheel by itself.
     */
    private var yyTemplateId: String = ""

    /**
     * The message must be registered before handleMessageSync can receive the view.
     */
    init {
        registerMessage(LiveMsgDef.LIVE_FLEXIBLE_GET_COMPONENT)
        initData()
    }

    fun requestInit() {
        startShowWheel()
    }

    private fun initData() {
        mShowWheel = isShowWheel()
        if (mShowWheel) {
            // The plugin check runs only when the config flag is on; either failing leaves the
            // wheel hidden.
            mShowWheel = PluginManager.INSTANCE.isPluginActive("76")
        }
        KLog.i(TAG){"mShowWheel = $mShowWheel"}
    }

    /**
     * 管控配置showWheel，是否展示轮盘
     */
    private fun isShowWheel(): Boolean {
        val isEnable = PluginServiceManager.pluginApis
                .get(UnifyConfigApi::class.java)
                .liveDataOf("showWheel").value

        // Any other config value, including null, disables the wheel.
        return isEnable == "1"
    }

    override fun handleMessageSync(msg: Message?): Any {
        // msg.obj carries the view and arg1 its type; returning Unit marks the message handled,
        // and other messages fall through to the superclass.
        when (msg?.what) {
            LiveMsgDef.LIVE_FLEXIBLE_GET_COMPONENT -> {
                handleGetView(msg.obj, msg.arg1)

                return Unit
            }
        }
        return super.handleMessageSync(msg)
    }

    private fun startShowWheel() {
        mHasCheck = true
        handleWheel()
    }

    private fun handleWheel() {
        // Without a wheel view nothing happens, not even the log.
        mWheelView ?: return
        if (mShowWheel && mHasCheck && isTemplateSupport()) {
            mCallback.updateCurrentToy(mWheelView!!)
            HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("51704").label("0001"))
        } else {
            KLog.i(TAG) { "Wheel: $mShowWheel, Check: $mHasCheck, TplSupport: ${isTemplateSupport()}" }
        }
    }

    private fun handleGetView(view: Any?, type: Int) {
        // Non-View objects are ignored without logging.
        if(view !is View) return

        KLog.i(TAG){"handleGetView view = $view, type = $type"}

        mBottomLeftView = view

        // Only TYPE_WHEEL stores and tries to show the view; other types are only kept in
        // mBottomLeftView.
        when (type) {
            TYPE_WHEEL -> {
                mWheelView = view
                handleWheel()
            }
            else -> {
            }
        }
    }

    fun updateBottomToyView() {
        handleWheel()
    }

    /**
     * The wheel view must arrive again and requestInit be called before the wheel can show again.
     */
    fun resetView() {
        mHasCheck = false
        mWheelView = null
        yyTemplateId = ""
        mCallback.removeToy()
    }

    /**
     * Call before requestInit or updateBottomToyView, since only handleWheel checks the template.
     */
    fun onModelBegin(templateId: String) {
        yyTemplateId = templateId
    }

    /**
     * 是否支持轮盘，头部模板(通过templateId区分)
     *
     * @return true表示支持
     */
    private fun isTemplateSupport(): Boolean {
        return YYTemplateIdConfig.isYYLiteGiftSuportTemplate(yyTemplateId)
    }
}
