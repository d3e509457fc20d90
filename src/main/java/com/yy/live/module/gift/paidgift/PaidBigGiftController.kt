/*
 * Queues paid big gifts and plays their animations one after another through PaidGiftComponent. A
 * gift enters through addPaidGiftToQueen, which uses the configured gift with the same id when one
 * exists. It accepts the gift only if it is a BigGiftInfo with an mp4, a2m, y2a or svga resource.
 * Each accepted gift calls processGiftInfoToPlay, which hands the queue head to the component,
 * removes it only in onFinish, and then starts the next one. Leaving the channel or rotating the
 * screen empties the queue.
 */
package com.yy.live.module.gift.paidgift

import android.text.TextUtils
import com.yy.base.logger.KLog
import com.yy.live.module.gift.config.GiftConfigModel
import com.yy.live.module.gift.info.GiftType
import com.yy.live.module.gift.info.bean.BaseGiftInfo
import com.yy.live.module.gift.info.bean.BigGiftInfo
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * 用于处理付费礼物播放序列
 */
class PaidBigGiftController {
    companion object {
        private const val TAG = "PaidBigGiftController"

        //判断大礼物是否是付费动画礼物，是则返回动画资源地址
        fun isPaidBigGiftType(gifInfo: BigGiftInfo): String? {
            // Only the first non-empty field counts, in the order mp4, svg, then generic url. For
            // example, with mobileMp4Url "a.png" and mobileSvgUrl "b.svga" the result is null,
            // because the svg field is never reached.
            val paidGiftAnimFileTpye = if (!TextUtils.isEmpty(gifInfo.mobileMp4Url)) {
                gifInfo.mobileMp4Url
            } else if (!TextUtils.isEmpty(gifInfo.mobileSvgUrl)) {
                gifInfo.mobileSvgUrl
            } else if (!TextUtils.isEmpty(gifInfo.mobileUrl)) {
                gifInfo.mobileUrl
            } else {
                null
            }

            if (!TextUtils.isEmpty(paidGiftAnimFileTpye) &&
                    (paidGiftAnimFileTpye?.endsWith(".mp4") == true ||
                            paidGiftAnimFileTpye?.endsWith(".a2m") == true ||
                            paidGiftAnimFileTpye?.endsWith(".y2a") == true ||
                            paidGiftAnimFileTpye?.endsWith(".svga") == true)) {
                return paidGiftAnimFileTpye
            }
            return null
        }

        //是否为y2a动画资源
        fun isY2aFileType(playUrl: String?): Boolean {
            return playUrl?.endsWith(".y2a") == true
        }
    }

    /**
     * 大礼物操作队列
     */
    private val bigGifInfoQueen by lazy { ConcurrentLinkedQueue<BigGiftInfo>() }

    fun addPaidGiftToQueen(gifInfo: BaseGiftInfo) {
        //必须是付费礼物并且是大礼物
        if (gifInfo.giftType == GiftType.PAID_BIG) {
            var giftInfo: BaseGiftInfo? = gifInfo

            // When a configured entry has the same giftId, it replaces the incoming info, so its
            // resource fields decide playback; otherwise the incoming object is kept.
            val configWithType = GiftConfigModel.INSTANCE.getConfigWithType(gifInfo.giftType)
            if (null != configWithType) {
                val temp = configWithType.filter {
                    it.giftId == gifInfo.giftId
                }.toList().firstOrNull()
                if (null != temp) {
                    giftInfo = temp
                }
            }

            if (giftInfo is BigGiftInfo) {
                if (isPaidBigGiftType(giftInfo) != null) {
                    bigGifInfoQueen.add(giftInfo)
                    KLog.i(TAG) { "addPaidGiftToQueen giftInfo=$giftInfo,nowSize=${bigGifInfoQueen.size}" }
                    processGiftInfoToPlay()
                }
            }
        }
    }

    /**
     * 处理礼物出队列表形成播放
     */
    private fun processGiftInfoToPlay() {
        try {
            KLog.i(TAG) { "processGiftInfoToPlay, nowSize=${bigGifInfoQueen.size}" }
            if (bigGifInfoQueen.size > 0) {
                // first() reads the head without removing it, so the gift stays queued while its
                // animation plays.
                val bigGiftInfo = bigGifInfoQueen.first()
                PaidGiftComponent.showBigGiftAnim(bigGiftInfo, object : PaidGiftComponent.PlayBigGiftCallback {
                    override fun onPlaying() {
                        KLog.i(TAG) { "onPlaying" }
                    }

                    override fun onFinish() {
                        // Removal is by object, then the recursive call plays the new head; on an
                        // empty queue it does nothing.
                        bigGifInfoQueen.remove(bigGiftInfo)
                        KLog.i(TAG) { "onFinish giftInfo=$bigGiftInfo,nowSize=${bigGifInfoQueen.size}" }
                        processGiftInfoToPlay()
                    }

                    override fun onError(msg: String) {
                        KLog.i(TAG) { "onError msg=$msg" }
                    }
                })
            }
        } catch (e: Exception) {
            KLog.e(TAG) { "processGiftInfoToPlay error=${e.message}" }
        }
    }

    fun onLeaveChannel() {
        KLog.i(TAG) { "onLeaveChannel, nowSize=${bigGifInfoQueen.size}" }
        // A finish callback that arrives after the clear removes nothing and finds an empty queue.
        bigGifInfoQueen.clear()
    }

    fun onOrientationChange() {
        KLog.i(TAG) { "onOrientationChange, nowSize=${bigGifInfoQueen.size}" }
        bigGifInfoQueen.clear()
    }
}
