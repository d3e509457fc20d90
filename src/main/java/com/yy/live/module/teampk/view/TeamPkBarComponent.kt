/*
 * Draws the team PK progress bar inside a live room. It shows the two sides' scores as weighted
 * bar widths, a per-second countdown, buff labels and animations, win/lose badges, and an optional
 * downloaded skin. Every PK lifecycle callback funnels into updateView, which reads the latest
 * TeamPKNotify from TeamPkViewModel and pushes it into the cached views. Skin loading is
 * asynchronous through Glide and calls updateView again once each side's six animation frames have
 * arrived. Views are looked up once in initView, so updateView only changes anything after
 * onViewCreated has run.
 */
package com.yy.live.module.teampk.view

import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.SimpleTarget
import com.yy.base.logger.KLog
import com.yy.base.logger.MLog
import com.yy.base.taskexecutor.CoroutinesTask
import com.yy.framework.core.ui.mvvm.YYViewModelProviders
import com.yy.infrastructure.fragment.BaseFragment
import com.yy.lite.plugin.live.R
import com.yy.live.module.bottomBar.openTeamPkHalfWeb
import com.yy.live.module.model.MicModel
import com.yy.live.module.teampk.model.TeamPKNotify
import com.yy.live.module.teampk.viewmodel.TeamPkViewModel

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

import org.json.JSONObject

/**
 * Each view field stays null until initView runs; every later access uses safe calls, so updates
 * are skipped rather than crashing when a lookup finds nothing.
 */
class TeamPkBarComponent : BaseTeamPkComponent() {

    /**
     * Becomes true once updatePKSkin has started applying a skin, so later updateView calls do not
     * download and apply the skin again.
     */
    private var isSetSkin = false
    private var topTitleBar: ConstraintLayout? = null

    private var pkBar: RelativeLayout? = null
    private var questionIv: View? = null

    private var leftBar: LinearLayout? = null
    private var rightBar: LinearLayout? = null
    private var leftBarNumber: TextView? = null
    private var rightBarNumber: TextView? = null
    private var pkBarTitle: TextView? = null
    private var pkBarCountDown: TextView? = null

    private var lyRightBarAddition: RelativeLayout? = null
    private var lyLeftBarAddition: RelativeLayout? = null
    private var rightBarAddition: TextView? = null
    private var leftBarAddition: TextView? = null

    private var mImgEffectLeft: ImageView? = null
    private var mImgEffectRight: ImageView? = null

    private var leftWinInfo: ImageView? = null
    private var rightWinInfo: ImageView? = null

    private var tvQuit: TextView? = null

    companion object {
        const val TAG = "TeamPkBarComponent"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.live_team_pk_bar_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
    }

    /**
     * Guards the countdown coroutine so it is started at most once; it is reset to false in
     * onDestroy, which also makes the running loop exit after its current delay.
     */
    private var isAddRunnableInStart = false

    private fun initView(view: View) {
        KLog.i(TAG) {
            "[initView]"
        }
        pkBar = view.findViewById(R.id.pk_bar)
        leftBar = view.findViewById(R.id.left_bar)
        rightBar = view.findViewById(R.id.right_bar)
        leftBarNumber = view.findViewById(R.id.left_bar_number)
        rightBarNumber = view.findViewById(R.id.right_bar_number)
        pkBarTitle = view.findViewById(R.id.pk_bar_title)
        pkBarCountDown = view.findViewById(R.id.pk_bar_count_down)
        lyRightBarAddition = view.findViewById(R.id.layout_right_bar_addition)
        lyLeftBarAddition = view.findViewById(R.id.layout_left_bar_addition)
        rightBarAddition = view.findViewById(R.id.right_bar_addition)
        leftBarAddition = view.findViewById(R.id.left_bar_addition)
        mImgEffectLeft = view.findViewById(R.id.team_pk_effect_left)
        mImgEffectRight = view.findViewById(R.id.team_pk_effect_right)
        leftWinInfo = view.findViewById(R.id.left_bar_win_info)
        rightWinInfo = view.findViewById(R.id.right_bar_win_info)
        tvQuit = view.findViewById(R.id.tv_quit)

        val questionIv = view.findViewById<ImageView>(R.id.pk_bar_question_iv)
        questionIv?.apply {
            setOnClickListener {
                KLog.i(TAG) { "[onClick] questionIv" }
                openTeamPkHalfWeb(context)
            }
        }
        // Kept in a field so setQuitAction can hide or show the help icon later.
        this.questionIv = questionIv

        topTitleBar = view.findViewById(R.id.pk_bar_top_center_title)
        // The title bar's width depends on the parent's measured width, so it is set here and not
        // left to the inflated layout.
        updateTopTitleBarWidth()

        updateView()
    }

    /**
     * Sizes the centre title to 390/750 of its parent, matching the proportion in the layout
     * design. For example, a parent 1080 px wide gives 1080 * 390 / 750 = 561 px, because integer
     * division truncates 561.6.
     */
    private fun updateTopTitleBarWidth() {
        mLifecycleScope.launch {
            topTitleBar?.let { bar ->
                val parent = bar.parent
                (parent as? ViewGroup)?.run {
                    val realW = width * 390 / 750 //布局中width
                    val lp = bar.layoutParams
                    lp.width = realW
                    bar.layoutParams = lp
                    MLog.info(TAG, "setTopTitleBarWidth, bar.w/parent.w=$realW/$width")
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        KLog.i(TAG) { "[onDestroy]" }
        // Stopping the flag ends the countdown loop at its next check, because the loop only
        // delays again while the flag is true.
        isAddRunnableInStart = false
    }

    override fun onPkEmpty(pkNotifyInfo: TeamPKNotify) {
        super.onPkEmpty(pkNotifyInfo)
        KLog.i(TAG) { "[onPkEmpty]" }
        // Hidden entirely, not made invisible, so the bar takes no space while there is no PK;
        // updateView sets it visible again when data arrives.
        view?.visibility = View.GONE
    }

    override fun onPkStart(pkNotifyInfo: TeamPKNotify) {
        KLog.i(TAG) { "[onPkStart]" }
        updateView()
    }

    override fun onPkGoing(phase: Int, pkNotifyInfo: TeamPKNotify) {
        super.onPkGoing(phase, pkNotifyInfo)
        KLog.i(TAG) { "[onPkGoing] phase:$phase" }
        updateView()

    }

    override fun onPkEnd(pkNotifyInfo: TeamPKNotify) {
        super.onPkEnd(pkNotifyInfo)
        KLog.i(TAG) { "[onPkEnd]" }
        updateView()
        //对局结束，更新下pk条，出现输赢状态
    }


    /**
     * Re-renders the entire bar from the current notify value, so it can be called repeatedly and
     * from any callback. If the ancestor fragment is unusable or the LiveData has no value, it
     * returns and leaves the views as they are.
     */
    fun updateView() {
        var parent = parentFragment
        // Walks up the parent-fragment chain to the nearest BaseFragment, whose scope is used to
        // look up the view model.
        while (parent != null && parent !is BaseFragment<*, *>) {
            parent = parent.parentFragment
        }
        // Bails out when no such ancestor exists or it is not attached to a FragmentManager,
        // because the view-model lookup needs a live fragment.
        if (parent == null || parent.isDetached || !parent.isAdded || parent.fragmentManager == null) {
            return
        }
        val pkViewModel = parent.run {
            YYViewModelProviders.of(this).get(TeamPkViewModel::class.java)
        }
        // A null notify value leaves the bar in its previous state, including its visibility.
        pkViewModel.mTeamPKNotifyLiveData.value?.let { pkNotify ->
            MLog.info(TAG, "No tile? tv: ${pkBarTitle}, title:${pkNotify.title}")
            view?.visibility = View.VISIBLE
            // Called on every update so the countdown value is re-read from the latest notify; the
            // coroutine itself is started only once.
            startCountDown()
            pkBarTitle?.text = pkNotify.title
            setPkData(pkNotify.b_num.toFloat(), pkNotify.r_num.toFloat())
            setPkEffectData(pkNotify.b_buff, pkNotify.r_buff, pkNotify.b_num.toFloat(), pkNotify.r_num.toFloat())
            setPkWinInfo(pkNotify.win_info)
            showAddtion(pkNotify.b_buff, pkNotify.r_buff)

            MLog.info(TAG, "updateView pkNotify.anchors= ${pkNotify.anchors}")
            // The skin is applied only when the anchor currently on the top mic has show_skin set;
            // other anchors' settings are ignored.
            if (!pkNotify.anchors.isEmpty()) {
                var topMicAnchor: TeamPKNotify.Anchor? = null
                for (anchor in pkNotify.anchorsInfo) {
                    if (anchor.uid == MicModel.instance.currentTopMicId) {
                        topMicAnchor = anchor
                        break
                    }
                }
                // Any exception thrown while parsing or applying the skin is logged here, so a bad
                // skin never stops the rest of the update.
                if (null != topMicAnchor && topMicAnchor.show_skin) {
                    try {
                        MLog.info(TAG, pkNotify.getSkinJson())
                        pkNotify.getSkinJson()?.let {
                            // Skips the skin once isSetSkin is true. Without this check, the
                            // updateView calls made from the frame-load callbacks would restart
                            // the whole download.
                            if (!isSetSkin) {
                                updatePKSkin(it)
                            }
                        }
                    } catch (e: Exception) {
                        MLog.error(TAG, e)
                    }
                }
            }
        }
    }


    /**
     * 道具加成
     */
    private fun showAddtion(b_buff: String?, r_buff: String?) {
        KLog.i(TAG) { "[showAddtion] b_buff:$b_buff, r_buff:$r_buff" }
        if (!TextUtils.isEmpty(b_buff)) {
            lyLeftBarAddition?.visibility = View.VISIBLE
            // Shows the buff as a percentage label; for example, b_buff "20" renders as "加成20%".
            leftBarAddition?.text = "加成$b_buff%"
        } else {
            lyLeftBarAddition?.visibility = View.INVISIBLE
        }

        if (!TextUtils.isEmpty(r_buff)) {
            lyRightBarAddition?.visibility = View.VISIBLE
            rightBarAddition?.text = "加成$r_buff%"
        } else {
            lyRightBarAddition?.visibility = View.INVISIBLE
        }
    }

    /**
     * pk数据更新
     */
    private fun setPkData(leftNum: Float, rightNum: Float) {
        KLog.i(TAG) { "[setPkData] leftNum:$leftNum, rightNum:$rightNum" }
        // The bar widths come from LinearLayout weights, so both bars must sit directly inside a
        // LinearLayout.
        val leftParams = leftBar?.layoutParams as LinearLayout.LayoutParams
        val rightParams = rightBar?.layoutParams as LinearLayout.LayoutParams
        // When both scores are zero, the weights fall back to 1:1 so each side takes half and
        // neither bar collapses to zero width. Otherwise, scores of 300 and 100 give the left bar
        // three quarters of the width.
        if (leftNum == 0f && rightNum == 0f) {
            leftParams.weight = 1f
            rightParams.weight = 1f
        } else {
            leftParams.weight = leftNum
            rightParams.weight = rightNum
        }

        leftBar?.layoutParams = leftParams
        rightBar?.layoutParams = rightParams
        // The scores are shown as whole numbers; any fractional part is dropped by toLong.
        leftBarNumber?.text = leftNum.toLong().toString()
        rightBarNumber?.text = rightNum.toLong().toString()
    }

    /**
     * 更新左右两边是否播放动画
     * @param b_buff
     * @param r_buff
     * @param leftNum
     * @param rightNum
     */
    private fun setPkEffectData(b_buff: String?, r_buff: String?, leftNum: Float, rightNum: Float) {
        KLog.i(TAG) { "[setPkEffectData] b_buff: $b_buff, r_buff: $r_buff, leftNum: $leftNum, rightNum: $rightNum" }
        // The blue-side (left) buff takes precedence: if both sides have a buff, only the left
        // animation is shown.
        if (!TextUtils.isEmpty(b_buff)) {
            setEffectStyle(1)
            setPkEffectData(leftNum, rightNum)
        } else if (!TextUtils.isEmpty(r_buff)) {
            setEffectStyle(2)
            setPkEffectData(leftNum, rightNum)
        } else {
            setEffectStyle(0)
        }
    }

    /**
     * 更新左右两边动画条
     * @param leftNum
     * @param rightNum
     */
    private fun setPkEffectData(leftNum: Float, rightNum: Float) {
        KLog.i(TAG) { "[setPkEffectData] leftNum: $leftNum, rightNum: $rightNum" }
        // Uses the same weighting as setPkData, so each effect strip spans the same share of the
        // width as the bar it overlays.
        val leftParams = mImgEffectLeft?.layoutParams as LinearLayout.LayoutParams
        val rightParams = mImgEffectRight?.layoutParams as LinearLayout.LayoutParams

        if (leftNum == 0f && rightNum == 0f) {
            leftParams.weight = 1f
            rightParams.weight = 1f
        } else {
            leftParams.weight = leftNum
            rightParams.weight = rightNum
        }

        mImgEffectLeft?.layoutParams = leftParams
        mImgEffectRight?.layoutParams = rightParams
    }

    /**
     * win_info 值 0 left 失败  right 失败
     * 1 left 成功 or right 失败
     * 2 left 失败 or right 成功
     * -1：组队pk对局进行中
     * @param win_info
     */
    private fun setPkWinInfo(win_info: Int) {
        KLog.i(TAG) { "[setPkWinInfo] win_info: $win_info" }
        // Any value other than -1, 0, 1 or 2 leaves both badges exactly as they were.
        when (win_info) {
            -1 -> {
                rightWinInfo?.visibility = View.INVISIBLE
                leftWinInfo?.visibility = View.INVISIBLE
            }

            0 -> {
                rightWinInfo?.visibility = View.VISIBLE
                leftWinInfo?.visibility = View.VISIBLE
                rightWinInfo?.setImageResource(R.drawable.live_team_pk_result_fail)
                leftWinInfo?.setImageResource(R.drawable.live_team_pk_result_fail)
            }

            1 -> {
                rightWinInfo?.visibility = View.VISIBLE
                leftWinInfo?.visibility = View.VISIBLE
                rightWinInfo?.setImageResource(R.drawable.live_team_pk_result_fail)
                leftWinInfo?.setImageResource(R.drawable.live_team_pk_result_success)
            }

            2 -> {
                rightWinInfo?.visibility = View.VISIBLE
                leftWinInfo?.visibility = View.VISIBLE
                rightWinInfo?.setImageResource(R.drawable.live_team_pk_result_success)
                leftWinInfo?.setImageResource(R.drawable.live_team_pk_result_fail)
            }
        }
    }

    /**
     * Seconds remaining. It is overwritten from the notify's ltime on every updateView and
     * decremented once per second by countDownJob.
     */
    private var countDown: Int = 0

    /**
     * 开始倒计时
     */
    private fun startCountDown() {
        // Falls back to 0 when there is no view model or notify value.
        countDown = mTeamPkViewModel?.mTeamPKNotifyLiveData?.value?.ltime ?: 0

        KLog.i(TAG) { "[startCountDown] countDown:$countDown, isAddRunnableInStart:$isAddRunnableInStart" }
        // The first call shows the value immediately and starts the job; later calls only refresh
        // countDown, which the running loop then picks up on its next tick.
        if (!isAddRunnableInStart) {
            showCountDown(countDown)
            // countDownJob is a single lazily created job. Once it has been cancelled or has
            // completed, start does nothing, so the countdown cannot be restarted on this
            // instance.
            if (countDownJob.isActive) {
                countDownJob.cancel()
            }
            isAddRunnableInStart = true
            countDownJob.start()
        }
    }

    /**
     * Created with CoroutineStart.LAZY, so nothing runs until startCountDown calls start; it runs
     * on the UI dispatcher because it writes to a TextView.
     */
    private val countDownJob by lazy {
        mLifecycleScope.launch(CoroutinesTask.UI, CoroutineStart.LAZY) {
            if (!isAddRunnableInStart) {
                return@launch
            }
            // The first tick waits one second because startCountDown has already displayed the
            // starting value.
            delay(1000L)
            while (true) {
                ensureActive()
                // Once countDown drops below zero the text stops changing, but the loop keeps
                // ticking until the flag is cleared or the scope is cancelled.
                if (countDown >= 0) {
                    showCountDown(countDown)
                }
                countDown -= 1
                // ensureActive and this flag check are the only ways out of the loop: cancellation
                // of the scope, or onDestroy clearing the flag.
                if (isAddRunnableInStart) {
                    delay(1000L)
                } else {
                    break
                }
            }
        }
    }

    /**
     * Formats the value as seconds; for example, 15 becomes "15s".
     */
    internal fun showCountDown(countNum: Int) {
        pkBarCountDown?.text = countNum.toString() + "s"
    }

    /**
     * 更新动画显示
     * @param type
     */
    private fun setEffectStyle(type: Int) {
        KLog.i(TAG) { "[setEffectStyle] type:$type" }
        // Type 0 hides both effects, 1 shows and starts the left one, and 2 the right one. Types 1
        // and 2 require the ImageView's drawable to be an AnimationDrawable, otherwise the cast
        // throws.
        when (type) {
            0 -> {
                mImgEffectLeft?.visibility = View.INVISIBLE
                mImgEffectRight?.visibility = View.INVISIBLE
            }

            1 -> {
                mImgEffectLeft?.visibility = View.VISIBLE
                mImgEffectRight?.visibility = View.INVISIBLE
                (mImgEffectLeft?.drawable as AnimationDrawable).start()
            }

            2 -> {
                mImgEffectLeft?.visibility = View.INVISIBLE
                mImgEffectRight?.visibility = View.VISIBLE
                (mImgEffectRight?.drawable as AnimationDrawable).start()
            }
        }
    }


    /**
     * 设置退出pk按钮出现
     * @param quitShow true 出现 false 隐藏
     */
    private fun setQuitAction(quitShow: Boolean) {
        // Sets visibility only; the click listener just logs the value it captured.
        tvQuit?.apply {
            visibility = when (quitShow) {
                true -> View.VISIBLE
                false -> View.INVISIBLE
            }
            setOnClickListener {
                KLog.i(TAG) { "[setQuitAction] quitShow: $quitShow" }
            }
        }
        // The quit button and the help icon take turns: showing one hides the other.
        if (quitShow) {
            questionIv?.visibility = View.GONE
        } else {
            questionIv?.visibility = View.VISIBLE
        }
    }

    /**
     * 修改组队pk条皮肤
     * @param skinJson
     */
    private fun updatePKSkin(skinJson: String) {
        // skinJson must hold a "mobSkin" field whose value is itself a JSON string; it is parsed a
        // second time to read image URLs keyed by file name. Parse failures propagate to the try
        // block in updateView.
        KLog.i(TAG) { "[updatePKSkin] skinJson: $skinJson" }
        val bgSkin: String?
        val pkBarLeftBg: String?
        val pkBarRightBg: String?
        // 中间的SKIN
        JSONObject(skinJson).optString("mobSkin").let { str ->
            val skinObject = JSONObject(str)
            bgSkin = skinObject.optString("live_team_pk_bar_bg.png")
            pkBarLeftBg = skinObject.optString("team_pk_bar_bg_left.png")
            pkBarRightBg = skinObject.optString("team_pk_bar_bg_right.png")
            MLog.info(TAG, "bgSkin = $bgSkin, pkBarLeftBg =$pkBarLeftBg,pkBarRightBg = $pkBarRightBg")

            // Set before any image has loaded, so a later updateView does not start a second round
            // of downloads while these requests are still pending.
            isSetSkin = true
            //背景skin
            bgSkin?.let {
                // Each background is applied only when Glide delivers it; if a load never
                // completes, the default background from the layout stays in place.
                Glide.with(context).load(bgSkin)
                        .into(object : SimpleTarget<GlideDrawable>() {
                            override fun onResourceReady(resource: GlideDrawable?, glideAnimation: GlideAnimation<in GlideDrawable>?) {
                                KLog.i(TAG) { "[simpleTargetBg]" }
                                pkBar?.setBackgroundDrawable(resource)
                            }
                        })
            }

            //左边背景skin
            pkBarLeftBg?.let {
                Glide.with(context).load(pkBarLeftBg)
                        .into(object : SimpleTarget<GlideDrawable>() {
                            override fun onResourceReady(resource: GlideDrawable?, glideAnimation: GlideAnimation<in GlideDrawable>?) {
                                leftBar?.setBackgroundDrawable(resource)
                            }
                        })
            }

            //右边背景skin
            pkBarRightBg?.let {
                Glide.with(context).load(pkBarRightBg)
                        .into(object : SimpleTarget<GlideDrawable>() {
                            override fun onResourceReady(resource: GlideDrawable?, glideAnimation: GlideAnimation<in GlideDrawable>?) {
                                rightBar?.setBackgroundDrawable(resource)
                            }
                        })
            }

            // Separate looping animations for the left and right effect strips; they replace the
            // ImageViews' drawables, so setEffectStyle starts the skinned frames from then on.
            val frameAnim = AnimationDrawable()
            val rightFrameAnim = AnimationDrawable()
            frameAnim?.isOneShot = false
            rightFrameAnim?.isOneShot = false
            // Each frame is shown for 200 ms, so six frames make one 1.2-second loop.
            val interval = 200

            // 6帧都加载完成后才添加帧动画
            val leftDrawableMap = HashMap<Int, GlideDrawable>()
            // Frames are stored by index because Glide may finish the six loads in any order;
            // keying on i keeps frames 1 to 6 in sequence.
            val rightDrawableMap = HashMap<Int, GlideDrawable>()

            // Reads keys such as "left_effect_01.png" through "left_effect_06.png"; the
            // zero-padded pattern only covers these six indices.
            for (i in 1..6) {
                val left = skinObject.optString("left_effect_0${i}.png")
                val right = skinObject.optString("right_effect_0${i}.png")
                val leftTarget = object : SimpleTarget<GlideDrawable>() {
                    override fun onResourceReady(resource: GlideDrawable, glideAnimation: GlideAnimation<in GlideDrawable>?) {
                        leftDrawableMap[i] = resource
                        // The animation is assembled only once all six frames are present; if any
                        // frame fails to load, that side keeps its existing drawable.
                        if (leftDrawableMap.size == 6) {
                            for (j in 1..6) {
                                leftDrawableMap[j]?.let {
                                    frameAnim?.addFrame(it, 200)
                                    mImgEffectLeft?.setImageDrawable(frameAnim)
                                }
                            }
                            // Re-rendering restarts the effect through setEffectStyle, so the new
                            // frames start playing when that side has a buff; isSetSkin keeps this
                            // from triggering another skin load.
                            updateView()
                        }
                    }
                }
                val rightTarget = object : SimpleTarget<GlideDrawable>() {
                    override fun onResourceReady(resource: GlideDrawable, glideAnimation: GlideAnimation<in GlideDrawable>?) {
                        rightDrawableMap[i] = resource
                        if (rightDrawableMap.size == 6) {
                            for (j in 1..6) {
                                rightDrawableMap[j]?.let {
                                    rightFrameAnim?.addFrame(it, interval)
                                    mImgEffectRight?.setImageDrawable(rightFrameAnim)
                                }
                            }
                            updateView()
                        }
                    }
                }
                // Both sides' requests are started in the same pass, so the left and right
                // animations finish independently and each triggers its own updateView.
                Glide.with(context).load(left).into(leftTarget)
                Glide.with(context).load(right).into(rightTarget)
            }
        }
    }

}
