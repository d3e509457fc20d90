/*
 * Portrait PK bar view that shows a digit-image countdown, the two scores as a split bar with an
 * animated marker at the split, rank level icons and a rank web dialog. Callers drive it through
 * IChannelPkBar. beforeStart and start set the title image and restart a once-per-second countdown
 * runnable on the main thread, which asks mPkBarController to reload PK state when it reaches
 * zero. setScore and onPKProcess refresh the layout and replay the score animation. pkClose, clear
 * and detaching stop the animation.
 */
package com.yy.live.module.channelpk.pkbar

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.yy.appbase.user.UserInfo
import com.yy.appbase.web.WebEnvSettings
import com.yy.base.env.RuntimeContext
import com.yy.base.logger.MLog
import com.yy.base.memoryrecycle.views.YYFrameLayout
import com.yy.base.taskexecutor.YYTaskExecutor
import com.yy.base.utils.ResolutionUtils
import com.yy.base.utils.ScreenUtils
import com.yy.base.web.builder.CustomWebTitleBuilder
import com.yy.infrastructure.fragment.AbstractDialogFragment
import com.yy.lite.bizapiwrapper.appbase.navigation.LiteWebStyle
import com.yy.lite.plugin.live.R
import com.yy.live.PluginServiceManager
import com.yy.live.base.ChannelDisplayTemplate
import com.yy.live.module.channelpk.core.ChannelPkModel
import com.yy.live.module.channelpk.core.ChannelPkNotifyInfo
import com.yy.live.module.channelpk.view.RankLevelView
import com.yy.live.utils.CalculateUtils

import tv.athena.klog.api.KLog

class ChannelPkBar(var mContext: Context, val mPkBarController: IPkBarController?) : YYFrameLayout(mContext), IChannelPkBar {

    /**
     * Seconds left in the current countdown. The runnable shows and then decrements it on each
     * tick.
     */
    protected var countDown: Int = 0

    protected var digitNum = 2

    /**
     * Time in milliseconds when the countdown last reached zero and requested a reload. clear
     * resets it to 0.
     */
    private var endTimeReqChannelPKLoad: Long = 0

    /**
     * Digit images indexed by digit value, so entries 0 to 9 must stay in this order.
     */
    protected var numDrawableIds = intArrayOf(R.drawable.live_happypk_0, R.drawable.live_happypk_1, R.drawable.live_happypk_2, R.drawable.live_happypk_3, R.drawable.live_happypk_4, R.drawable.live_happypk_5, R.drawable.live_happypk_6, R.drawable.live_happypk_7, R.drawable.live_happypk_8, R.drawable.live_happypk_9)
    private var pkRankWebDialog: AbstractDialogFragment? = null

    protected lateinit var mCountDown3 : ImageView
    protected lateinit var mCountDown2 : ImageView
    protected lateinit var mCountDown1 : ImageView
    protected lateinit var mCountDown0 : ImageView
    protected var mPkTitleProcess : ImageView? = null
    protected lateinit var mBarLayout : LinearLayout
    protected lateinit var mBlueBar : View
    protected lateinit var mOriginBar : View

    protected lateinit var mScoreLayout : RelativeLayout
    protected lateinit var mTvLeftScore : TextView
    protected lateinit var mTvRightScore : TextView
    protected lateinit var mScoreAnim : SVGAImageView

    protected lateinit var leftRankLevel: RankLevelView
    protected lateinit var rightRankLevel: RankLevelView
    private var mPkBarContainer: RelativeLayout? = null

    companion object {
        /**
         * gotoPKWeb appends the anchor uid to this prefix.
         */
        const val PK_RANK_WEB_URL = "https://web.live.example/happy_fight_rank/index.html?anchorUid="
    }

    init {
        digitNum = 2
        LayoutInflater.from(mContext).inflate(R.layout.live_pk_layout_portrait, this, true)
        mCountDown3 = findViewById(R.id.count_num3)
        mCountDown2 = findViewById(R.id.count_num2)
        mCountDown1 = findViewById(R.id.count_num1)
        mCountDown0 = findViewById(R.id.count_num0)
        mPkTitleProcess = findViewById(R.id.pk_title_process)
        mBarLayout = findViewById(R.id.pk_bar_score_layout)
        mBlueBar = findViewById(R.id.blue_bar)
        mOriginBar = findViewById(R.id.origin_bar)
        mScoreLayout = findViewById(R.id.pk_bar_score_layout2)
        mTvLeftScore = findViewById(R.id.tv_pk_bar_left_score)
        mTvRightScore = findViewById(R.id.tv_pk_bar_right_score)
        mScoreAnim = findViewById(R.id.happypk_score_anin)
        leftRankLevel = findViewById(R.id.iv_left_rank_level)
        rightRankLevel = findViewById(R.id.iv_right_rank_level)
        mPkBarContainer = findViewById(R.id.pk_bar_container)

        var shuoMingBtn : View? = findViewById<View>(R.id.iv_shuoming)

        // Opens the rank page for the left anchor of the current PK. Nothing happens while no PK
        // info or uid is known.
        shuoMingBtn?.setOnClickListener {
            ChannelPkModel.instance?.channelPkNotifyInfo?.luid?.let {
                gotoPKWeb(it.toString())
            }
        }
        // Font loading and the first animation start are guarded, so a failure only prints a stack
        // trace and the bar keeps the default font.
        try{

            mTvLeftScore?.typeface = Typeface.createFromAsset(RuntimeContext.sApplicationContext.assets, "fonts/DINMittelschrift_Alternate.otf")
            mTvRightScore?.typeface = Typeface.createFromAsset(RuntimeContext.sApplicationContext.assets, "fonts/DINMittelschrift_Alternate.otf")

            showScoreSvga()
        }catch (e : Exception){
            e.printStackTrace()
        }
    }

    override fun resetIcon() {
    }

    override fun showStopButton() {
    }

    fun getBarHeight(): Int {
        return ResolutionUtils.dip2Px(72f)
    }

    override fun updateProtrait(leftUserInfo: UserInfo?, rightUserInfo: UserInfo?, showLeftSubscribe: Boolean, showRightSubscribe: Boolean) {
        KLog.d("BaseChannelPkBar") { "updateProtrait: leftUid=${leftUserInfo?.userId}, rightUid=${rightUserInfo?.userId}" }
    }

    override fun start(ltime: Int) {
        mBarLayout.setVisibility(View.VISIBLE)
        mScoreLayout.setVisibility(View.VISIBLE)
        mPkTitleProcess?.setImageResource(R.drawable.live_iv_pk_title_pking)

        countDown = ltime
        digitNum = 3
        // Removing any pending runnable first keeps a single ticking chain, so repeated calls do
        // not count down twice as fast.
        YYTaskExecutor.removeTask(countDownRunnable)
        YYTaskExecutor.postToMainThread(countDownRunnable)
    }

    override fun onPKProcess(info: ChannelPkNotifyInfo?) {
        // Requires ChannelPkModel.instance and its notify info to be non-null.
        initRankPkLevelIcon()
        showScoreSvga()
    }

    override fun pkClose() {
        // Closing a PK also dismisses any open rank dialog.
        closePkWebView()
        mScoreAnim?.stopAnimation()
    }

    override fun setScore(leftScore: Int, rightScore: Int) {
        KLog.d("BaseChannelPkBar") { "setScore: leftScore=$leftScore, rightScore=$rightScore" }
        mTvLeftScore.text = leftScore.toString()
        mTvRightScore.text = rightScore.toString()

        // When both scores are zero, the bar is split evenly at 0.5.
        var ration: Float = if (leftScore == 0 && rightScore == 0) {
            0.5f
        } else {
            CalculateUtils.getPkRatio(leftScore.toFloat(), rightScore.toFloat(), 0.12f)
        }

        val blueLayoutParams = mBlueBar.layoutParams as LinearLayout.LayoutParams
        // The bars share the width by weight: the ratio goes to the blue bar and 1 - ratio to the
        // other.
        blueLayoutParams.weight = ration

        val opl = mOriginBar.layoutParams as LinearLayout.LayoutParams
        opl.weight = 1 - ration

        mBlueBar.layoutParams = blueLayoutParams
        mOriginBar.layoutParams = opl

        // Keep the score animation centred on the boundary between the two bars
        val containerLayoutParams = mScoreAnim.layoutParams
        if (containerLayoutParams is RelativeLayout.LayoutParams) {
            // Widths are in pixels. Before layout the width is 0, so the screen width is used
            // instead.
            var relativeWidth = if (mPkBarContainer != null) mPkBarContainer!!.width else width

            if (relativeWidth <= 0) {
                relativeWidth = ScreenUtils.getInstance().widthPixels
            }
            // Example: a width of 1000, a ratio of 0.6 and an animation 100 wide give a left
            // margin of 600 - 50 = 550.
            val left = relativeWidth * ration - mScoreAnim.width / 2
            containerLayoutParams.setMargins(left.toInt(), 0, 0, 0)
            mScoreAnim.layoutParams = containerLayoutParams
        }

        // Every score update parses and restarts the score animation.
        showScoreSvga()
    }

    override fun clear() {
        // Stops ticking but leaves the displayed digits unchanged.
        YYTaskExecutor.removeTask(countDownRunnable)
        endTimeReqChannelPKLoad = 0
        mScoreAnim?.stopAnimation()
    }

    override fun beforeStart(ltime: Int) {
        mBarLayout.setVisibility(View.VISIBLE)
        mScoreLayout.setVisibility(View.VISIBLE)
        mPkTitleProcess?.setImageResource(R.drawable.live_iv_pk_title_prepare)

        countDown = ltime
        digitNum = 2
        YYTaskExecutor.removeTask(countDownRunnable)
        YYTaskExecutor.postToMainThread(countDownRunnable)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Restarts the animation after re-attaching, since detaching stops it.
        showScoreSvga()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mScoreAnim?.stopAnimation()
    }

    override fun setResult(state: IChannelPkBar.ResultState, ltime: Int) {
        mBarLayout.setVisibility(View.VISIBLE)
        mScoreLayout.setVisibility(View.VISIBLE)
        mPkTitleProcess?.setImageResource(R.drawable.live_iv_pk_title_end)
    }

    private fun initRankPkLevelIcon() {
        var model = ChannelPkModel.instance
        val channelPkInfo = model!!.channelPkNotifyInfo
        val lDivision = channelPkInfo!!.lDivision
        val lPhase = channelPkInfo.lPhase
        val rDivision = channelPkInfo.rDivision
        val rPhase = channelPkInfo.rPhase

        leftRankLevel.setRevengeOrRankLevelDataForLeftSize(lDivision, lPhase)
        rightRankLevel.setRevengeOrRankLevelDataForRightSize(rDivision, rPhase)

        // Each rank icon opens the rank page for its own side's anchor uid.
        leftRankLevel?.setOnClickListener{
            gotoPKWeb(channelPkInfo?.luid.toString())
        }

        rightRankLevel?.setOnClickListener{
            gotoPKWeb(channelPkInfo?.ruid.toString())
        }
    }

    private fun closePkWebView() {
        KLog.i("BaseChannelPkBar") { "closePkWebView" }
        pkRankWebDialog?.dismissAllowingStateLoss()
    }

    @SuppressLint("ResourceType")
    private fun gotoPKWeb(uid : String) {
        // Any open rank dialog is dismissed first, so only one is shown. If the navigation service
        // is missing, the field becomes null.
        pkRankWebDialog?.dismissAllowingStateLoss()
        val navigationService = PluginServiceManager.navigationService
        pkRankWebDialog = navigationService?.run {
            val params = WebEnvSettings()
            params.url = PK_RANK_WEB_URL + uid
            params.mWebMode = 1
            params.backgroundColor = "#000000"
            params.webViewtransparent = false
            params.disablePullRefresh = true
            // Uses the full screen width. Height is full in landscape and half the screen height
            // otherwise.
            params.mWidth = ScreenUtils.getInstance().widthPixels

            val orientation = ScreenUtils.getScreenOrientation()
            var navHeight:Int
            when(orientation) {
                Configuration.ORIENTATION_LANDSCAPE-> {
                    params.mGravity = 11
                    navHeight = ViewGroup.LayoutParams.MATCH_PARENT
                }
                else -> {
                    params.mGravity = 12
                    navHeight = ScreenUtils.getInstance().heightPixels / 2
                }
            }
            params.mHeight = navHeight
            params.isNeedTitle = false
            params.needRemoveBackWindow = false
            val liteWebStyle = LiteWebStyle(Color.BLACK)
            val titleBuilder = CustomWebTitleBuilder()
            val toolbar = PkBarWebTitle(context).apply {
                setTitle("欢乐斗排位赛")
                setLeftIcon(R.drawable.live_iv_pk_title_logo)
                // The title buttons act on the dialog held by the title builder. Close dismisses
                // it, refresh reloads it, and the right button opens a help page in a separate web
                // window.
                setFinishListener {
                    titleBuilder.getDialog()?.dismiss()
                }
                setRefreshListener {
                    titleBuilder?.getDialog()?.refresh()
                }
                setRightClickListener {
                    PluginServiceManager.navigationService?.run {
                        val helpParam = WebEnvSettings()
                        helpParam.url = "https://www.live.example/web/happy_fight_rank/help.html"

                        gotoWebViewWindow(helpParam)
                    }
                }
            }
            titleBuilder.customTitleView = toolbar

            gotoWebViewDialog(params, liteWebStyle, titleBuilder)
        }
    }


    /**
     * Shows the number at once. The runnable posted next shows it again on its first tick and then
     * counts down.
     */
    override fun startCountDown(coutNum: Int, digitNum: Int) {
        countDown = coutNum
        showCoutDown(coutNum, digitNum)
        YYTaskExecutor.removeTask(countDownRunnable)
        YYTaskExecutor.postToMainThread(countDownRunnable)
    }

    override fun stopCountDown() {
        YYTaskExecutor.removeTask(countDownRunnable)
    }

    /**
     * A digitNum of 0 derives the count from the highest non-zero digit, 1 to 4 fixes it with
     * leading zeros, and any other value hides all digits. Negative numbers return early and leave
     * the previous digits on screen.
     */
    override fun showCoutDown(coutNum: Int, digitNum: Int) {
        var _digitNum = digitNum
        if (coutNum < 0) {
            return
        }
        // Digits run from ones to thousands, so only the last four decimal digits of larger
        // numbers are shown.
        val bits = intArrayOf(coutNum % 10, coutNum % 100 / 10, coutNum % 1000 / 100, coutNum % 10000 / 1000)
        // A digit count of 0 means: derive it from the number itself
        if (_digitNum == 0) {
            // Example: 125 gives bits [5, 2, 1, 0]. bits[3] is 0 and bits[2] is 1, so three digits
            // 1, 2, 5 are shown. Zero gives one digit.
            _digitNum = if (bits[3] > 0) {
                4
            } else if (bits[2] > 0) {
                3
            } else if (bits[1] > 0) {
                2
            } else {
                1
            }
        }
        when (_digitNum) {
            1 -> {
                mCountDown3.visibility = View.GONE
                mCountDown2.visibility = View.GONE
                mCountDown1.visibility = View.GONE
                mCountDown0.visibility = View.VISIBLE

                mCountDown0.setImageResource(numDrawableIds[bits[0]])
            }
            // Example: 7 with a fixed count of 2 shows 0 and 7.
            2 -> {
                mCountDown3.visibility = View.GONE
                mCountDown2.visibility = View.GONE
                mCountDown1.visibility = View.VISIBLE
                mCountDown0.visibility = View.VISIBLE

                mCountDown1.setImageResource(numDrawableIds[bits[1]])
                mCountDown0.setImageResource(numDrawableIds[bits[0]])
            }
            3 -> {
                mCountDown3.visibility = View.GONE
                mCountDown2.visibility = View.VISIBLE
                mCountDown1.visibility = View.VISIBLE
                mCountDown0.visibility = View.VISIBLE

                mCountDown2.setImageResource(numDrawableIds[bits[2]])
                mCountDown1.setImageResource(numDrawableIds[bits[1]])
                mCountDown0.setImageResource(numDrawableIds[bits[0]])
            }
            4 -> {
                mCountDown3.visibility = View.VISIBLE
                mCountDown2.visibility = View.VISIBLE
                mCountDown1.visibility = View.VISIBLE
                mCountDown0.visibility = View.VISIBLE


                mCountDown3.setImageResource(numDrawableIds[bits[3]])
                mCountDown2.setImageResource(numDrawableIds[bits[2]])
                mCountDown1.setImageResource(numDrawableIds[bits[1]])
                mCountDown0.setImageResource(numDrawableIds[bits[0]])
            }
            else -> {
                mCountDown3.visibility = View.GONE
                mCountDown2.visibility = View.GONE
                mCountDown1.visibility = View.GONE
                mCountDown0.visibility = View.GONE
            }
        }
    }

    private fun showScoreSvga() {
        // Parsing runs on every call and reports back through the callback. A parse error only
        // logs and leaves the animation view as it was.
        val parser = SVGAParser(context)
        parser.parse("norsvga/logo-light-score.svga", object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                MLog.info("BaseChannelPkBar", "[dev][onComplete][特效解析成功]")
                val drawable = SVGADrawable(videoItem)
                mScoreAnim?.visibility = View.VISIBLE
                mScoreAnim?.setImageDrawable(drawable)
                mScoreAnim?.startAnimation()
            }

            override fun onError() {
                MLog.info("BaseChannelPkBar", "[dev][onError][特效解析失败]")
            }
        })
    }

    // Ticks once per second; when the count reaches 0 the PK state is reloaded
    private val countDownRunnable = object : Runnable {
        override fun run() {
            MLog.info("BaseChannelPkBar", "countDown = %s", countDown)
            // Example: starting at 2, ticks show 2 and then 1, each reposting. At 0 one reload is
            // requested without a repost, and the count ends at -1, so the reload happens once per
            // countdown.
            if (countDown > 0) {
                YYTaskExecutor.postToMainThread(this, 1000)
            } else if (countDown == 0) {
                endTimeReqChannelPKLoad = System.currentTimeMillis()
                MLog.info("BaseChannelPkBar", "endTimeReqChannelPKLoad = $endTimeReqChannelPKLoad,reqChannelPKLoad")
                // No reload is requested when no controller was given.
                mPkBarController?.reqChannelPKLoad()
            }
            showCoutDown(countDown, 0)
            countDown--
        }
    }

    override fun adjust(template: ChannelDisplayTemplate) {
        // Template type 3 uses the zero margin, and types 1 and 2 use the negative margin. Any
        // other type keeps the current margins.
        if (template.templateType == 3) {
            adjustMargin(true)
        } else if (template.templateType == 2
                || template.templateType == 1) {
            adjustMargin(false)
        }
    }

    private fun adjustMargin(isLandscape: Boolean) {
        // Requires the container to exist and to sit in a LinearLayout; otherwise the !! or the
        // cast throws.
        val params = mPkBarContainer!!.layoutParams as LinearLayout.LayoutParams
        params.leftMargin = getBarMargin(isLandscape)
        params.rightMargin = getBarMargin(isLandscape)
        mPkBarContainer!!.layoutParams = params
    }

    fun getBarMargin(isLandscape: Boolean): Int {
        return if (isLandscape) {
            0
        } else {
            // A negative margin of 5 dp on each side lets the container extend past its parent's
            // edges.
            ResolutionUtils.dip2Px(-5f)
        }
    }

}

private const val TAG = "BaseChannelPkBar"
