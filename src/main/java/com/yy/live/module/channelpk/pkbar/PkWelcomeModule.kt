/*
 * Plays a welcome logo animation once in the PK video area, after a PK is in progress or ending
 * and the module's view exists. onViewCreated, onPKProcess and onPkEnd all call
 * processShowLogoAnim, so whichever of them comes last starts it. isShow blocks repeats until
 * onPkClose or onDestroy clears it. A coroutine on the UI dispatcher downloads an mp4, plays it in
 * a player centred in root_view, and hides root_view in the last callback passed to play.
 */
package com.yy.live.module.channelpk.pkbar

import android.content.Context
import android.view.View
import android.widget.RelativeLayout

import androidx.fragment.app.ActivityParserUtils

import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGADrawable as SvgaDrawable
import com.opensource.svgaplayer.SVGAParser as SvgaParser
import com.opensource.svgaplayer.SVGAVideoEntity as VideoItem
import com.yy.base.logger.MLog
import com.yy.base.utils.runOnUiThread
import com.yy.base.utils.ScreenUtils
import com.yy.lite.plugin.live.R
import com.yy.live.module.channelpk.core.ChannelPkNotifyInfo
import com.yy.live.module.channelpk.player.CommonAnimationPlayer
import com.yy.live.module.channelpk.player.PlayPath
import com.yy.live.module.channelpk.player.smallplayer.ScaleMode
import com.yy.live.module.channelpk.player.smallplayer.SmallVideoPlayerV3
import com.yy.live.module.channelpk.utils.LiteDownloadHelper
import com.yy.mobile.sdkwrapper.flowmanagement.base.ActivityCheckUtil

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.android.UI

/**
 * 描述：PK欢迎动画功能模块（Logo）
 */
class PkWelcomeModule(context: Context) : BaseChannelPkModule(context) {
    private val LOGO_START_VIDEO_URL = "http://cdn.example/db555bd2-34d5-4505-861a-478301d8463a.mp4"
    /**
     * Set when a run starts and cleared only in onPkClose and onDestroy, so each PK gets at most
     * one logo run.
     */
    private var isShow: Boolean = false
    /**
     * Turned on by the first process or end notification and never turned off in this class.
     */
    private var canShowAnim: Boolean = false
    /**
     * Kept so that onDestroy can cancel a download or playback that is still pending.
     */
    private var logoJob: Job? = null

    override fun onGetLayoutResId(): Int {
        return R.layout.live_layout_pk_welcome_module
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        processShowLogoAnim()
    }

    companion object {
        private const val TAG = "PkWelcomeModule"
    }


    private var effectPlayer: CommonAnimationPlayer? = null


    /**
     * Builds the player on the first call and returns that same instance on later calls. It is a
     * 200x200 dp view centred in root_view.
     */
    private fun getEffectPlayer(): CommonAnimationPlayer? {
        if (effectPlayer == null) {
            effectPlayer = CommonAnimationPlayer(context)
            val imageWidth = ScreenUtils.getInstance().dip2px(200)
            val imageHeight = ScreenUtils.getInstance().dip2px(200)

            val layoutParams = RelativeLayout.LayoutParams(imageWidth, imageHeight)
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)

            // Clearing root_view before the add drops any children it already had, so the player
            // is its only child.
            findViewById<RelativeLayout>(R.id.root_view)?.removeAllViews()
            findViewById<RelativeLayout>(R.id.root_view)?.addView(effectPlayer, layoutParams)

        }
        return effectPlayer
    }


    private fun showLogoSvga() {
        MLog.info(TAG, "[devB][showLogoSvga][isShow=$isShow]")
        SvgaParser(context).decodeFromAssets("norsvga/logo-start.svga", object : SvgaParser.ParseCompletion {
            override fun onError() {

                MLog.info(TAG, "[devB][onError][Logo特效解析失败]")

            }

            override fun onComplete(videoItem: VideoItem) {
                MLog.info(TAG, "[devB][onComplete][Logo特效解析成功]")
                // The views are only touched when ActivityCheckUtil.isActivityValid accepts the host activity.
                if (ActivityCheckUtil.isActivityValid(ActivityParserUtils.getActivity(this@PkWelcomeModule))) {
                    val drawable = SvgaDrawable(videoItem)
                    findViewById<SVGAImageView>(R.id.pk_svgaImageView)?.visibility = View.VISIBLE
                    findViewById<SVGAImageView>(R.id.pk_svgaImageView)?.setImageDrawable(drawable)
                    findViewById<SVGAImageView>(R.id.pk_svgaImageView)?.startAnimation()

                    MLog.info(TAG, "[devB][onComplete][Logo特效播放成功]")
                }
            }


        })
    }

    /**
     * Shows root_view before the download suspends. If downloadFile returns null, nothing plays
     * and root_view stays visible.
     */
    private suspend fun showLogoMp4() {
        MLog.info(TAG, "[devA][showLogoMp4]]")
        findViewById<RelativeLayout>(R.id.root_view)?.visibility = View.VISIBLE
        val mp4 = LiteDownloadHelper.downloadFile(LOGO_START_VIDEO_URL, LiteDownloadHelper.channelPkFilePath)
        if (mp4 != null) {
            val optionParam = HashMap<String, String>()
            // Passes an empty option map. ASPECT_FIT is set only when the player given to the
            // callback is a SmallVideoPlayerV3.
            getEffectPlayer()?.play(PlayPath(mp4.path, optionParam), {
            }, { mediaPlayer ->
                if (mediaPlayer is SmallVideoPlayerV3) {
                    mediaPlayer.setScaleMode(ScaleMode.ASPECT_FIT)
                }

            }, {

            }, {
                // Hides the container in the fourth callback passed to play.
                findViewById<RelativeLayout>(R.id.root_view)?.visibility = View.GONE
            })
        }
    }

    private fun processShowLogoAnim() {
        MLog.info(TAG, "[devA][processShowLogoAnim][isShow=$isShow,canShowAnim=$canShowAnim,isViewCreated=${isViewCreated()}]")
        // Needs all three conditions. For example, if onPKProcess arrives before the view exists,
        // it only sets canShowAnim, and the later call from onViewCreated starts the run.
        if (!isShow && canShowAnim && isViewCreated()) {
            isShow = true

            // Runs in GlobalScope on the UI dispatcher, so view changes after the download happen
            // on the main thread. The only thing that ends the job is the cancel in onDestroy.
            logoJob = GlobalScope.launch(UI){
                showLogoMp4()
            }
        }
    }

    override fun onLiveVideoSee() {
        super.onLiveVideoSee()
        MLog.info(TAG, "[devA][onLiveVideoSee]")
    }

    override fun onPkStart(info: ChannelPkNotifyInfo?) {
        runOnUiThread {
        }
    }

    override fun onPKProcess(info: ChannelPkNotifyInfo?) {
        runOnUiThread {
            // Set before the check so that this same call can start the animation.
            canShowAnim = true
            processShowLogoAnim()
        }
    }

    override fun onPkEnd(info: ChannelPkNotifyInfo?) {
        runOnUiThread {
            canShowAnim = true
            processShowLogoAnim()
        }
    }

    override fun onPkClose() {
        super.onPkClose()
        // Allows the logo to run again for a later PK.
        isShow = false
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops a run still in progress before isShow is cleared.
        logoJob?.cancel()
        isShow = false
    }


    override fun viewType(): ChannelPkModuleViewType {
        // Places this module inside the video area.
        return ChannelPkModuleViewType.INSIDE_VIDEO
    }


}
