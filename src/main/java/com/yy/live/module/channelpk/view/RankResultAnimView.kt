/*
 * Plays a ranking-result effect in two stages. Two SVGA files are parsed off the main thread; then
 * a result animation plays, followed by an upgrade animation, and a number view fades in partway
 * through the upgrade. startAnim stores the two actions and the adapter, and starts playback only
 * while the view is attached. Detaching stops everything. The two actions pick keys that are
 * looked up in LiteDownloadHelper.preDownloadUrls. The adapter is asked for the number to show and
 * to fill the dynamic entities, and it is told when playback starts and finishes.
 */
package com.yy.live.module.channelpk.view

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import androidx.core.view.ViewCompat
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGADynamicEntity
import com.yy.base.logger.MLog
import com.yy.base.memoryrecycle.views.YYFrameLayout
import com.yy.base.utils.runOnUiThread
import com.yy.lite.plugin.live.R
import com.yy.live.module.channelpk.utils.LiteDownloadHelper
import com.yy.live.module.channelpk.utils.SvgaUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.android.asCoroutineDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * desc: 排位赛结果根据出场动效的外显View
 *
 */
class RankResultAnimView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : YYFrameLayout(context, attrs, defStyleAttr) {
    val TAG = "[11-欢乐斗-RankResultAnimView]"

    /**
     * Result actions are 0 to 2 and upgrade actions are 0 to 1; the key getters below match on
     * these exact values.
     */
    companion object {
        //结果动效action
        val RESULT_ACTION_SUC = 0 //胜利
        val RESULT_ACTION_FAILED = 1 //失败
        val RESULT_ACTION_DOGFALL = 2 //平局

        //升级动效action
        val UPGRADE_ACTION_UP = 0 //升级
        val UPGRADE_ACTION_UNCHANGED = 1 //不变
    }

    private var mIsAttached = false
    private var mUpgradView: SVGAImageView? = null
    private var mResultView: SVGAImageView? = null
    private var mNumView: RankNumView? = null
    /**
     * These defaults (failed, upgrade) apply only if animation keys are built before startAnim has
     * stored real values.
     */
    private var mCurResultAction = RESULT_ACTION_FAILED
    private var mCurUpgradeAction = UPGRADE_ACTION_UP
    private var mAdapter: RankResultAnimAdapter? = null //SVG动效渲染
    /**
     * Kept so stopAnim can cancel a parse that is still running, which also keeps its finish chain
     * from running.
     */
    private var mParseJob: Job? = null
    private val mScope by lazy {
        return@lazy CoroutineScope(Handler().asCoroutineDispatcher() + SupervisorJob())
    }

    init {
        inflate(context, R.layout.live_layout_rank_result, this)
        init()
    }

    private fun init() {
        mUpgradView = findViewById<SVGAImageView>(R.id.upgrade_view).apply {
            // Each view plays once, so onFinished fires after a single pass, and the frame is
            // cleared when it stops.
            loops = 1
            clearsAfterStop = true
        }
        mResultView = findViewById<SVGAImageView>(R.id.result_view).apply {
            loops = 1
            clearsAfterStop = true
        }

        mNumView = findViewById(R.id.num_view)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        mIsAttached = true
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mIsAttached = false
        // Leaving the window stops playback, hides and clears the number, and cancels any parse in
        // progress.
        stopAnim()
    }

    /**
     * 触发动效播放
     * resultAction = 0 mid_rank_succ_key
     * resultAction = 1 mid_rank_failed_key
     * resultAction = 2 mid_rank_succ_key
     * 升级动效由 resultAction 和 upgradeAction 共同决定，见 getUpdateAnimKey
     */
    fun startAnim(resultAction: Int, upgradeAction: Int, adapter: RankResultAnimAdapter?) {
        MLog.info(TAG, "resultAction=$resultAction,upgradeAction=$upgradeAction")
        mCurResultAction = resultAction
        mCurUpgradeAction = upgradeAction
        mAdapter = adapter
        // When not attached, the values are only stored; onAttachedToWindow does not start
        // playback, so nothing plays until startAnim is called again.
        if (mIsAttached) {
            startAnimInner()
        }
    }

    fun stopAnim() {
        mUpgradView?.stopAnimation()
        mResultView?.stopAnimation()
        // Cancelling the animator stops a pending fade-in from making the number visible again
        // after it is hidden.
        mNumView?.run {
            this.alpha = 0f
            this.clearNum()
            ViewCompat.animate(this).cancel()
        }

        mParseJob?.cancel()
        mScope.cancel()
    }

    /**
     * 播放动效
     */
    private fun startAnimInner() {
        MLog.info(TAG, "startAnimInner")
        // Cancels a previous parse job first, so a repeated call never runs two finish chains.
        stopAnim()
        // The order is: parse, adapter.onStart, result animation, then the upgrade animation from
        // the result's onFinished. The number fades in at 30% of the upgrade, and the number is
        // reset and onFinished is called when the upgrade ends.
        parserSvga {
            runOnUiThread {
                mAdapter?.onStart()
                startResultAnim {
                    startUpgradeAnim(
                        {
                            ViewCompat.animate(mNumView!!).alpha(1f).start()
                        }
                    ) {
                        mNumView?.run {
                            ViewCompat.animate(this).cancel()
                            this.alpha = 0f
                            this.clearNum()
                        }
                        mAdapter?.onFinished()
                    }
                }
            }
        }

        // Runs at once after the parse is launched, so the number is hidden and already holds the
        // adapter's value before any animation shows.
        mNumView?.run {
            this.alpha = 0f
            mAdapter?.let { this.setNum(it.onShowNum()) }
        }
    }

    /**
     * SVGA 解析
     */
    private fun parserSvga(onFinishRunnable: (() -> Unit)?){
        mParseJob = GlobalScope.launch {
            try {
                // Reads View.context inside the coroutine so the same instance is used for both
                // parses.
                val context = context
                //按key取预下载的动效地址
                val resultSvgaResult = SvgaUtils.parserSvgaUrl(context, LiteDownloadHelper.preDownloadUrls[getResultAnimKey()] ?: "")
                val updateSvgaResult = SvgaUtils.parserSvgaUrl(context, LiteDownloadHelper.preDownloadUrls[getUpdateAnimKey()] ?: "")
                // If stopAnim cancelled the job, this throws CancellationException. The catch
                // below logs it because it is an Exception.
                ensureActive()
                MLog.info(TAG, "updateSvgaResult=$updateSvgaResult,resultSvgaResult=$resultSvgaResult")
                // Both parses must succeed. Otherwise neither drawable is replaced, but the finish
                // chain below still runs.
                if (updateSvgaResult?.videoItem != null && resultSvgaResult?.videoItem != null) {
                    // The adapter fills the entities and drawables are set on the main thread,
                    // because they touch views.
                    withContext(Dispatchers.Main) {
                        val upgrade = SVGADynamicEntity()
                        val result = SVGADynamicEntity()
                        mAdapter?.run {
                            onCreateUpgradeEntity(upgrade)
                            onCreatedResultEntity(result)
                        }
                        mUpgradView?.setImageDrawable(SVGADrawable(updateSvgaResult.videoItem, upgrade))
                        mResultView?.setImageDrawable(SVGADrawable(resultSvgaResult.videoItem, result))
                    }
                }
            } catch (e: Exception) {
                MLog.error(TAG, "parserSvga error=$e")
            }
            // Runs after success, failed parsing or an exception alike, so onStart and the
            // animation chain follow unless this coroutine was cancelled.
            ensureActive()
            withContext(Dispatchers.Main) {
                onFinishRunnable?.invoke()
            }
        }
    }

    /**
     * 升级动效-mid_succ_and_upgrade_key
     * resultAction = 0 && upgradeAction = 0 mid_succ_and_upgrade_key
     * resultAction = 0 && upgradeAction = 1 mid_no_upgrade_key
     * resultAction = 2 && upgradeAction = 0 mid_succ_and_upgrade_key
     * resultAction = 2 && upgradeAction = 1 mid_no_upgrade_key
     * resultAction = 1 && upgradeAction = 0 mid_failed_and_upgrade_key
     * resultAction = 1 && upgradeAction = 1 mid_no_upgrade_key
     */
    private fun startUpgradeAnim(onNumStartRunnable: (() -> Unit)?, onFinishRunnable: (() -> Unit)?) {
        // The callback is replaced on every run, so only the runnables from the latest startAnim
        // fire.
        mUpgradView?.run {
            this.stopAnimation()
            this.callback = object : SVGACallbackAdapter() {
                // Ensures the fade-in fires once per play. For example, steps at 0.29, 0.31 and
                // 0.6 trigger only at 0.31. The flag is reset on finish for the next play.
                private var mIsStartAnim = false
                override fun onFinished() {
                    //结束动画结束之后才会触发
                    MLog.debug(TAG, "upgrade onFinished")
                    mIsStartAnim = false
                    onFinishRunnable?.invoke()
                }

                override fun onStep(frame: Int, percentage: Double) {
                    if (percentage >= 0.3 && !mIsStartAnim) {
                        mIsStartAnim = true
                        onNumStartRunnable?.invoke()
                    }
                }
            }
            this.startAnimation()
        }
    }

    /**
     * 结果动效 -- mid_rank_succ_key、mid_rank_failed_key
     * resultAction = 0 mid_rank_succ_key
     * resultAction = 1 mid_rank_failed_key
     * resultAction = 2 mid_rank_succ_key
     */
    private fun startResultAnim(onFinishRunnable: (() -> Unit)?) {
        mResultView?.run {
            this.stopAnimation()
            this.callback = object : SVGACallbackAdapter() {
                override fun onFinished() {
                    //结束动画结束之后才会触发
                    MLog.debug(TAG, "resultAnim onFinished")
                    onFinishRunnable?.invoke()
                }
            }
            this.startAnimation()
        }
    }

    /**
     * A draw uses the same keys as a win. For example, result 1 with upgrade 0 gives
     * mid_failed_and_upgrade_key. Any other combination leaves "".
     */
    private fun getUpdateAnimKey() : String {
        var asset = ""
        if (mCurResultAction == RESULT_ACTION_SUC && mCurUpgradeAction == UPGRADE_ACTION_UP) asset = "mid_succ_and_upgrade_key"
        else if (mCurResultAction == RESULT_ACTION_SUC && mCurUpgradeAction == UPGRADE_ACTION_UNCHANGED) asset = "mid_no_upgrade_key"
        else if (mCurResultAction == RESULT_ACTION_DOGFALL && mCurUpgradeAction == UPGRADE_ACTION_UP) asset = "mid_succ_and_upgrade_key"
        else if (mCurResultAction == RESULT_ACTION_DOGFALL && mCurUpgradeAction == UPGRADE_ACTION_UNCHANGED) asset = "mid_no_upgrade_key"
        else if (mCurResultAction == RESULT_ACTION_FAILED && mCurUpgradeAction == UPGRADE_ACTION_UP) asset = "mid_failed_and_upgrade_key"
        else if (mCurResultAction == RESULT_ACTION_FAILED && mCurUpgradeAction == UPGRADE_ACTION_UNCHANGED) asset = "mid_no_upgrade_key"
        MLog.info(TAG, "[xyj][getUpdateAnimUrl][升级动效] url：$asset")
        return asset
    }

    private fun getResultAnimKey(): String {
        var asset = ""
        // A draw reuses the win animation; values outside 0 to 2 give "".
        if (mCurResultAction == RESULT_ACTION_SUC || mCurResultAction == RESULT_ACTION_DOGFALL) asset = "mid_rank_succ_key"
        else if (mCurResultAction == RESULT_ACTION_FAILED) asset = "mid_rank_failed_key"
        MLog.info(TAG, "[xyj][getResultAnimUrl][结果动效] url：$asset")
        return asset
    }
}
