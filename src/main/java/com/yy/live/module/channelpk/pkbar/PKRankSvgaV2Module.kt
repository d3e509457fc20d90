/*
 * Plays a rank result animation and a star count animation after a channel PK ends. onPkStart
 * snapshots the division and phase from ChannelPkModel, and onPkEnd schedules a single playback
 * 3.5 seconds later on the main looper. At that moment startPlay reads the effect type, current
 * division, phase and star count from the model. The effect type picks the result and upgrade
 * actions for RankResultAnimView, whose callbacks fill SVGA image slots with rank icons and phase
 * numerals and show or hide the root view. hasPlayAnim allows one playback per PK until onPkClose
 * or onDestroy clears it.
 */
package com.yy.live.module.channelpk.pkbar

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.text.TextPaint
import android.view.View

import androidx.fragment.app.ActivityParserUtils

import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.yy.base.logger.MLog
import com.yy.base.utils.SafeDispatchHandler
import com.yy.base.utils.StringUtils
import com.yy.lite.plugin.live.R
import com.yy.live.module.channelpk.M_Two
import com.yy.live.module.channelpk.core.ChannelPkModel
import com.yy.live.module.channelpk.core.ChannelPkNotifyInfo
import com.yy.live.module.channelpk.view.RankResultAnimAdapter
import com.yy.live.module.channelpk.view.RankResultAnimView
import com.yy.live.module.channelpk.view.SVGACallbackAdapter

/**
 * 段位动画效果
 */
class PKRankSvgaV2Module(context: Context) : BaseChannelPkModule(context) {
    // 是否播放过结果动画
    private var hasPlayAnim: Boolean = false
    // 是否保留了上一次的信息
    private var mIsRecordLastInfo = false
    // PK 开始时的段位
    private var mLastDivision = 0
    // PK 开始时的阶位
    private var mLastPhase = 0
    private var mRankResultAnimView: RankResultAnimView? = null

    // 结果星星
    private var mResultStar:SVGAImageView? = null
    private var mRootView: View? = null
    //星星文本
    private  var mStarPaint:TextPaint? = null
    // 升级星星
    private var mUpgradeStar:SVGAImageView? = null

    /**
     * Delayed playback is posted here, and onDestroy removes every pending message so startPlay
     * cannot run after teardown.
     */
    private var mHandler:Handler = SafeDispatchHandler(Looper.getMainLooper())

    override fun onViewCreated(view: View) {
        // The root stays hidden until RankResultAnimView reports onStart, and it is hidden again
        // on onFinished or on an out-of-range effect type.
        view.visibility = View.INVISIBLE
        mRootView = view
        mRankResultAnimView = view.findViewById(R.id.rank_svga)
        initResultStar(view)
    }

    override fun viewType(): ChannelPkModuleViewType {
        return ChannelPkModuleViewType.FULL_SCREEN
    }

    override fun onGetLayoutResId(): Int {
        return R.layout.live_layout_pk_rank_result_popcomponent2
    }

    // 星星初始化
   private fun initResultStar(rootView: View){
        mResultStar = rootView.findViewById<SVGAImageView>(R.id.result_star).apply {
            // Each star animation plays once and clears its frame when stopped, so a finished star
            // does not stay on screen.
            loops = 1
            clearsAfterStop = true
        }
       mUpgradeStar = rootView.findViewById<SVGAImageView>(R.id.upgrade_star).apply {
           loops = 1
           clearsAfterStop = true
       }

        // The paint is created only when an activity is found; without it the star SVGAs are shown
        // with no count text.
        if (ActivityParserUtils.getActivity(this) != null){
            mStarPaint = TextPaint().apply {
                isAntiAlias = true
                textSize = 26f
                color = Color.parseColor("#ffffff")
            }
        }
    }

    override fun onPkStart(info: ChannelPkNotifyInfo?) {
        super.onPkStart(info)
        MLog.info(TAG, "onPkStart")
        mIsRecordLastInfo = true
        // These start values later fill the "before" slots of the animation, while startPlay reads
        // the "after" values when it runs.
        mLastDivision = ChannelPkModel.instance.channelPkNotifyInfo.lDivision
        mLastPhase = ChannelPkModel.instance.channelPkNotifyInfo.lPhase
        MLog.info(TAG, "[mingtao][onPkStart] mLastDivision :" + mLastDivision + " mLastPhase: " + mLastPhase)
    }

    override fun onPkEnd(info: ChannelPkNotifyInfo?) {
        super.onPkEnd(info)
        MLog.info(TAG, "onPkEnd")
        processPlayResultAnim()
    }

    override fun onPkClose() {
        super.onPkClose()
        hasPlayAnim = false
    }

    private fun processPlayResultAnim() {
        // If the view is not created yet, nothing is scheduled and hasPlayAnim stays false, so a
        // later onPkEnd can still schedule playback.
        if (hasPlayAnim || !isViewCreated()) {
            return
        }
        MLog.info(TAG, "processPlayResultAnim")
        hasPlayAnim = true
        // 延后3.5秒播放
        mHandler.postDelayed({
            startPlay()
        }, 3500)
    }

    private fun startPlay() {
        bringToFront()
        val effectType: Int = ChannelPkModel.instance.channelPkNotifyInfo.effectTypeV2
        val mCurDivision: Int = ChannelPkModel.instance.channelPkNotifyInfo.lDivision
        val mCurPhase: Int = ChannelPkModel.instance.channelPkNotifyInfo.lPhase
        val currentStar =ChannelPkModel.instance.channelPkNotifyInfo.lHStar

        // Only effect types 1 through 6 animate; 0 or 7 hides the root and stops any running rank
        // animation.
        if (1 > effectType || 6 < effectType) {
            mRootView?.visibility = View.INVISIBLE
            mRankResultAnimView?.stopAnim()
        } else {
            //PK开始记录保存的上次信息有效使用它
            val mFinalDivision: Int
            val mFinalPhase: Int
            // For example, if onPkStart stored division 2 phase 3 and the model now holds division
            // 3 phase 1, the upgrade animation goes from 2/3 to 3/1; without a stored start, both
            // sides use 3/1.
            if (mIsRecordLastInfo) {
                mFinalDivision = mLastDivision
                mFinalPhase = mLastPhase
            } else {
                mFinalDivision = mCurDivision
                mFinalPhase = mCurPhase
            }
            MLog.info(
                TAG,
                "[qrs][onPkEnd][在准备阶段记录段位] mIsRecordLastInfo: $mIsRecordLastInfo"
            )
            MLog.info(
                TAG,
                "[qrs][onPkEnd][段位信息] mCurDivision :" + mCurDivision + " mCurPhase: " + mCurPhase
            )
            MLog.info(
                TAG,
                "[qrs][onPkEnd][段位信息] mLastDivision :" + mFinalDivision + " mLastPhase: " + mFinalPhase
            )
            MLog.info(TAG,"[tmk][onPkEnd][星星] currentStar :"+ currentStar)
            // The star chain and the rank animation are both started here and run side by side.
            showResultStar(StringUtils.safeParseInt(currentStar))
            showRankSvga(effectType, mFinalDivision, mFinalPhase, mCurDivision, mCurPhase)
        }

        // Clearing the snapshot on every path means a later PK without its own onPkStart falls
        // back to the current values.
        mIsRecordLastInfo = false
        mLastDivision = 0
        mLastPhase = 0
    }

    //显示星星
    private fun showResultStar(starNum: Int) {
        // A count of zero or below skips both star animations.
        if (starNum <= 0){
            return
        }
        //播放结束动画-》播放升级动画
        parserStarSvga("result_star.svga", starNum, mResultStar){
            startResultStarAnim {
                parserStarSvga("upgrade_star.svga", starNum, mUpgradeStar){
                    startUpgradeStarAnim()
                }
            }
        }
    }

    private fun SVGAImageView.setSVGAImageDrawable(item: SVGAVideoEntity, starNum:Int){
        val dynamicImg = SVGADynamicEntity()
        if (mStarPaint != null){
            // The count is written as "x" plus the number, for example "x3", into the "n3" text
            // slot of the SVGA.
            dynamicImg.setDynamicText("x"+starNum, mStarPaint, "n3")
        }
        val drawable = SVGADrawable(item, dynamicImg)
        this.setImageDrawable(drawable)
    }

    //解析星星动画
    private fun parserStarSvga(assertName:String,starNum: Int,svgaImageView: SVGAImageView?,onFinishRunnable:(() -> Unit)? = null){
        // With no context, or when parsing fails, onFinishRunnable is never called, so the rest of
        // the star chain does not run.
        val reader = context?.let { SVGAParser(it) }
        reader?.decodeFromAssets(assertName, object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                svgaImageView?.setSVGAImageDrawable(videoItem, starNum)
                onFinishRunnable?.run{
                    this.invoke()
                }
            }

            override fun onError() {
                MLog.error(TAG, "[tmk][parserStarSvga] error")
            }
        })
    }
    //开始播放星星动画
    private fun startResultStarAnim(onFinishRunnable:(() -> Unit)? = null){
        // The flag is local to each call, so every new result animation can fire its chained step
        // once.
        var isInvoke = false
        mResultStar?.apply {
            stopAnimation()
            callback = object : SVGACallbackAdapter(){
                override fun onStep(frame: Int, percentage: Double) {
                    // The chained step runs the first time percentage passes 0.9, so the next
                    // animation overlaps the end of this one. isInvoke stops it from running again
                    // on later calls.
                    if (percentage > 0.9 && !isInvoke){
                        onFinishRunnable?.invoke()
                        isInvoke = true
                    }
                }
            }
            startAnimation()
        }
    }
    //开始播放升级动画
    private fun startUpgradeStarAnim(){
        mUpgradeStar?.apply {
            stopAnimation()
            startAnimation()
        }
    }

    /**
     * Uses the cached view when set, otherwise looks it up under mRootView, or through the
     * module's own findViewById when no root is stored.
     */
    private fun getRankResultAnimView(): RankResultAnimView? {
        if (mRankResultAnimView != null) {
            return mRankResultAnimView
        }
        return if (mRootView != null) {
            mRootView?.findViewById(R.id.rank_svga)
        } else {
            findViewById(R.id.rank_svga)
        }
    }


    fun showRankSvga(
        effectType: Int,
        lastDivision: Int,
        lastPhase: Int,
        currentDivision: Int,
        currentPhase: Int
    ) {
        val resultAction: Int
        // For example, effect type 3 gives a draw with an upgrade, type 4 a draw with no change,
        // and type 5 a failure with an upgrade; types 1 and 2 are successes.
        if (effectType == 1 || effectType == 2) {
            resultAction = RankResultAnimView.RESULT_ACTION_SUC
        } else if (effectType == 3 || effectType == 4) {
            resultAction = RankResultAnimView.RESULT_ACTION_DOGFALL
        } else {
            resultAction = RankResultAnimView.RESULT_ACTION_FAILED
        }
        val upgradeAction: Int
        if (effectType == 1 || effectType == 3 || effectType == 5) {
            upgradeAction = RankResultAnimView.UPGRADE_ACTION_UP
        } else {
            upgradeAction = RankResultAnimView.UPGRADE_ACTION_UNCHANGED
        }
        val animView = getRankResultAnimView()

        MLog.info(TAG, "[mingtao][showRankSvga]resultAction: " + resultAction + " upgradeAction: " + upgradeAction)
        MLog.info(TAG, "[mingtao][showRankSvga]animView: " + animView)
        // If no anim view is found, nothing plays and the root stays invisible.
        animView?.startAnim(resultAction, upgradeAction, object : RankResultAnimAdapter {
            override fun onStart() {
                MLog.debug(TAG, "[mingtao][showRankSvga] anim start")
                mRootView?.visibility = View.VISIBLE
            }

            override fun onFinished() {
                MLog.debug(TAG, "[mingtao][showRankSvga] anim finished")
                mRootView?.visibility = View.INVISIBLE
            }

            override fun onShowNum(): Long {
                // The growth value is read from the model when the view asks for it, not when the
                // animation starts.
                return ChannelPkModel.instance.channelPkNotifyInfo.lgrowthValue
            }

            // The result entity only shows the start rank, so it fills the first medal and numeral
            // slots from the last values.
            override fun onCreatedResultEntity(dynamicImg: SVGADynamicEntity?) {
                dynamicImg?.apply {
                    getRankIconFromDivision(lastDivision)?.let { setDynamicImage(it, "medal1") }
                    getRomaFromPhase(lastPhase)?.let { setDynamicImage(it, "number") }
                }
            }

            override fun onCreateUpgradeEntity(dynamicImg: SVGADynamicEntity?) {
                dynamicImg?.apply {
                    getRankIconFromDivision(lastDivision)?.let { setDynamicImage(it, "medal1") }
                    getRankIconFromDivision(currentDivision)?.let { setDynamicImage(it, "medal2") }
                    getRomaFromPhase(lastPhase)?.let { setDynamicImage(it, "number") }
                    getRomaFromPhase(currentPhase)?.let { setDynamicImage(it, "number2") }
                }
            }
        })
    }

    /**
     * Outside the listed divisions, or when decoding throws, the method returns a 1x1 blank bitmap
     * instead of null, so the slot is always filled.
     */
    fun getRankIconFromDivision(division: Int): Bitmap? {
        var bitmap: Bitmap?
        try {
            if(!M_Two.isRevengeForPkBarInLeftSize()) {
                bitmap = when (division) {
                    0 -> BitmapFactory.decodeResource(resources, R.drawable.live_channelpk_rank_icon_1)
                    1 -> BitmapFactory.decodeResource(resources, R.drawable.live_channelpk_rank_icon_2)
                    2 -> BitmapFactory.decodeResource(resources, R.drawable.live_channelpk_rank_icon_3)
                    3 -> BitmapFactory.decodeResource(resources, R.drawable.live_channelpk_rank_icon_4)
                    4 -> BitmapFactory.decodeResource(resources, R.drawable.live_channelpk_rank_icon_5)
                    5 -> BitmapFactory.decodeResource(resources, R.drawable.live_channelpk_rank_icon_6)
                    6 -> BitmapFactory.decodeResource(resources, R.drawable.live_channelpk_rank_icon_7)
                    else -> {
                        null
                    }
                }
            }else{
                // In this branch division 0 has no entry, so it gets the blank bitmap.
                bitmap = when (division) {
                    1 -> BitmapFactory.decodeResource(resources, R.drawable.live_channelpk_rank_icon_2_sp)
                    2 -> BitmapFactory.decodeResource(resources, R.drawable.live_channelpk_rank_icon_3_sp)
                    3 -> BitmapFactory.decodeResource(resources, R.drawable.live_channelpk_rank_icon_4_sp)
                    4 -> BitmapFactory.decodeResource(resources, R.drawable.live_channelpk_rank_icon_5_sp)
                    5 -> BitmapFactory.decodeResource(resources, R.drawable.live_channelpk_rank_icon_6_sp)
                    6 -> BitmapFactory.decodeResource(resources, R.drawable.live_channelpk_rank_icon_7_sp)
                    else -> {
                        null
                    }
                }
            }
        } catch (e: Exception) {
            MLog.info(TAG, e.message)
            bitmap = null
        }

        return (if (bitmap != null) bitmap else createEmptyBitmap())
    }


    fun getRomaFromPhase(phase: Int): Bitmap? {
        var bitmap: Bitmap?
        try {
            // Phases 1 to 4 map to numeral images; any other phase gets the blank bitmap.
            bitmap = when (phase) {
                1 -> BitmapFactory.decodeResource(resources, R.drawable.live_channelpk_roma_1)
                2 -> BitmapFactory.decodeResource(resources, R.drawable.live_channelpk_roma_2)
                3 -> BitmapFactory.decodeResource(resources, R.drawable.live_channelpk_roma_3)
                4 -> BitmapFactory.decodeResource(resources, R.drawable.live_channelpk_roma_4)
                else -> {
                    null
                }
            }
        } catch (e: Exception) {
            MLog.info(TAG, e.message)
            bitmap = null
        }

        return (if (bitmap != null) bitmap else createEmptyBitmap())
    }

    /**
     * A fully transparent 1x1 bitmap is used as a placeholder for a missing icon.
     */
    private fun createEmptyBitmap(): Bitmap{
        val bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_4444)
        bitmap.eraseColor(Color.parseColor("#00000000"))
        return bitmap
    }


    override fun onDestroy() {
        super.onDestroy()
        hasPlayAnim = false
        mLastPhase = 0
        mLastDivision = 0
        mIsRecordLastInfo = false
        // Null removes all callbacks and messages, including the delayed startPlay.
        mHandler.removeCallbacksAndMessages(null)
        mRankResultAnimView?.apply {
            stopAnim()
        }
    }

    companion object {
        private const val TAG = "[11-欢乐斗-PKRankSvgaV2Module]"

    }
}
