/*
 * Plays .svga animation files inside a host ViewGroup through an SVGAImageView. onAttach creates
 * and adds the view, then onPlay parses the file on the IO dispatcher and starts the animation on
 * the main thread. onStop or onDetach halt it. The view and the current play job are shared state:
 * each onPlay cancels the previous job, and nothing is shown unless onAttach has created the view
 * first.
 */
package com.yy.live.module.channelpk.player

import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGACallback
import com.yy.base.logger.MLog
import com.yy.base.utils.StringUtils
import com.yy.live.module.channelpk.utils.SvgaUtils

import java.io.File
import java.util.concurrent.CancellationException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SvgaPlayerImpl(val context: Context) : ICommonPlayer {
    val TAG = "SvgaPlayerImpl"
    private val FILE_TYPE = ".svga"

    private var mPlayJob:Job? = null
    override fun onFindPlayPath(path: String): String {
        return super.onFindPlayPath(path)
    }

    override fun isPlaying(): Boolean {
        return mPlayerInner?.isAnimating ?: false
    }

    override fun onMatching(path: PlayPath): Boolean {
        // Matches by extension only, without checking that the file exists.
        return path.local.endsWith(FILE_TYPE)
    }

    private var mParent: ViewGroup? = null

    override fun onAttach(parent: ViewGroup) {
        this.mParent = parent
        if (mPlayerInner == null) {
            mPlayerInner = SVGAImageView(this.context)
            // Both -1 values are MATCH_PARENT, so the view fills the parent.
            parent.addView(mPlayerInner, -1, -1)
        }
    }

    override fun onDetach() {
        mParent?.removeView(mPlayerInner)
        mPlayerInner?.stopAnimation()
        // Clearing the reference lets a later onAttach build and add a fresh view.
        mPlayerInner = null
    }

    override fun onPlay(path: String, extend: Map<String, String>?, onPrepare: ((View) -> Unit)?, onStarted: (() -> Unit)?, onFinished: (() -> Unit)?) {
        // Cancelling first stops an earlier, still-running parse from starting its animation after
        // this call.
        mPlayJob?.cancel(CancellationException("先停之前的"))
        val file = File(path)
        // A missing path or a directory returns silently, so no callback fires.
        if (!file.isFile || !file.exists()) {
            return
        }

        // 1 is passed as the default loop count when extend gives no usable loopCount.
        val loopCount = StringUtils.safeParseInt(extend?.get("loopCount"), 1)
        mPlayJob = GlobalScope.launch(Dispatchers.Main) {
            val parseSvga = withContext(Dispatchers.IO) { SvgaUtils.parserSvgaFile(this@SvgaPlayerImpl.context, file) }
            // A parse without a videoItem ends the job without calling any callback.
            val videoItem = parseSvga.videoItem ?: return@launch
            mPlayerInner?.apply {
                stopAnimation()
                setVideoItem(videoItem)
                setLoops(loopCount)
                onPrepare?.invoke(this)
                setCallback(object : SVGACallback {
                    // onStep fires for every frame, so this flag makes onStarted run once per
                    // play.
                    private var isStarted = false
                    override fun onRepeat() {
                    }

                    override fun onStep(frame: Int, percentage: Double) {
                        if (!isStarted) {
                            isStarted = true
                            onStarted?.invoke()
                            MLog.debug(TAG, "onStarted")
                        }
                    }

                    override fun onPause() {
                    }

                    override fun onFinished() {
                        onFinished?.invoke()
                        MLog.debug(TAG, "onFinished")
                    }
                })
                startAnimation()
            }
        }
    }
    override fun onStop() {
        mPlayJob?.cancel(CancellationException("onStop"))
        mPlayerInner?.stopAnimation()
    }
    /**
     * Stays null until onAttach, which turns every call that uses it into a no-op.
     */
    internal var mPlayerInner:SVGAImageView? = null
}
