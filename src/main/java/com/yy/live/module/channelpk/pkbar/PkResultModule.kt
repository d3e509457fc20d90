/*
 * Shows the outcome of a channel PK once per PK. onPkEnd works out a win, loss or draw from the
 * notify info and plays a success, fail or draw SVGA on the left and right icons. When each of
 * those finishes, playAnim shrinks and fades the icon toward its side. checkResultShow then swaps
 * in the matching end icon, and showResultImage plays the stored result on the end icons.
 * hasShowed blocks repeat showings until onPkClose or onDestroy clears it, and resultState carries
 * the outcome to the later steps.
 */
package com.yy.live.module.channelpk.pkbar

import android.animation.Animator
import android.content.Context
import android.view.View
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGADrawable
import com.yy.base.logger.KLog
import com.yy.base.logger.MLog
import com.yy.base.utils.ScreenUtils
import com.yy.base.utils.runOnUiThread
import com.yy.lite.bizapiwrapper.appbase.live.channel.ChannelInfo
import com.yy.lite.plugin.live.R
import com.yy.live.module.channelpk.core.ChannelPkNotifyInfo
import com.yy.live.module.channelpk.utils.LiteDownloadHelper
import com.yy.live.module.channelpk.utils.SvgaUtils
import com.yy.live.module.channelpk.view.RankResultAnimAdapter
import com.yy.live.module.channelpk.view.SVGACallbackAdapter
import com.yy.live.module.model.ChannelModel
import com.garvato.core.channel.ChannelState
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.android.UI
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

class PkResultModule(context: Context) : BaseChannelPkModule(context) {

    private var mRootView: View? = null// 结果界面
    private var mAdapter: RankResultAnimAdapter? = null

    private var leftResult: SVGAImageView? = null
    private var rightResult: SVGAImageView? = null

    // 是否需要延迟一段时间再展示结果
    private var needDelayToShow = true
    /**
     * Kept after onPkEnd so that showResultImage and later orientation changes replay the same
     * outcome.
     */
    private var resultState: IChannelPkBar.ResultState = IChannelPkBar.ResultState.TheSame

    /**
     * Read before the UI post but set inside it, and only when info is non-null, so a null end
     * notification does not use up the single showing.
     */
    private var hasShowed = false // pk全过程只会展示一次结果

    override fun onGetLayoutResId(): Int {
        return R.layout.live_layout_pk_result_module
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        mRootView = view.findViewById(R.id.rl_pk_result)
        leftResult = view.findViewById(R.id.pk_result_left_icon)
        rightResult = view.findViewById(R.id.pk_result_right_icon)
    }

    /**
     * Hides any earlier result and turns off the delay, since a PK seen from its start can show
     * its result at once.
     */
    override fun onPkStart(info: ChannelPkNotifyInfo?) {
        runOnUiThread { mRootView?.visibility = View.GONE }
        needDelayToShow = false // 立即显示就够了
    }

    override fun onPKProcess(info: ChannelPkNotifyInfo?) {
        runOnUiThread { mRootView?.visibility = View.GONE }
        needDelayToShow = false // 立即显示就够了
    }

    override fun onPkEnd(info: ChannelPkNotifyInfo?) {
        MLog.info(TAG, "$this,onPkEnd，hasShowed=$hasShowed")
        // A second end notification after a result has been shown is ignored.
        if (hasShowed) {
            return//这里做个保护，避免重复展示结果
        }
        runOnUiThread {
            info?.let {
                mRootView?.visibility = View.VISIBLE
                hasShowed = true
                // The first element is compared with the second. Equal values keep TheSame, and
                // that includes the zero pair produced when the user is not in a channel.
                val nums = getLeftAndRightNum(it)
                val leftNum = nums[0]
                val rightNum = nums[1]
                resultState = IChannelPkBar.ResultState.TheSame
                if (leftNum < rightNum) { // 左边失败了，右边赢了
                    resultState = IChannelPkBar.ResultState.RightWin
                } else if (leftNum > rightNum) { // 左边赢了
                    resultState = IChannelPkBar.ResultState.LeftWin
                }
                MLog.info(TAG, "$this,resultState=$resultState")
                when (resultState) {
                    IChannelPkBar.ResultState.LeftWin -> {
                        GlobalScope.launch(UI) {
                            // The delay is cancellable, and ensureActive stops the coroutine
                            // before any view is touched if it was cancelled during the wait.
                            if (needDelayToShow) delay(800L)
                            ensureActive()
                            // Each side's finish callback starts that side's fly-away, so the two
                            // sides move on independently.
                            playResultAnim(leftResult, "succ_both_key") { playAnim(true) }//左边播放成功特效
                            playResultAnim(rightResult, "fail_both_key") { playAnim(false) }//右边播放失败特效
                        }
                    }
                    IChannelPkBar.ResultState.RightWin -> {
                        GlobalScope.launch(UI) {
                            if (needDelayToShow) delay(800L)
                            ensureActive()
                            playResultAnim(leftResult, "fail_both_key") { playAnim(true) }//左边播放失败特效
                            playResultAnim(rightResult, "succ_both_key") { playAnim(false) }//右边播放成功特效
                        }
                    }
                    IChannelPkBar.ResultState.TheSame -> {
                        GlobalScope.launch(UI) {
                            if (needDelayToShow) delay(800L)
                            ensureActive()
                            playResultAnim(leftResult, "draw_result_key") { playAnim(true) }//左边播放平局特效
                            playResultAnim(rightResult, "draw_result_key") { playAnim(false) }//右边播放平局特效
                        }
                    }
                }
            }
        }
    }

    /**
     * Picks each side's count by matching the PK's right-hand top and sub channel ids against the
     * channel the user is in. On a match, rnum goes to the right; otherwise lnum and rnum are
     * swapped. If the channel state is not In_Channel, both counts stay 0.
     */
    private fun getLeftAndRightNum(info: ChannelPkNotifyInfo): IntArray {
        var rightNum = 0
        var leftNum = 0

        val currentChannelInfo: ChannelInfo? =
            if (ChannelModel.instance.currentChannelState == ChannelState.In_Channel) {
                ChannelModel.instance.currentChannelInfo
            } else null
        currentChannelInfo?.let {
            if (info.rtopcid == it.topSid &&
                info.rsubcid == it.subSid
            ) {
                rightNum = info.rnum
                leftNum = info.lnum
            } else {
                rightNum = info.lnum
                leftNum = info.rnum
            }
        }
        // The order is right count first, then left count.
        return intArrayOf(rightNum, leftNum)
    }

    private suspend fun playResultAnim(svgaImageView: SVGAImageView?, svgaUrlKey: String?, callback: (() -> Unit)? = null) {
        if (svgaImageView == null) {
            MLog.error(TAG, "playResultAnim,svgaImageView is null")
            return
        }

        // 配置svga路径
        val resultSvga = SvgaUtils.parserSvgaUrl(context, LiteDownloadHelper.preDownloadUrls[svgaUrlKey] ?: "")
        MLog.info(TAG, "playResultAnim,resultSvga=$resultSvga")
        // If parsing gives no video item, the view stays as it was and the callback is never set.
        // The fly-away and end icons for that side therefore never run.
        val videoItem = resultSvga.videoItem ?: return
        val drawable = SVGADrawable(videoItem)
        svgaImageView.visibility = View.VISIBLE
        svgaImageView.setImageDrawable(drawable)
        svgaImageView.callback = object : SVGACallbackAdapter() {
            private var isStarted = false
            // On the first frame it switches off clearing and sets forward fill, so the last frame
            // stays on screen after playback instead of the view going blank.
            override fun onStep(frame: Int, percentage: Double) {
                super.onStep(frame, percentage)
                // 开始播放后保留最后一帧
                if (!isStarted) {
                    isStarted = true
                    svgaImageView.setClearsAfterStop(false)
                    svgaImageView.setFillMode(SVGAImageView.FillMode.Forward)
                }
            }

            override fun onFinished() {
                MLog.info(TAG, "resultAnim onFinished")
                callback?.invoke()
            }
        }
        // Returns once playback starts; it does not wait for the animation to finish. This lets
        // both sides play at the same time inside one coroutine.
        svgaImageView.startAnimation()
    }

    /**
     * Moves the icon out toward its own side over 500 ms while scaling it to half size and fading
     * it out. The vertical offset is 30 dp in landscape and 50 dp otherwise.
     */
    private fun playAnim(isLeft: Boolean) {
        val fiftyDp = ScreenUtils.getInstance().dip2px(50)
        val landFiftyDp = if (isLandScape()) {
            ScreenUtils.getInstance().dip2px(30)
        } else {
            ScreenUtils.getInstance().dip2px(50)
        }
        if (isLeft) {
            val leftResult = leftResult ?: return
            val resultRoot = mRootView ?: return
            leftResult.animate().setListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator?) {}

                    override fun onAnimationEnd(animation: Animator?) {
                        KLog.i(TAG) { "onAnimationEnd=$isLeft" }
                        // End and cancel both lead here, so the end icons appear even if the view
                        // animation is cancelled.
                        checkResultShow(true)
                    }

                    override fun onAnimationCancel(animation: Animator?) {
                        KLog.i(TAG) { "onAnimationCancel=$isLeft" }
                        checkResultShow(true)
                    }

                    override fun onAnimationStart(animation: Animator?) {}
                })
                .translationX((-leftResult.left - fiftyDp).toFloat())
                .translationY((resultRoot.height - leftResult.bottom + leftResult.height / 2 - landFiftyDp).toFloat())
                .scaleX(0.5f)
                .scaleY(0.5f)
                .alpha(0f)
                .setDuration(500)
                .start()
        } else {
            val rightResult = rightResult ?: return
            val resultRoot = mRootView ?: return
            rightResult.animate()
                .setListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator?) {}

                    override fun onAnimationEnd(animation: Animator?) {
                        KLog.i(TAG) { "onAnimationEnd=$isLeft" }
                        checkResultShow(false)
                    }

                    override fun onAnimationCancel(animation: Animator?) {
                        KLog.i(TAG) { "onAnimationCancel=$isLeft" }
                        checkResultShow(false)
                    }

                    override fun onAnimationStart(animation: Animator?) {}
                })
                .translationX((rightResult.left + fiftyDp).toFloat())
                .translationY((resultRoot.height - leftResult!!.bottom + leftResult!!.height / 2 - landFiftyDp).toFloat())
                .scaleX(0.5f)
                .scaleY(0.5f)
                .alpha(0f)
                .setDuration(500)
                .start()
        }
    }

    /**
     * Hides both starting icons whichever side finished first, then reveals only this side's end
     * icon. It runs once per side, so showResultImage is started twice per result.
     */
    private fun checkResultShow(isLeft: Boolean) {
        KLog.i(TAG) { "checkResultShow=$isLeft" }
        mRootView?.visibility = View.VISIBLE

        leftResult?.visibility = View.GONE
        rightResult?.visibility = View.GONE

        val endLL = if (isLeft) mRootView?.findViewById<SVGAImageView>(R.id.pk_result_left_icon_end) else mRootView?.findViewById<SVGAImageView>(R.id.pk_result_right_icon_end)

        endLL?.visibility = View.VISIBLE
        // Both end icons are played again each time this is called, not just the one revealed
        // here.
        showResultImage()
    }

    private fun showResultImage() {
        // Runs in a UI coroutine because playResultAnim is a suspend function. No callback is
        // passed, so the end icons keep their last frame and do not fly away.
        GlobalScope.launch(UI) {
            val leftSvg = mRootView?.findViewById<SVGAImageView>(R.id.pk_result_left_icon_end)
            val rightSvg = mRootView?.findViewById<SVGAImageView>(R.id.pk_result_right_icon_end)
            when (resultState) {
                IChannelPkBar.ResultState.LeftWin -> {// 左边主播赢了
                    playResultAnim(leftSvg, "succ_both_key")// 成功
                    playResultAnim(rightSvg, "fail_both_key")// 加油
                }
                IChannelPkBar.ResultState.RightWin -> {// 右边主播赢了
                    playResultAnim(leftSvg, "fail_both_key")// 加油
                    playResultAnim(rightSvg, "succ_both_key")// 成功
                }
                IChannelPkBar.ResultState.TheSame -> {// 双方主播金额一样
                    playResultAnim(leftSvg, "draw_result_key")// 平局
                    playResultAnim(rightSvg, "draw_result_key")// 平局
                }
            }
        }

    }

    override fun onOrientationChanged(isSwitchToLandscape: Boolean) {
        super.onOrientationChanged(isSwitchToLandscape)
        // After a result, redoes the end state for both sides so the end icons are shown and
        // replayed in the new layout.
        if (hasShowed) {
            checkResultShow(true) // 左
            checkResultShow(false)// 右
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the flag lets a later PK on a reused module show its result again.
        hasShowed = false
    }

    override fun onPkClose() {
        super.onPkClose()
        hasShowed = false
    }

    companion object {
        private const val TAG = "PkResultModule"
    }
}
