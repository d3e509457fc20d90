/*
 * Plays left and right team PK result animations, a win or a fail SVGA, when a PK ends. onPkStart
 * and onPkGoing hide the result area and reset mIsStartedAnim. onPkEnd reads win_info from the
 * view model's latest notify and, at most once until the next reset, launches one coroutine per
 * side. Each coroutine parses the chosen asset with SVGAParser and starts playback. The two jobs
 * are kept so that a new PK start can cancel parsing that is still in flight. The result area's
 * height is fixed from the screen width when the view is created.
 */
package com.yy.live.module.teampk.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.yy.base.logger.KLog
import com.yy.base.logger.MLog
import com.yy.base.utils.ScreenUtils
import com.yy.lite.plugin.live.R
import com.yy.live.module.teampk.model.TeamPKNotify
import kotlinx.coroutines.Job
import kotlinx.coroutines.android.UI
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 *@description: 团战PK结果
 */
class TeamPkResultComponent : BaseTeamPkComponent() {
    internal val logTag = "[151-团战PK-PKResultModule]"

    /**左边结果*/
    private var leftResult: SVGAImageView? = null

    /**右边结果*/
    private var rightResult: SVGAImageView? = null

    private var main: View? = null
    /**
     * Set when onPkEnd starts the animations so that repeated end callbacks don't restart them;
     * cleared by onPkStart and onPkGoing.
     */
    private var mIsStartedAnim: Boolean = false
    private var leftPlayResultAnimJob: Job? = null
    private var rightPlayResultAnimJob: Job? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.live_team_pk_result_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        leftResult = view.findViewById<SVGAImageView>(R.id.left_result).apply {
            // Plays each result once, and clears the view after playback stops instead of leaving
            // the last frame.
            loops = 1
            clearsAfterStop = true
        }
        rightResult = view.findViewById<SVGAImageView>(R.id.right_result).apply {
            loops = 1
            clearsAfterStop = true
        }
        main = view.findViewById<LinearLayout>(R.id.main)
        updateResultHeight()
        // Hidden until onPkEnd has a result to show.
        main?.visibility = View.GONE
    }

    private fun updateResultHeight() {
        val controlRatio = 0.75f  //结果区域的高度为屏幕宽度的0.75
        // Example: a 1080-pixel-wide screen gives a height of 810 pixels.
        val height: Int = (ScreenUtils.getInstance().getWidthPixels() * controlRatio).toInt()
        val v = this.main
        if (v != null) {
            // If the view has no layout params yet, its height stays unchanged.
            v.layoutParams?.let {
                it.height = height
            }
            v.requestLayout()
        }
    }

    override fun onPkEmpty(pkNotifyInfo: TeamPKNotify) {
        super.onPkEmpty(pkNotifyInfo)
        // INVISIBLE keeps the area's space in the layout, unlike the GONE used by the other
        // callbacks.
        main?.visibility = View.INVISIBLE
    }

    override fun onPkStart(pkNotifyInfo: TeamPKNotify) {
        super.onPkStart(pkNotifyInfo)
        mIsStartedAnim = false
        // Cancelling while a job is suspended in parserSvgaFile ends the coroutine before it can
        // start playback on the view.
        leftPlayResultAnimJob?.cancel()
        rightPlayResultAnimJob?.cancel()
        main?.visibility = View.GONE
    }

    override fun onPkGoing(phase: Int, pkNotifyInfo: TeamPKNotify) {
        super.onPkGoing(phase, pkNotifyInfo)
        mIsStartedAnim = false
        main?.visibility = View.GONE
    }

    override fun onPkEnd(pkNotifyInfo: TeamPKNotify) {
        super.onPkEnd(pkNotifyInfo)
        val notifyInfo = mTeamPkViewModel?.mTeamPKNotifyLiveData?.value ?: return
        val winInfo = notifyInfo.win_info
        // A win_info of -1 means no result, so nothing is shown. 0 plays fail on both sides, 1
        // makes the left side win and 2 the right side. Any other value shows the area without
        // playing anything.
        if (winInfo != -1 && !mIsStartedAnim) {
            mIsStartedAnim = true
            main?.visibility = View.VISIBLE
            when (winInfo) {
                0 -> {
                    leftPlayResultAnimJob = startAnimation(leftResult, false)
                    rightPlayResultAnimJob = startAnimation(rightResult, false)
                }
                1 -> {
                    //左边赢了
                    leftPlayResultAnimJob = startAnimation(leftResult, true)
                    rightPlayResultAnimJob = startAnimation(rightResult, false)
                }
                2 -> {
                    //右边赢了
                    leftPlayResultAnimJob = startAnimation(leftResult, false)
                    rightPlayResultAnimJob = startAnimation(rightResult, true)
                }
            }
        }
    }

    private fun startAnimation(playerView: SVGAImageView?, win: Boolean): Job? {
        MLog.debug(logTag, "startAnimation playerView:$playerView, win:$win")
        return playerView?.let { svgaView ->
            svgaView.stopAnimation()
            // Runs on the UI dispatcher so the drawable is set and started on the main thread; the
            // returned job is null when the view is null.
            mLifecycleScope.launch(UI) {
                val file = if (win) winSVGAPath else failSVGAPath
                // A null entity, from a missing activity, an empty path or a parse error, skips
                // playback and only logs.
                parserSvgaFile(file)?.let { videoItem ->
                    svgaView.setImageDrawable(SVGADrawable(videoItem))
                    svgaView.startAnimation()
                } ?: KLog.i(logTag) { "parse svaga error, win:$win" }
            }
        }
    }

    private suspend fun parserSvgaFile(svgaFilePath: String): SVGAVideoEntity? {
        KLog.i(logTag) { "[parserSvgaFile] svgaFilePath:$svgaFilePath" }
        val ctx = activity
        if (ctx == null) {
            KLog.w(logTag) { "[parserSvgaFile] activity null" }
            return null
        }
        if (svgaFilePath.isEmpty()) {
            KLog.w(logTag) { "[parserSvgaFile] svgaFilePath isEmpty" }
            return null
        }
        // Bridges SVGAParser's callback to a suspend call. Each callback resumes only while the
        // continuation is active, so a cancelled coroutine is never resumed.
        return suspendCancellableCoroutine<SVGAVideoEntity?> { continuation ->
            SVGAParser(ctx).parse(svgaFilePath, object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    if (continuation.isActive) {
                        continuation.resume(videoItem)
                    }
                }

                override fun onError() {
                    if (continuation.isActive) {
                        // A parse failure resumes with null rather than throwing, which leaves the
                        // failure handling to the caller.
                        continuation.resume(null)
                    }
                }
            })
        }
    }

    companion object {
        const val TAG = "TeamPkResultComponent"
        /**胜利SVGA动画*/
        const val winSVGAPath = "team_pk_success.svga"

        /**失败SVGA动画*/
        const val failSVGAPath = "team_pk_fail.svga"
    }
}
