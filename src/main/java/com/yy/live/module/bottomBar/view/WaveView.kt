/*
 * A self-reposting runnable drives the animation. start posts it, and each run, about every 16 ms,
 * records a wave start time once speed ms have passed, then invalidates. onDraw drops expired
 * waves and draws the rest by age, centred on the anchor. stop ends the loop and clears all waves.
 * Setters take effect on the next frame.
 */
package com.yy.live.module.bottomBar.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator

/**
 * Circles that grow from the centre of an anchor view (a bottom bar button) to the given radius
 * and fade out, one started every `speed` ms while running, each living `duration` ms.
 */
class WaveView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val waveStarts = ArrayList<Long>()
    private var anchor: View? = null
    private var duration = 2000L
    private var speed = 500L
    private var radius = 0f
    private var interpolator: Interpolator = LinearInterpolator()
    private var running = false
    private var lastWaveStart = 0L

    private val spawn = object : Runnable {
        override fun run() {
            if (!running) return
            val now = System.currentTimeMillis()
            // lastWaveStart starts at 0, so the first run spawns a wave at once; with speed 500
            // and 16 ms ticks, later waves come about every 512 ms.
            if (now - lastWaveStart >= speed) {
                waveStarts.add(now)
                lastWaveStart = now
            }
            invalidate()
            postDelayed(this, 16)
        }
    }

    fun setAnchor(anchor: View) {
        this.anchor = anchor
    }

    fun setDuration(duration: Long) {
        this.duration = duration
    }

    fun setSpeed(speed: Long) {
        this.speed = speed
    }

    fun setStyle(style: Paint.Style) {
        paint.style = style
    }

    fun setColor(color: Int) {
        paint.color = color
    }

    fun setInterpolator(interpolator: Interpolator) {
        this.interpolator = interpolator
    }

    fun setRadius(radius: Int) {
        this.radius = radius.toFloat()
    }

    fun start() {
        // Without this guard, a second start would post a second copy of the runnable, and both
        // would keep reposting.
        if (running) return
        running = true
        visibility = VISIBLE
        post(spawn)
    }

    fun stop() {
        running = false
        removeCallbacks(spawn)
        waveStarts.clear()
        invalidate()
    }

    fun isRunning(): Boolean = running

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val now = System.currentTimeMillis()
        // A wave is removed only once its age passes duration, so its raw progress stays within 0
        // to 1.
        waveStarts.removeAll { now - it > duration }
        val (cx, cy) = centre()
        // The colour's own alpha is saved and restored because each wave's fade replaces it rather
        // than scaling it.
        val alpha = paint.alpha
        for (start in waveStarts) {
            val progress = interpolator.getInterpolation((now - start).toFloat() / duration)
            // With duration 2000 and the linear interpolator, a wave 500 ms old has progress 0.25
            // and alpha 191.
            paint.alpha = ((1f - progress) * 255).toInt()
            canvas.drawCircle(cx, cy, radius * progress, paint)
        }
        paint.alpha = alpha
    }

    /** The anchor's centre in this view's coordinates; this view's own centre without an anchor. */
    private fun centre(): Pair<Float, Float> {
        val a = anchor ?: return width / 2f to height / 2f
        val mine = IntArray(2).also { getLocationInWindow(it) }
        val its = IntArray(2).also { a.getLocationInWindow(it) }
        return (its[0] - mine[0] + a.width / 2f) to (its[1] - mine[1] + a.height / 2f)
    }
}
