/*
 * Plays paid big-gift animations inside a FrameLayout, using one shared instance kept in the
 * companion object. The host attaches that instance to a container with initPaidBigGiftComponent
 * and detaches and drops it with onLeaveChannel; between those calls the companion's
 * showBigGiftAnim delegates to it. A request is rejected when busy or when no URL is resolved;
 * otherwise a UI coroutine adds a CommonAnimationPlayer to the root RelativeLayout, downloads the
 * file, suspends until the player reports finish, then removes the player and calls onFinish.
 * "Playing" simply means the root layout has a child, so removing player views is what frees the
 * component for the next gift.
 */
package com.yy.live.module.gift.paidgift

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.yy.base.logger.KLog
import com.yy.base.utils.ScreenUtils
import com.yy.base.utils.runOnUiThread
import com.yy.lite.plugin.live.R
import com.yy.live.module.channelpk.player.CommonAnimationPlayer
import com.yy.live.module.channelpk.player.PlayPath
import com.yy.live.module.channelpk.player.smallplayer.ScaleMode
import com.yy.live.module.channelpk.player.smallplayer.SmallVideoPlayerV3
import com.yy.live.module.channelpk.utils.LiteDownloadHelper
import com.yy.live.module.gift.info.bean.BigGiftInfo
import com.yy.y2aplayerandroid.Y2APlayer
import java.util.HashMap
import kotlin.coroutines.resume
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.android.UI

/**
 * 山寨版付费礼物
 */
class PaidGiftComponent @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {


    companion object {
        private const val TAG = "PaidGiftComponent"
        /**
         * Shared instance: null until initPaidBigGiftComponent runs, and set back to null by
         * onLeaveChannel.
         */
        private var paidGiftComponent: PaidGiftComponent? = null

        fun initPaidBigGiftComponent(container: ViewGroup) {
            KLog.i(TAG) { "initPaidBigGiftComponent" }
            // An existing instance is reused, so it keeps the context of the container it was
            // first created with.
            if (paidGiftComponent == null) {
                paidGiftComponent = PaidGiftComponent(container.context)
            }

            paidGiftComponent?.apply {
                // Android lets a view have only one parent, and addView throws if the child is
                // still attached elsewhere, so it is detached first.
                if (parent != null && parent is ViewGroup) {
                    (parent as ViewGroup).removeView(this)
                }
            }

            container.addView(paidGiftComponent)
        }

        fun onLeaveChannel() {
            KLog.i(TAG) { "onLeaveChannel" }
            paidGiftComponent?.apply {
                if (parent != null && parent is ViewGroup) {
                    (parent as ViewGroup).removeView(this)
                }
            }
            paidGiftComponent = null
        }

        /**
         * 横竖屏切换回调
         */
        fun onOrientationChange() {
            KLog.i(TAG) { "onOrientationChange" }
            // Clearing the root's children makes isPlaying report false, so the next gift is laid
            // out again for the new orientation.
            paidGiftComponent?.onDestroy()
        }

        /**
         * 播放大动画
         */
        fun showBigGiftAnim(
            giftInfo: BigGiftInfo,
            callback: PlayBigGiftCallback
        ) {
            // A busy component answers with onPlaying rather than onError.
            if (paidGiftComponent?.isPlaying() == true) {
                callback.onPlaying()
                return
            }

            // A null URL is rejected here; an empty one passes, plays nothing in playAnim, and
            // still ends with onFinish about 100 ms later.
            if (PaidBigGiftController.isPaidBigGiftType(giftInfo) == null) {
                callback.onError("url isEmpty")
                return
            }

            // Before init or after onLeaveChannel the instance is null, so nothing runs and no
            // callback fires.
            paidGiftComponent?.showBigGiftAnim(giftInfo, callback)
        }
    }


    init {
        inflate(context, R.layout.live_layout_paid_big_gift_component, this)
    }

    /**
     * Worked cases: location 2 in portrait gives width MATCH_PARENT (-1), height 500dp,
     * bottom-centred. Location 2 in landscape gives width heightPixels and height MATCH_PARENT.
     * Any other location fills the parent, centred.
     */
    private fun getEffectPlayer(giftInfo: BigGiftInfo): CommonAnimationPlayer {
        val player = CommonAnimationPlayer(context)
        val rlp: RelativeLayout.LayoutParams
        val location = giftInfo.location
        if (location == 2) {
            val height = if (ScreenUtils.getScreenOrientation() == Configuration.ORIENTATION_PORTRAIT) {
                ScreenUtils.getInstance().dip2px(500)
            } else {
                -1
            }
            rlp = RelativeLayout.LayoutParams(
                if (ScreenUtils.getScreenOrientation() == Configuration.ORIENTATION_PORTRAIT) {
                    -1
                } else {
                    ScreenUtils.getInstance().heightPixels
                },
                height
            )
            rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            rlp.addRule(RelativeLayout.CENTER_HORIZONTAL)
        } else {
            rlp = RelativeLayout.LayoutParams(-1, -1)
            rlp.addRule(RelativeLayout.CENTER_IN_PARENT)
        }

        player.visibility = View.VISIBLE
        // Adding the player to the root is what makes isPlaying return true from here on.
        findViewById<RelativeLayout>(R.id.paid_big_gift_component_root)
            ?.addView(player, rlp)
        return player
    }

    /**
     * 播放礼物效果
     */
    fun showBigGiftAnim(
        giftInfo: BigGiftInfo,
        callback: PlayBigGiftCallback
    ) {
        GlobalScope.launch(UI) {
            // Checked again on the UI dispatcher because this method can also be called directly,
            // bypassing the companion's check.
            if (isPlaying()) {
                callback.onPlaying()
                return@launch
            }

            val effectPlayer = getEffectPlayer(giftInfo)
            if (effectPlayer == null) {
                return@launch
            }
            // onPlaying fires both for a busy component and for a started animation.
            callback.onPlaying()
            val playResult = playAnim(giftInfo, effectPlayer)
            if (playResult == false) {
                return@launch
            }
            delay(100)
            // Throws CancellationException if the job was cancelled during the delay, which skips
            // removal and onFinish.
            ensureActive()
            runOnUiThread {
                // Removing the player empties the root, so isPlaying turns false for the next
                // request.
                findViewById<RelativeLayout>(R.id.paid_big_gift_component_root)
                    ?.removeView(effectPlayer)
            }
            callback.onFinish()
        }
    }

    /**
     * Returns true once the player's finish callback resumes it. It also returns true right away
     * when the URL is empty or the download yields no local file.
     */
    private suspend fun playAnim(
        giftInfo: BigGiftInfo,
        effectPlayer: CommonAnimationPlayer
    ): Boolean {
        val playUrl = PaidBigGiftController.isPaidBigGiftType(giftInfo)
        KLog.i(TAG) { "showBigGiftAnim playAnim,playUrl=$playUrl" }

        if (playUrl.isNullOrEmpty()) {
            return true
        }

        val isY2aFile = PaidBigGiftController.isY2aFileType(playUrl)
        val giftFilePath = LiteDownloadHelper.giftFilePath
        val localFilePath =
            LiteDownloadHelper.downloadFile(
                playUrl,
                giftFilePath,
                isY2aFile
            )


        if (localFilePath == null) {
            return true
        }

        // The coroutine stays suspended until the fourth (finish) callback resumes it with true.
        return suspendCancellableCoroutine<Boolean> { continuation ->
            val mParams = HashMap<String, String>()
            val playPath = PlayPath(
                localFilePath.path,
                mParams
            )

            // A continuation may be resumed only once, so this flag keeps a repeated finish
            // callback from resuming it again.
            var hasFinish = false
            effectPlayer.play(playPath,
                {
                    KLog.i(TAG) {
                        "showBigGiftAnim onCreate,giftInfo=$giftInfo"
                    }
                },
                { view ->
                    runOnUiThread {
                        KLog.i(TAG) {
                            "showBigGiftAnim prepare,giftInfo=$giftInfo，123location=${giftInfo.location}"
                        }
                        // The scale mode depends on the view type the player hands back.
                        // SmallVideoPlayerV3 gets CLIP_TO_BOUNDS only for location 3 in portrait
                        // and ASPECT_FIT otherwise. Y2APlayer gets mode 2 for location 3 and mode
                        // 1 otherwise.
                        when (view) {
                            is SmallVideoPlayerV3 -> {
                                if (giftInfo.location == 3) {
                                    if (ScreenUtils.getScreenOrientation() == Configuration.ORIENTATION_PORTRAIT) {
                                        view.setScaleMode(ScaleMode.CLIP_TO_BOUNDS)
                                    } else {
                                        view.setScaleMode(ScaleMode.ASPECT_FIT)
                                    }
                                } else {
                                    view.setScaleMode(ScaleMode.ASPECT_FIT)
                                }
                            }
                            is Y2APlayer -> {
                                if (giftInfo.location == 3) {
                                    if (ScreenUtils.getScreenOrientation() == Configuration.ORIENTATION_PORTRAIT) {
                                        view.setScaleMode(2)
                                    } else {
                                        view.setScaleMode(2)
                                    }
                                } else {
                                    view.setScaleMode(1)
                                }
                            }
                        }
                        // The view is shown only after its scale mode has been set.
                        view.visibility = View.VISIBLE
                    }
                },
                {
                    KLog.i(TAG) {
                        "showBigGiftAnim start,giftInfo=$giftInfo"
                    }
                },
                {
                    if (continuation.isActive && !hasFinish) {
                        KLog.i(TAG) {
                            "showBigGiftAnim finish ok,giftInfo=$giftInfo"
                        }
                        hasFinish = true
                        continuation.resume(true)
                    }
                })
        }
    }

    fun isPlaying(): Boolean {
        // Busy state comes from the view tree, not a flag, so it reflects onDestroy and removals
        // immediately.
        return (findViewById<RelativeLayout>(R.id.paid_big_gift_component_root)?.childCount ?: 0) > 0
    }

    /**
     * 移除所有正在播放的动画
     */
    fun onDestroy() {
        findViewById<RelativeLayout>(R.id.paid_big_gift_component_root)?.removeAllViews()
    }

    /**
     * onError is sent only by the companion when no URL resolves; onFinish comes after the player
     * view has been removed.
     */
    interface PlayBigGiftCallback {
        fun onPlaying()
        fun onFinish()
        fun onError(msg: String)
    }
}
