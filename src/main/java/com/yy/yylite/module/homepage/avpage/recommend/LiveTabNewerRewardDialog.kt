/*
 * Shows a full-height dialog, 260 dp wide, that displays a gold amount from its arguments and
 * plays a star animation decoded from an asset. It has a close button and a confirm button.
 * Confirm opens the link from the arguments through the URI service, or, with no link, joins a
 * random channel taken from the pager's channel data. Creating the view marks the newer reward as
 * requested in LiveTabTaskController and reports exposure. Back presses and outside touches do not
 * close it, so only the two buttons dismiss it.
 */
package com.yy.yylite.module.homepage.avpage.recommend

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.scwang.smartrefresh.layout.util.DensityUtil
import com.yy.base.logger.KLog
import com.yy.infrastructure.fragment.AbstractDialogFragment
import com.yy.live.module.avpage.LiveTabTaskController
import com.yy.router.RouterServiceManager
import com.yy.yylite.R
import com.yy.yylite.module.homepage.avpage.ILivingPager
import com.yy.yylite.module.homepage.avpage.task.LiveTabTaskStatis

import kotlin.random.Random

import satellite.yy.com.Satellite

class LiveTabNewerRewardDialog(var livePager: ILivingPager? = null) : AbstractDialogFragment() {
    private val TAG = "LiveTabNewerRewardDialog"

    /**
     * Argument keys: whoever builds this dialog's arguments must use these same strings.
     */
    val NEWER_REWARD_CONFIG_LINK = "key_NewerRewardConfig_link"
    val NEWER_REWARD_CONFIG_AMOUNT = "key_NewerRewardConfig_amount"
    var goldAmount = 0
    var skipLink: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.live_recommend_newer_reward_dialog, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val args = arguments
        // Without arguments, goldAmount stays 0 and skipLink stays null, so confirm falls back to
        // joining a random channel.
        if (args != null) {
            goldAmount = args!!.getInt(NEWER_REWARD_CONFIG_AMOUNT)
            skipLink = args!!.getString(NEWER_REWARD_CONFIG_LINK)
        }

        val contextY = view.context

        val starSvgImg = requireView().findViewById<SVGAImageView>(R.id.star_svga)
        startStartSvga(contextY, starSvgImg)

        val goldCount = requireView().findViewById<TextView?>(R.id.gold_count_tv)
        goldCount?.text = "" + goldAmount

        val closeBtnImg = requireView().findViewById<ImageView?>(R.id.close_btn)
        // Each listener keeps its own lastClickTime. A click within 250 ms of the previous one is
        // dropped and still moves the window forward, so rapid taps keep being dropped. Tracking
        // and logging happen even for dropped clicks.
        closeBtnImg?.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime = 0L
            override fun onClick(v: View) {
                Satellite.trackView(v, null)
                Log.d("ViewPlugin", "onclick sate!")
                var nowTime = System.currentTimeMillis()
                if ((nowTime - lastClickTime) < 250) {
                    Log.d("ViewPlugin", "click abort!")
                    lastClickTime = nowTime
                    return
                }
                lastClickTime = nowTime
                LiveTabTaskStatis.liveTabNewerDialogCloseClick()
                dialog?.dismiss()
            }
        })

        val btnOk = requireView().findViewById<TextView>(R.id.btn_ok)
        btnOk?.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime = 0L
            override fun onClick(v: View) {
                Satellite.trackView(v, null)
                Log.d("ViewPlugin", "onclick sate!")
                var nowTime = System.currentTimeMillis()
                if ((nowTime - lastClickTime) < 250) {
                    Log.d("ViewPlugin", "click abort!")
                    lastClickTime = nowTime
                    return
                }
                lastClickTime = nowTime
                LiveTabTaskStatis.liveTabNewerDialogOkClick()
                // With a null or empty link, a channel index is picked uniformly; with 5 channels
                // it falls in 0..4. If the pager is null or has no channels, nothing is joined,
                // but the dialog is still dismissed.
                if (skipLink == null || skipLink!!.isEmpty()) {
                    livePager?.getChannelData()?.let {
                        if (it.size > 0) {
                            var ranIndex = Random.nextInt(it.size)
                            RouterServiceManager.liveProxyService?.getLiveService()?.joinChannel(
                                it.get(ranIndex)
                            )
                        }
                    }
                } else {
                    // The flag is set before the URI is handled, so it is already true while the
                    // link is processed.
                    LiveTabTaskController.fromLiveTabNewer = true
                    var uriService = RouterServiceManager.yyUriService
                    uriService?.handleUri(Uri.parse(skipLink))
                }
                dialog?.dismiss()
            }
        })

        // These run on every view creation, so a recreated view reports exposure again.
        LiveTabTaskController.setReqNewerReward(true)
        LiveTabTaskController.reportDialogShow()
        LiveTabTaskStatis.liveTabNewerDialogExposure()
    }

    private fun startStartSvga(context: Context, starImageView: SVGAImageView) {
        // Decoding is asynchronous: on completion the drawable is set and the animation starts.
        // Errors are ignored, which leaves the view blank.
        SVGAParser(context).decodeFromAssets("live_tab_newer_dialog_top.svga", object : SVGAParser.ParseCompletion {
            override fun onComplete(svgaVideoEntity: SVGAVideoEntity) {
                KLog.i(TAG) {"startAnim onComplete-->"}
                val drawable = SVGADrawable(svgaVideoEntity)
                starImageView?.setImageDrawable(drawable)
                starImageView?.startAnimation()
            }

            override fun onError() {
            }
        })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Set here rather than in onViewCreated because the dialog must already exist.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
    }

    override fun getDefaultHeight(): Int? {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getDefaultWidth(): Int? {
        // Converts 260 dp to pixels for the current screen density; the height matches the parent.
        return DensityUtil.dp2px(260.0f)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun shouldOverrideCustomDialog(): Boolean {
        return true
    }
}
