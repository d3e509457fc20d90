/*
 * Shows one anchor's profile card: avatar, name, uid, an age badge coloured by gender, city, fan
 * count, signature, tips, noble and medal icons, and a follow button. The constructor inflates the
 * layout and looks up each child view once. Callers then push data through the setters, and
 * reset() puts the views back to an empty, unfollowed state. Taps on the follow button or the info
 * area go to IAnchorTabBasicCallback, which does the subscribing, dialogs and navigation. isFollow
 * and isProcessing are shared by onClick and setFollowState: an accepted request blocks further
 * taps until setFollowState reports the result or the delayed updateProcess task clears the flag.
 */
package com.yy.live.module.program.view.official

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.scwang.smartrefresh.layout.util.DensityUtil
import com.yy.base.env.RuntimeContext
import com.yy.base.image.CircleImageView
import com.yy.base.image.RecycleImageView
import com.yy.base.imageloader.ImageConfig
import com.yy.base.imageloader.ImageLoader
import com.yy.base.logger.MLog
import com.yy.base.memoryrecycle.views.YYLinearLayout
import com.yy.base.memoryrecycle.views.YYTextView
import com.yy.base.taskexecutor.YYTaskExecutor
import com.yy.base.utils.ResolutionUtils
import com.yy.base.utils.ResourceUtils
import com.yy.base.utils.StringUtils
import com.yy.base.yyprotocol.Uint32
import com.yy.framework.core.ui.dialog.OkCancelDialog
import com.yy.framework.core.ui.dialog.OkCancelDialogListener
import com.yy.lite.bizapiwrapper.appbase.ui.FaceHelperFactory
import com.yy.lite.bizapiwrapper.appbase.util.formatIntAge
import com.yy.lite.bizapiwrapper.appbase.util.useDINFont
import com.yy.lite.plugin.live.R
import com.yy.live.base.TaskCommon
import com.yy.live.base.utils.LiveStaticsUtils
import com.yy.live.module.model.ChannelModel
import com.yy.live.module.model.MicModel
import com.yy.live.module.program.IAnchorTabBasicCallback
import com.yy.live.module.program.data.AnchorInfo
import com.yy.live.module.task.MedalModel
import com.yy.live.module.task.protocol.TaskProtocol
import com.garvato.core.user.Gender

/**
 * 主播信息控件，提供头像、昵称、id、性别以及关注按钮操作。
 */
class AnchorInfoItemLayout constructor(context: Context,
                                       private val mCallback: IAnchorTabBasicCallback?
) : YYLinearLayout(context), View.OnClickListener {
    private var mLayoutAnchorInfo: View? = null
    private var mHead: CircleImageView? = null
    private var mName: YYTextView? = null
    private var mAnchorID: YYTextView? = null
    private var mBirthdayGenderTv: YYTextView? = null
    private var mCityAndDistance: YYTextView? = null
    private var mFansNum: YYTextView? = null
    private var mFollow: TextView? = null
    private var mAnchorSign: YYTextView? = null
    private var mTips: YYTextView? = null
    /**
     * Set by setAnchorInfo; both click branches do nothing while it is null, so taps before
     * setAnchorInfo only record the statistics call.
     */
    private var mAnchorInfo: AnchorInfo? = null
    /**
     * Last state applied by setFollowState. It starts false to match the unfollowed look drawn in
     * init, and it decides whether a tap subscribes or asks before unsubscribing.
     */
    private var isFollow = false
    /**
     * True while a subscribe or unsubscribe call has returned true and no result has come back
     * yet. setFollowState, updateProcess and onDetachedFromWindow clear it.
     */
    private var isProcessing = false
    private var mNoble: RecycleImageView? = null
    private var mTrueLoveMedal: RecycleImageView? = null
    private var mHorizontalMedalLayout: YYLinearLayout? = null
    /**
     * Two reusable image slots. The index is the position among the accepted medal ids in
     * showMedalIds, and setMedalImage creates each view lazily.
     */
    private val medalImages: Array<RecycleImageView?>
    /**
     * Raw value from the last setFansNum call, stored before clamping, so it can be negative.
     */
    var fansCount: Int = 0
        private set

    /**
     * Timeout task scheduled after a request. It must stay this single instance so that
     * YYTaskExecutor.removeTask can cancel it.
     */
    private val updateProcess = Runnable { this@AnchorInfoItemLayout.isProcessing = false }

    init {
        medalImages = arrayOfNulls(2)
        init(context)
    }

    /**
     * The casts throw if the inflated layout lacks an id or holds a different view type. The !!
     * calls below rely on these lookups.
     */
    internal fun init(context: Context) {
        this.orientation = LinearLayout.VERTICAL
        View.inflate(context, R.layout.live_layout_anchor_info_item, this)

        mLayoutAnchorInfo = findViewById(R.id.layout_anchor_info)
        mHead = findViewById<View>(R.id.headIv) as CircleImageView
        mName = findViewById<View>(R.id.nameTv) as YYTextView
        mNoble = findViewById<View>(R.id.nobleIv) as RecycleImageView
        mTrueLoveMedal = findViewById<View>(R.id.true_love_medal_iv) as RecycleImageView
        mHorizontalMedalLayout = findViewById<View>(R.id.horizontal_medal) as YYLinearLayout
        mAnchorID = findViewById<View>(R.id.anchor_id) as YYTextView
        mBirthdayGenderTv = findViewById<View>(R.id.birthdayGenderTv) as YYTextView
        mCityAndDistance = findViewById<View>(R.id.anchor_city) as YYTextView
        mFansNum = findViewById<View>(R.id.fansNumTv) as YYTextView
        mFollow = findViewById<View>(R.id.followBtn) as TextView
        mAnchorSign = findViewById<View>(R.id.anchorSignTv) as YYTextView
        mTips = findViewById<View>(R.id.tipsTv) as YYTextView

        this.mLayoutAnchorInfo!!.setOnClickListener(this)
        this.mFollow!!.setOnClickListener(this)

        // Draws the unfollowed button so that it matches isFollow starting as false.
        updateUnFollow()
    }

    fun setAnchorInfo(anchorInfo: AnchorInfo) {
        this.mAnchorInfo = anchorInfo
        val it = mAnchorID
        if (it != null) {
            // Fills the room_info_room_id string resource with the uid as text.
            it.text = getContext().getString(R.string.room_info_room_id, anchorInfo.uid.toString())
        }
        mAnchorID?.apply { this.useDINFont() }
    }

    fun setHeadIcon(iconUrl: String) {
        (mHead)?.let {
            // Loads the URL directly, falling back to default_portrait. The overload below goes
            // through FaceHelperFactory with an icon index instead.
            ImageLoader.loadImage(it, iconUrl, R.drawable.default_portrait)
        }
    }

    fun setHeadIcon(iconUrl: String, iconIndex: Int) {
        (mHead)?.let {
            FaceHelperFactory.loadFace(iconUrl, iconIndex,
                    FaceHelperFactory.FaceType.FriendFace,
                    it,
                    ImageConfig.defaultImageConfig(), R.drawable.default_portrait)
        }
    }

    fun setName(name: String?) {
        // A null name keeps the previous text, while an empty string clears it, which reset()
        // relies on.
        mName?.apply { name?.let { text = it } }
    }

    fun setBirthdayGender(birthday: Int, gander: Gender) {
        // A birthday of 0 hides the badge. Unknown gender hides it too but still writes the age
        // text. Female and Male only change the background.
        mBirthdayGenderTv?.let {
            if (birthday != 0) {
                var genderVisibility = View.VISIBLE
                when (gander) {
                    Gender.Female -> {
                        it.setBackgroundResource(R.drawable.live_bg_personal_page_female)
                    }
                    Gender.Male -> {
                        it.setBackgroundResource(R.drawable.live_bg_personal_page_male)
                    }
                    Gender.Unknown -> {
                        genderVisibility = View.GONE
                    }
                }
                it.visibility = genderVisibility
                it.text = formatIntAge(birthday)
            } else {
                it.visibility = View.GONE
            }
        }
    }

    fun updateCityAndDistance(city: String, distance: String) {
        // An empty city is replaced by a fixed fallback text.
        val str = if (city.length > 0) city else "可能在火星"
        mCityAndDistance?.apply {
            this.text = str
        }
    }

    fun setFansNum(fansCount: Int) {
        this.fansCount = fansCount

        mFansNum?.let {
            var count = fansCount
            var fansNumStr: String
            // Negative counts show as 0.
            if (count < 0) {
                count = 0
            }
            if (count < 10000) { // 小于1万，直接打印
                fansNumStr = "粉丝：" + count.toString()
            } else { // 大于等于1万，打印12345 -> 1.2万
                // Example: 12345 / 10000 = 1.2345, and "%.1f" gives "1.2" plus the 万 suffix, while
                // 9999 prints unchanged. String.format uses the default locale, so the decimal
                // separator follows the device.
                val tmpNum = java.lang.Double.valueOf(count.toDouble() / 10000)
                fansNumStr = "粉丝：" + String.format("%.1f", tmpNum) + "万"
            }
            it.text = fansNumStr
        }
        mFansNum?.apply { this.useDINFont() }
    }

    fun setAnchorSign(sign: String) {
        mAnchorSign?.let {
            // An empty sign clears the old text instead of keeping it.
            val isEmpty = StringUtils.isEmpty(sign)
            if (!isEmpty) {
                it.text = sign
            } else {
                it.text = ""
            }
        }
    }

    /**
     * 展示隐藏勋章
     *
     * 类型 1-999 与大于 1000 的分别取不同的资源，其余隐藏
     */
    fun judgeShowOrHideNobleMedal(type: Int, level: Int, extendInfo: Map<String, String>) {
        mNoble?.let {
            // Types 1..999 take an icon from vulgarResIds2(type), and types above 1000 from
            // vulgarResIds(type, level). Exactly 1000, 0 and negative values hide the icon.
            if (1 <= type && 999 >= type) {
                setNobleIcnVisible(true)
                ImageLoader.loadImageBackgroundResource(TaskCommon.vulgarResIds2(type), it,
                        ImageConfig.defaultImageConfig())
            } else {
                if (type > 1000) {
                    setNobleIcnVisible(true)
                    ImageLoader.loadImageBackgroundResource(TaskCommon.vulgarResIds(type, level), it,
                            ImageConfig.defaultImageConfig())
                } else {
                    setNobleIcnVisible(false)
                }
            }
        }
    }

    /**
     * Showing only writes the visibility when it changes, while hiding always writes GONE.
     */
    private fun setNobleIcnVisible(visible: Boolean) {
        mNoble?.let {
            if (visible) {
                if (it.visibility != View.VISIBLE) {
                    it.visibility = View.VISIBLE
                }
            } else {
                it.visibility = View.GONE
            }
        }
    }

    fun setTips(str: String) {
        mTips?.apply {
            // An empty string keeps the previous tip, so this method cannot clear it.
            if (!StringUtils.isEmpty(str)) {
                this.text = str
            }
        }
    }

    /**
     * 设置关注状态
     *
     * 状态：true：已关注；false：未关注
     */
    fun setFollowState(isFollow: Boolean) {
        mFollow?.let {
            // The pending flag and timeout are cleared even when the state is unchanged. The early
            // return then skips redrawing the button.
            isProcessing = false
            YYTaskExecutor.removeTask(updateProcess)
            if (this@AnchorInfoItemLayout.isFollow == isFollow) {
                return
            }
            this@AnchorInfoItemLayout.isFollow = isFollow
            if (isFollow) {
                it.text = "已关注"
                it.setTextColor(Color.parseColor("#80FFFFFF"))
                it.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.live_room_top_un_follow_bg))
                // The followed look drops the start icon that updateUnFollow adds.
                it.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            } else {
                updateUnFollow()
            }
        }
    }

    private fun updateUnFollow() {
        // Unfollowed look: follow icon at the start, white text and 7dp horizontal padding on each
        // side.
        mFollow?.apply {
            val text = "关注"
            setText(text)
            setTextColor(Color.parseColor("#FFFFFF"))
            val draw = ResourceUtils.getDrawable(R.drawable.live_ic_live_room_top_follow)
            setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.live_room_top_follow_bg))
            setCompoundDrawablesWithIntrinsicBounds(draw, null, null, null)
            setPadding(DensityUtil.dp2px(7f), 0, DensityUtil.dp2px(7f), 0)
        }
    }

    /**
     * 显示勋章，只展示 id 为 200101、200102 的勋章
     */
    fun showMedalIds(medalIdList: List<Uint32>) {
        // An empty list returns before removeAllViews, so medals shown earlier stay on screen.
        if (null == mHorizontalMedalLayout) {
            return
        }
        if (medalIdList.isEmpty()) {
            return
        }

        mHorizontalMedalLayout?.let {
            it.removeAllViews()
            var i = 0;
            for (medalId in medalIdList) {
                // Only these two ids are shown. i counts matches, so with each id present once the
                // slots used are 0 and 1.
                if (medalId.toInt() == 200101 || medalId.toInt() == 200102) {
                    val medalUrl = MedalModel.INSTANCE.getMedalIdUrl(medalId.toInt(), TaskProtocol.MEDAL_TYPE.MOB_DATA_CARD)
                    setMedalImage(i, medalUrl)
                    i++
                }
            }
            // The row is made visible even when no id matched, which leaves it empty.
            if (it.visibility != View.VISIBLE) {
                it.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Back to a blank card. setFollowState(false) also clears isProcessing and cancels the
     * timeout, and the true-love medal is loaded with an empty URL and the placeholder resource.
     */
    fun reset() {
        mHead?.apply { setBackgroundDrawable(null) }
        mCityAndDistance?.apply { text = ResourceUtils.getString(R.string.live_im_no_distance) }
        setName("")
        setFansNum(0)
        setBirthdayGender(0, Gender.Unknown)
        setAnchorSign("")
        setFollowState(false)
        setNobleIcnVisible(false)
        updateTrueLoveMedal("")
        mHorizontalMedalLayout?.removeAllViews()
    }

    /**
     * Cancels the pending timeout so that it does not run after the view leaves the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        isProcessing = false
        YYTaskExecutor.removeTask(updateProcess)
    }

    override fun onClick(v: View) {
        when (v) {
            // A tap needs both the callback and the anchor. When followed, it asks for
            // confirmation first. Otherwise subscribeAnchor's return value sets isProcessing, and
            // only a true result schedules the timeout with a delay of 20000.
            mFollow -> {
                mCallback?.let {
                    mAnchorInfo?.run {
                        if (!isProcessing) {
                            if (isFollow) {
                                showConfigCancelAttentionDialog()
                            } else {
                                isProcessing = mCallback.subscribeAnchor(uid)
                                if (isProcessing) {
                                    YYTaskExecutor.execute(updateProcess, 20000)
                                }
                            }
                        }
                    }
                }
                // Runs on every follow tap, even one that was ignored as processing or for a
                // missing anchor.
                LiveStaticsUtils.onSubscribeBtnClicked(MicModel.instance.currentTopMicId, ChannelModel.instance.currentChannelInfo.topSid, ChannelModel.instance.currentChannelInfo.subSid, "3")
            }

            mLayoutAnchorInfo -> mCallback?.let {
                mAnchorInfo?.run {
                    // isOwner is true only when the uid is nonzero and equals the current top mic
                    // id, so uid 0 always gives false.
                    val isOwner = if (0L != mAnchorInfo!!.uid) mAnchorInfo!!.uid == MicModel.instance.currentTopMicId else false
                    mCallback.gotoUserPage(uid, isOwner)
                }
            }
        }
    }

    /**
     * 通知是否取消关注
     */
    private fun showConfigCancelAttentionDialog() {
        // Strings come from the application context. Cancel does nothing. OK follows the same
        // isProcessing and timeout pattern as subscribing, using unSubscribeAnchor.
        if (mCallback == null) {
            return
        }
        val text = RuntimeContext.sApplicationContext.getString(R.string.ask_cancel_attention)
        val dialogText = RuntimeContext.sApplicationContext.getString(R.string.no_attention)
        val btnStr = RuntimeContext.sApplicationContext.getString(R.string.cancel)
        val dialog = OkCancelDialog(text, dialogText, btnStr, true, true, object : OkCancelDialogListener {
            override fun onCancel() {}
            override fun onOk() {
                isProcessing = mCallback.unSubscribeAnchor(mAnchorInfo!!.uid)
                if (isProcessing) {
                    YYTaskExecutor.execute(updateProcess, 20000)
                }
            }
        })
        mCallback.showDialog(dialog)
    }

    private fun setMedalImage(pos: Int, medalUrl: String) {
        // Each slot's view is created once and reused across calls, because showMedalIds removes
        // all child views before adding them again.
        if (null == medalImages[pos]) {
            medalImages[pos] = RecycleImageView(context)
        }
        // Each medal is an 18dp square with a 2dp right margin.
        val iconSize = ResolutionUtils.dip2Px(18f)
        val params = LinearLayout.LayoutParams(iconSize, iconSize)
        params.rightMargin = ResolutionUtils.dip2Px(2f)
        mHorizontalMedalLayout!!.addView(medalImages[pos], params)
        ImageLoader.loadImage(medalImages[pos], medalUrl, R.drawable.live_xunzhang_default_bitmap)
    }

    /**
     * 更新当前主播的真爱勋章
     */
    fun updateTrueLoveMedal() {
        // Needs a non-null callback, because !! throws otherwise. It fetches the current anchor's
        // medal URL from the callback.
        updateTrueLoveMedal(mCallback!!.getCurrentAnchorTrueLoveMedalUrl())
    }

    /**
     * 更新真爱勋章
     */
    private fun updateTrueLoveMedal(medalUrl: String?) {
        MLog.info("AnchorInfoItemLayout", "updateTrueLoveMedal : medalUrl=" + medalUrl)
        // The URL may be null or empty, and live_xunzhang_default_bitmap is passed as the fallback
        // image.
        ImageLoader.loadImage(mTrueLoveMedal, medalUrl, R.drawable.live_xunzhang_default_bitmap)
    }
}
