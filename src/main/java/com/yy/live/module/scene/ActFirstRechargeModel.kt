/*
 * Reads the "act_first_recharge" unified config and, when its isOpen field is 1, registers this
 * model in LiveActRepository's callback list under the first-recharge key; any other value removes
 * it. The callback methods supply a lazily built 64dp SVGA badge, post show or remove
 * notifications depending on ChannelPkModel, and react to the badge being selected or unselected.
 * The isSelect flag is shared with the inner view, and autoStartAnimation reads it to decide
 * whether to start or stop the animation. onReleaseView stops the animation, detaches the badge
 * and forgets it, so the next getView builds a new one.
 */
package com.yy.live.module.scene

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.scwang.smartrefresh.layout.util.DensityUtil
import com.yy.base.logger.KLog
import com.yy.base.utils.ResolutionUtils
import com.yy.framework.core.Notification2
import com.yy.framework.core.NotificationCenter
import com.yy.lite.bizapiwrapper.appbase.ui.task.ILiveActLevelCallBack
import com.yy.lite.bizapiwrapper.appbase.ui.task.repository.LiveActRepository
import com.yy.lite.bizapiwrapper.live.msg.LiveNotificationDef
import com.yy.live.PluginServiceManager
import com.yy.live.base.utils.LiveStaticsUtils
import com.yy.live.module.channelpk.core.ChannelPkModel
import com.yy.live.module.task.act.IActViewStateObserver
import com.yy.yylite.plugin.apis.UnifyConfigApi
import org.json.JSONObject

private const val TAG = "ActFirstRechargeModel"

class ActFirstRechargeModel(private val context: Context) : ILiveActLevelCallBack, IActViewStateObserver {
    private var mUrl: String = ""

    init {
        getConfigFromUnify()
    }

    private fun getConfigFromUnify() {
        val liveData = PluginServiceManager.pluginApis.get(UnifyConfigApi::class.java).liveDataOf("act_first_recharge")
        // Only the first pushed config is needed, so the observer detaches itself
        liveData.observeForever(object : Observer<String> {
            override fun onChanged(config: String?) {
                onGetConfig(config)
                liveData.removeObserver(this)
            }
        })
        // Also applies any value the LiveData already holds. If the observer was already called
        // with that same value, onGetConfig runs twice, and open simply stores or removes the same
        // key again.
        onGetConfig(liveData.value)
    }

    private fun onGetConfig(config: String?) {
        KLog.i(TAG) { "[onGetConfig] actFirstRecharge = $config" }
        // A null or empty config leaves registration and mUrl as they were.
        if (!config.isNullOrEmpty()) {
            try {
                val json = JSONObject(config)
                // optInt returns 0 when isOpen is missing, so a config without it unregisters the
                // model. For example, {"isOpen":1} registers it and {"isOpen":2} removes it.
                if (json.optInt("isOpen") == 1) {
                    open(true)
                } else {
                    open(false)
                }
                mUrl = json.optString("url")
            } catch (e: Throwable) {
                KLog.e(TAG, e)
            }
        }
    }

    private fun open(isOpen: Boolean) {
        KLog.i(TAG) { "open = $isOpen}" }
        if (isOpen) {
            LiveActRepository.mListOfCallBack[LiveActRepository.LiveActKeys.FIRST_RECHARGE.actKey] = this@ActFirstRechargeModel
        } else {
            LiveActRepository.mListOfCallBack.remove(LiveActRepository.LiveActKeys.FIRST_RECHARGE.actKey)
        }
    }

    fun refresh() {
        KLog.i(TAG) { "refresh show = ${ChannelPkModel.instance.isCanShowScene}" }
        // The same refresh request ends in either a show or a remove notification, depending on
        // whether the PK model currently allows the scene.
        if (ChannelPkModel.instance.isCanShowScene) {
            NotificationCenter.instance().notify(Notification2.obtain(LiveNotificationDef.ACT_FIRST_RECHARGE_SHOW))
        } else {
            NotificationCenter.instance().notify(Notification2.obtain(LiveNotificationDef.ACT_FIRST_RECHARGE_REMOVE))
        }
    }

    override fun requestData() {
        refresh()
    }

    private var mFirstImageView: FirstChargeSVGAView? = null
    private var isSelect: Boolean = false

    override fun getView(): View? {
        // The badge is built once and reused until onReleaseView clears mFirstImageView.
        if (mFirstImageView == null) {
            val firstImageView = FirstChargeSVGAView(context)
            val lp = FrameLayout.LayoutParams(DensityUtil.dp2px(64f), DensityUtil.dp2px(64f))
            // Places the badge in the bottom-right corner, 10dp in from the right edge.
            lp.gravity = Gravity.RIGHT or Gravity.BOTTOM
            lp.rightMargin = ResolutionUtils.dip2Px(10f)
            firstImageView.layoutParams = lp
            firstImageView.setOnClickListener({
                KLog.i(TAG) { "first recharge clicked " }
                LiveStaticsUtils.onActFirstRechargeClicked()
                NotificationCenter.instance().notify(Notification2.obtain(LiveNotificationDef.LIVE_ACT_FIRST_RECHARGE_CLICKED))
            })
            mFirstImageView = firstImageView
        }
        return mFirstImageView
    }

    override fun onSelected() {
        KLog.d(TAG) { "[onSelected]" }
        // isSelect must be set before startDrawable runs, because the animation decision made
        // inside it reads this flag.
        isSelect = true
        LiveStaticsUtils.onActFirstRechargeExposure()
        mFirstImageView?.startDrawable()
    }

    override fun onUnSelected() {
        isSelect = false
        KLog.d(TAG) { "[onUnSelected]" }
        // isSelect is now false, so this call stops the animation.
        mFirstImageView?.autoStartAnimation()
    }

    fun onReleaseView() {
        KLog.d(TAG) { "[onReleaseView]" }
        mFirstImageView?.let { it ->
            it.stopAnimation()
            if (it.parent is ViewGroup) {
                (it.parent as ViewGroup).removeView(it)
            }
        }
        // Cleared even when no view existed, so the next getView always builds a new badge.
        mFirstImageView = null
    }

    inner class FirstChargeSVGAView(context: Context) : SVGAImageView(context) {
        fun startDrawable() {
            // The asset is parsed only while no drawable is set. Later calls just start or stop
            // the existing animation according to isSelect.
            if (drawable == null) {
                val mSna = SVGAParser(context)
                mSna.parse("first_recharge.svga", object : SVGAParser.ParseCompletion {
                    override fun onComplete(videoItem: SVGAVideoEntity) {
                        val drawable = SVGADrawable(videoItem)
                        KLog.d(TAG) { "setImageDrawable " }
                        this@FirstChargeSVGAView.setImageDrawable(drawable)
                        this@FirstChargeSVGAView.loops = -1
                        // The parse finishes asynchronously, so isSelect is checked at completion
                        // time rather than when the parse started.
                        this@FirstChargeSVGAView.autoStartAnimation()
                    }

                    override fun onError() {
                        KLog.w(TAG) { "first recharge parse svga is error " }
                        LiveStaticsUtils.onActFirstRechargeShowFail()
                        // After a failed parse the badge is removed from its parent, but
                        // mFirstImageView still refers to it.
                        if (this@FirstChargeSVGAView.parent is ViewGroup) {
                            (this@FirstChargeSVGAView.parent as ViewGroup).removeView(this@FirstChargeSVGAView)
                        }
                        this@FirstChargeSVGAView.autoStartAnimation()
                    }
                }
                )
            } else {
                autoStartAnimation()
            }
        }

        fun autoStartAnimation() {
            if (isSelect) {
                KLog.d(TAG) { "startAnimation" }
                startAnimation()
            } else {
                KLog.d(TAG) { "stopAnimation" }
                stopAnimation()
            }
        }

        override fun onAttachedToWindow() {
            super.onAttachedToWindow()
            // Attaching the view to a window starts loading, so the asset may be parsed before
            // onSelected. Even then, it animates only once isSelect is true.
            startDrawable()
        }

        override fun setImageDrawable(drawable: Drawable?) {
            super.setImageDrawable(drawable)
            KLog.d(TAG) { "[setImageDrawable] drawable=$drawable" }
        }
    }

}
