/*
 * Shows one user's profile page: a header with portrait, blurred background, nickname, signature,
 * age badge, anchor tag, fan and follow counts, a live-status entry, and a pager whose works page
 * comes from ProfilePresenter. onCreate reads the target uid and flags from the arguments.
 * initView wires the views and then calls updateUid, and the presenter answers through the
 * IProfileView callbacks, most of which drop results for any uid other than anchorUid. Follow and
 * unfollow requests go through the presenter, and the button text and fan count change only when a
 * success result arrives. While the scroll view scrolls, the status bar background fades toward
 * opaque white, and the scroll view, with this window as its touch listener, asks for the tab
 * strip's offset and whether the current page is at its top.
 */
package com.yy.yylite.module.profile.ui.profilewindow

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import android.widget.ToastCompat
import androidx.viewpager.widget.ViewPager

import com.yy.lite.bizapiwrapper.appbase.data.live.JoinChannelData
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil
import com.yy.appbase.profile.ProfileUserInfo
import com.yy.appbase.profile.event.AnchorTag
import com.yy.appbase.CoreError
import com.yy.appbase.ui.widget.bar.SimpleTitleBar
import com.yy.appbase.ui.widget.tab.PagerSlidingTabStrip
import com.yy.appbase.user.UserInfo
import com.yy.appbase.util.AgeUtil
import com.yy.base.imageloader.transform.BlurTransformation
import com.yy.base.imageloader.ImageLoader
import com.yy.base.image.CircleImageView
import com.yy.base.image.RecycleImageView
import com.yy.base.logger.ChannelLog
import com.yy.base.logger.Logger
import com.yy.base.memoryrecycle.views.YYFrameLayout
import com.yy.base.memoryrecycle.views.YYImageView
import com.yy.base.memoryrecycle.views.YYLinearLayout
import com.yy.base.memoryrecycle.views.YYTextView
import com.yy.base.memoryrecycle.views.YYView
import com.yy.base.utils.network.NetworkUtil
import com.yy.base.utils.ResourceUtil
import com.yy.base.utils.DimenUtil
import com.yy.base.utils.NumberUtils
import com.yy.framework.core.EventCenter
import com.yy.framework.core.EventIdFactory
import com.yy.lite.bizapiwrapper.appbase.ui.FaceHelperFactory
import com.yy.framework.core.ui.dialog.popupdialog.ButtonItem
import com.yy.framework.core.ui.dialog.DialogLinkManager
import com.yy.framework.core.ui.statusbar.StatusBarDimens
import com.yy.framework.core.ui.statusbar.StatusBarManager
import com.yy.infrastructure.fragment.ExtraFragment
import com.yy.live.constants.ActConstants
import com.yy.live.base.ChannelDisplayTemplate
import com.yy.yylite.annotation.LaunchMode
import com.yy.yylite.annotation.PresenterAttach
import com.yy.yylite.commonbase.hiido.HiidoEventBuilder
import com.yy.yylite.commonbase.hiido.HiidoReporter
import com.yy.yylite.login.ui.PortraitLoader
import com.yy.yylite.module.profile.base.NewCustomScrollView
import com.yy.yylite.module.profile.base.ScrollablePersonPageListener
import com.garvato.core.user.Gender

import com.yy.yylite.R

/**
 * [ProfileWindowV2] 用户资料主窗口
 *
 */
@PresenterAttach(presenterClass = ProfilePresenter::class)
@LaunchMode(mode = 1)
class ProfileWindowV2 : ExtraFragment<ProfilePresenter, IProfileView>(), NewCustomScrollView.OnScrollViewTouchListener, IProfileView {

    /**
     * Null until initView copies the fragment's dialogLinkManager into it.
     */
    override var mDialogLinkManager: DialogLinkManager? = null
    /**
     * True only when the shown uid is the logged-in user's and a login exists at onCreate. It
     * switches the title-bar button between editing the profile and the more-options menu.
     */
    private var isSelf = false
    private var profileUserInfo: ProfileUserInfo? = null
    /**
     * Set by updateDetailUserInfo. The title, the age badge and the portrait click all read it,
     * and each does nothing while it is null.
     */
    private var userInfo: UserInfo? = null// 拉取更新的userinfo
    /**
     * followCount and followerCount arrive in separate callbacks, and the follow label shows their
     * sum.
     */
    private var followCount = 0L
    private var followerCount = 0L
    private var isLiveShowStatus = false
    /**
     * Only changed by a successful fan-number query or by a confirmed follow or unfollow, each of
     * which moves it by one. The fan label is clickable only while it is above zero.
     */
    private var fansCount = 0
    /**
     * True only when the user has a 640 by 640 portrait URL, so tapping the head opens the photo
     * viewer only for a large portrait.
     */
    private var hasHeadIcon = false
    /**
     * True while the title bar is in its opaque white style, as set through setEditMode.
     */
    private var isEditMode = false
    /**
     * Cache for the navigation_bar_height dimension. Zero means not read yet, so a zero-valued
     * dimension is read again on every call.
     */
    private var tabStripTopOffset = 0
    private var isOtherUser = false
    private var pagerAdapter: ProfileTabAdapter? = null
    /**
     * Updated only by updateFollowButton. The follow click sends the opposite of this value.
     */
    private var isFollowing: Boolean = false
    private var statusBarBgView: View? = null// 沉浸状态栏需要的背景view
    private var isFromAutoList: Boolean = false
    private var openWorks: Boolean = false//为true时默认显示作品tab
    /**
     * With factor 1.15 the curve is input to the power 2.3, so the status bar background stays
     * faint for most of the scroll and darkens near the end.
     */
    private val interpolator = AccelerateInterpolator(1.15f)


    /**
     * The layout is not attached here; the container only supplies layout params.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View? {
        return inflater.inflate(R.layout.activity_profile, container, false)
    }

    /**
     * Looks the id up in the fragment's root view on every call; nothing is cached. The cast is
     * unchecked, so a wrong type parameter fails where the result is used, not here.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T : View?> findViewById(id: Int): T = requireView().findViewById<View>(id) as T

    /**
     * Runs once the view exists. The click listeners read the fields at click time, so they see
     * data that arrives after this method returns.
     */
    override fun initView() {
        findViewById<NewCustomScrollView>(R.id.mCustomScrollView).setOnTouchlistener(this)
        mDialogLinkManager = dialogLinkManager
        initTitleBarAndFollow()
        findViewById<TextView>(R.id.fansNumView).setOnClickListener {
            // A count of zero or one never loaded makes the fan label inert.
            if (fansCount > 0) {
                presenter.gotoFansWindow(anchorUid)
            }
        }
        findViewById<View>(R.id.headIv).setOnClickListener {
            // hasHeadIcon and userInfo are both set in updateDetailUserInfo, so the head is inert
            // until detail info for this uid has arrived.
            if (hasHeadIcon && userInfo != null) {
                userInfo?.run {
                    val portraitUrl = FaceHelperFactory.getFriendHeadUrl(this.iconUrl_640_640, this.iconIndex)
                    presenter.gotoPhotoDisplay(portraitUrl)
                }
            }
        }
        findViewById<YYLinearLayout>(R.id.liveStatusLayout).setOnClickListener {
            // Without a connection the tap does nothing, and no report is sent.
            if (!NetworkUtil.isNetworkConnected(context)) {
                return@setOnClickListener
            }
            // A null profileUserInfo (no updateUserInfo result yet) makes the tap do nothing.
            profileUserInfo?.run {
                HiidoReporter.report(HiidoEventBuilder.obtain()
                        .eventId("50901").label("0001"))
                val joinChannelData = JoinChannelData.obtain(
                        this.topId, this.subId, "12005",
                        this.liveTemplate, null)
                // speedTpl is used only if ChannelDisplayTemplate accepts it; otherwise a warning
                // is logged and 1 is used.
                joinChannelData.yyLiteTemplate =
                        if (ChannelDisplayTemplate.isTemplateTypeValid(this.speedTpl)) {
                            this.speedTpl
                        } else {
                            ChannelLog.warn("ProfileWindow", "liveStatusLayout onClicked but speedTpl is invalid")
                            1
                        }
                joinChannelData.mainStreamSizeRatio = this.sizeRatio
                // The auto-list event is posted before the join request, so listeners hear of it
                // before the presenter switches to the channel.
                if (isFromAutoList) {
                    EventCenter.getInstance().post(EventIdFactory.create(ActConstants.JOIN_FROM_AUTO_LIST))
                }
                presenter.gotoChannel(joinChannelData)
            }
        }
        updateAge()
        val ff = findViewById<ViewPager>(R.id.mViewPager)
        // The pager is set up only while it has no adapter yet.
        if (ff.adapter == null) {
            val outMetrics = DisplayMetrics()
            val wm = (context as Activity).windowManager
            wm.defaultDisplay.getMetrics(outMetrics)
            findViewById<ViewPager>(R.id.mViewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {

                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                }

                override fun onPageSelected(position: Int) {
                    // Keeps the adapter's selected index in step with the pager so the adapter can
                    // mark the current page.
                    pagerAdapter?.setSelected(position)
                }
            })
            // The choice uses raw pixels, not dp. For example, a 720-pixel-wide screen takes the
            // else branch, with 20 dp side padding and 15 dp tab padding, while 719 pixels gets 15
            // dp and 6 dp.
            if (resources.displayMetrics.widthPixels < 720) {
                findViewById<PagerSlidingTabStrip>(R.id.mPagerSlidingTabStrip).setPadding(
                        DimenUtil.dpToPx(15f), 0, DimenUtil.dpToPx(15f), 0)
                findViewById<PagerSlidingTabStrip>(R.id.mPagerSlidingTabStrip).setTabPaddingLeftRight(
                        DimenUtil.dpToPx(6f))
            } else {
                findViewById<PagerSlidingTabStrip>(R.id.mPagerSlidingTabStrip).setPadding(
                        DimenUtil.dpToPx(20f), 0, DimenUtil.dpToPx(20f), 0)
                findViewById<PagerSlidingTabStrip>(R.id.mPagerSlidingTabStrip).setTabPaddingLeftRight(
                        DimenUtil.dpToPx(15f))
            }
            findViewById<PagerSlidingTabStrip>(R.id.mPagerSlidingTabStrip).setTypeface(null, Typeface.NORMAL)
            findViewById<PagerSlidingTabStrip>(R.id.mPagerSlidingTabStrip).setShouldExpand(true)
            findViewById<PagerSlidingTabStrip>(R.id.mPagerSlidingTabStrip).setUseFadeEffect(true)
            findViewById<PagerSlidingTabStrip>(R.id.mPagerSlidingTabStrip).setFadeEnabled(true)
            findViewById<PagerSlidingTabStrip>(R.id.mPagerSlidingTabStrip).setZoomMax(0.1f)
            findViewById<PagerSlidingTabStrip>(R.id.mPagerSlidingTabStrip).setTextColor(
                    Color.parseColor("#333333"))
            // The pressed text and the indicator share one colour value.
            findViewById<PagerSlidingTabStrip>(R.id.mPagerSlidingTabStrip).setPressTextColor(
                    Color.parseColor("#fac200"))
            findViewById<PagerSlidingTabStrip>(R.id.mPagerSlidingTabStrip).indicatorColor =
                    Color.parseColor("#fac200")
            val ctx = context
            // The context must be non-null here; the !! throws otherwise.
            pagerAdapter = ProfileTabAdapter(ctx!!)
            val titles = mutableListOf<String>()
            val views = mutableListOf<View>()
            // The works page is the presenter's; isPagerAtTop looks pages up by the pager's
            // current index.
            presenter.childPagers.let {
                views.add(it)
                titles.add("作品")
                pagerViews.put(views.size - 1, it)
            }
            // The adapter is attached and linked to the strip before setData fills it, so the
            // strip's notifyDataSetChanged call below is what makes it show the titles.
            findViewById<ViewPager>(R.id.mViewPager).adapter = pagerAdapter
            findViewById<PagerSlidingTabStrip>(R.id.mPagerSlidingTabStrip).setViewPager(findViewById<ViewPager>(R.id.mViewPager))
            pagerAdapter?.run {
                setData(ArrayList(titles), ArrayList(views))
                findViewById<PagerSlidingTabStrip>(R.id.mPagerSlidingTabStrip).notifyDataSetChanged()
                // Marks page 0 as selected because onPageSelected does not fire for the initial
                // page.
                setSelected(0)
            }

            // views.size - 1 is the index of the last page added. With only the works page it is
            // 0.
            if (openWorks) {
                findViewById<ViewPager>(R.id.mViewPager).currentItem = views.size - 1
            }
        }
        statusBarBgView = findViewById<View>(R.id.status_bar_bg)
        // The listener ignores the scroll arguments and measures statusBarBgView's visible
        // rectangle instead.
        findViewById<NewCustomScrollView>(R.id.mCustomScrollView).setOnScrollChangeListener { _, _, _, _, _ ->
            statusBarBgView?.run {
                val visibleScrollViewRect = Rect()
                getLocalVisibleRect(visibleScrollViewRect)
                // The fade distance is the visible bottom minus the 48 dp bar, minus the status
                // bar height when the status bar is supported.
                var translucentAreaHeight = visibleScrollViewRect.bottom - DimenUtil.dpToPx(48f)
                if (StatusBarManager.isSupportStatusBar()) {
                    translucentAreaHeight -= StatusBarDimens.getStatusBarHeight()
                }
                val deltaY = visibleScrollViewRect.top.toFloat()
                // coerceAtMost caps the fraction at 1 but sets no lower bound. For example, with
                // top 200 and a fade distance of 400, the fraction is 0.5, the curve gives about
                // 0.203, and alpha is 51.
                val percent = interpolator.getInterpolation((deltaY / translucentAreaHeight).coerceAtMost(1f))
                val alpha = (255 * percent).toInt()
                // Keeps the RGB part white and puts alpha in the top byte, so alpha 0 is fully
                // transparent white and 255 is opaque white.
                val bgColor = 0xffffff or (alpha shl 24)
                findViewById<YYView?>(R.id.mStatusBarBg)?.run {
                    setBackgroundColor(bgColor)
                }
            }
        }
        // The presenter asks for the profile, user, fans and follow data of the target uid; the
        // answers, some at once from caches, fill the views made here.
        presenter.updateUid(anchorUid)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // A missing uid argument falls back to the logged-in uid, so the page then shows the
        // user's own profile.
        arguments?.run { anchorUid = this.getLong(BUNDLE_ANCHOR_UID, LoginUtil.getUid()) }
        arguments?.run { isFromAutoList = this.getBoolean(BUNDLE_IS_AUTO_LIST, false) }
        arguments?.run { openWorks = this.getBoolean(BUNDLE_OPEN_WORKS, false) }
        val tempAnchorUid = anchorUid
        // These flags are set before super.onCreate. In the fragment lifecycle onCreate precedes
        // view creation, so initView and initTitleBarAndFollow read the final values.
        isOtherUser = tempAnchorUid != LoginUtil.getUid()
        // If nobody is logged in, a page for the logged-in uid still has both isOtherUser and
        // isSelf false.
        isSelf = !isOtherUser && LoginUtil.isLogined()
        super.onCreate(savedInstanceState)
    }

    private fun initTitleBarAndFollow() {
        findViewById<SimpleTitleBar>(R.id.mTitleBar).setBottomLineVisibility(false)
        findViewById<SimpleTitleBar>(R.id.mTitleBar).setRightLayout(R.layout.layout_title_bar_right_anchor_info)
        findViewById<SimpleTitleBar>(R.id.mTitleBar).leftView.setOnClickListener { finish() }
        // The icon is chosen again in updateTitleBarStyle on each onResume, because isEditMode may
        // have changed by then.
        updateMoreIcon()
        findViewById<SimpleTitleBar>(R.id.mTitleBar).setLeftBtn(R.drawable.base_btn_back_light)
        findViewById<SimpleTitleBar>(R.id.mTitleBar).findViewById<YYImageView>(R.id.iv_more).setOnClickListener {
            // The logged-in user on their own page edits the profile; anyone else gets the
            // more-options menu.
            if (LoginUtil.isLogined() && isSelf) {
                presenter.toEditProfile(anchorUid, false)
            } else {
                showMoreMenu(it.context)
            }
        }
        // The follow button and the bottom bar exist only on other users' pages, and onResume
        // reserves 45 dp under the scroll view for that bar.
        if (isOtherUser) {
            findViewById<YYLinearLayout>(R.id.followLayout).setOnClickListener {
                val targetUid = anchorUid
                // The report label tells whether the tap was an unfollow or a follow. The target
                // uid goes in key1.
                if (isFollowing) {
                    HiidoReporter.report(HiidoEventBuilder.obtain()
                            .eventId("50901").label("0004").put("key1", "$targetUid"))
                } else {
                    HiidoReporter.report(HiidoEventBuilder.obtain()
                            .eventId("50901").label("0003").put("key1", "$targetUid"))
                }
                val toFollow = !isFollowing
                // The state is not flipped here. Button and count change only when
                // onSubscribeResult or onUnSubscribeResult reports success.
                presenter.subscribeUser(toFollow, targetUid)
            }
            findViewById<YYLinearLayout>(R.id.mBottomFunction).visibility = View.VISIBLE
        } else {
            findViewById<YYLinearLayout>(R.id.mBottomFunction).visibility = View.GONE
        }
        // Pushes the title bar below the status bar when the content is drawn under it. Only
        // FrameLayout params are adjusted.
        if (StatusBarManager.isSupportStatusBar()) {
            val layoutParams = findViewById<SimpleTitleBar>(R.id.mTitleBar).layoutParams
            if (layoutParams is FrameLayout.LayoutParams) {
                layoutParams.topMargin = StatusBarDimens.getStatusBarHeight()
                findViewById<SimpleTitleBar>(R.id.mTitleBar).layoutParams = layoutParams
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Restores the title-bar style for the current mode, since another window may have changed
        // the status-bar text colour.
        updateTitleBarStyle(isEditMode)
        // Shows the presenter's cached detail info at once, so a page returning from the back
        // stack is filled without waiting for a query.
        val detailEntity = presenter.getCacheUserInfoByUid(anchorUid)
        updateDetailUserInfo(anchorUid, detailEntity, null)
        val scrollViewLp = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT)
        // The 45 dp bottom margin matches the bottom function bar, which is shown only for other
        // users.
        scrollViewLp.bottomMargin = if (isOtherUser) DimenUtil.dpToPx(45f) else 0
        findViewById<NewCustomScrollView>(R.id.mCustomScrollView).layoutParams = scrollViewLp
        val vph = findViewById<YYFrameLayout>(R.id.mLayoutContainer).height
        val vpw = DimenUtil.getScreenWidth(context)
        // The pager height is the container height minus 83 dp, minus 45 dp for other users, minus
        // the status bar. For example, a 1920 px container at density 3 with a 72 px status bar on
        // another user's page gives 1920 - 249 - 135 - 72 = 1464.
        var pagerHeight = vph - DimenUtil.dpToPx(83f)
        if (isOtherUser) {
            pagerHeight -= DimenUtil.dpToPx(45f)
        }
        if (StatusBarManager.isSupportStatusBar()) {
            pagerHeight -= StatusBarDimens.getStatusBarHeight()
        }
        // Before the container is laid out its height is 0, the result is negative, and the pager
        // keeps its current params.
        if (pagerHeight > 0) {
            val viewPagerLayoutParam = LinearLayout.LayoutParams(vpw, pagerHeight)
            findViewById<ViewPager>(R.id.mViewPager).layoutParams = viewPagerLayoutParam
        }
    }

    /**
     * Always returns true after switching the activity to the transparent status-bar style.
     */
    fun hideStatusBar(view: View?): Boolean {
        StatusBarManager.toTransParentStyle(view, context as Activity)
        return true
    }

    private fun updateTitleBarStyle(isEditMode: Boolean) {
        updateMoreIcon()
        // The title is the nickname when userInfo has a non-empty one, and the default text
        // otherwise.
        val nickName = userInfo?.let { it.getNickName() }
        findViewById<SimpleTitleBar>(R.id.mTitleBar).setTitlte(
                if (nickName.isNullOrEmpty()) {
                    "个人资料"
                } else {
                    userInfo!!.getNickName()
                }
        )
        // Edit mode gives a white opaque bar with a visible black title and dark status text.
        // Otherwise the bar is transparent, the title is hidden, and the status text is light.
        if (isEditMode) {
            findViewById<SimpleTitleBar>(R.id.mTitleBar).setLeftBtn(R.drawable.icon_nav_back)
            findViewById<SimpleTitleBar>(R.id.mTitleBar).centerTitleTextView.visibility = View.VISIBLE
            findViewById<SimpleTitleBar>(R.id.mTitleBar).isClickable = true
            findViewById<SimpleTitleBar>(R.id.mTitleBar).centerTitleTextView.setTextColor(Color.BLACK)
            findViewById<SimpleTitleBar>(R.id.mTitleBar).setBackgroundColor(resources.getColor(R.color.white))
            findViewById<SimpleTitleBar>(R.id.mTitleBar).setBottomLineVisibility(true)
            if (StatusBarManager.isSupportStatusBar()) {
                StatusBarManager.toBlackStatusText(context as Activity)
            }
        } else {
            findViewById<SimpleTitleBar>(R.id.mTitleBar).setLeftBtn(R.drawable.base_btn_back_light)
            findViewById<SimpleTitleBar>(R.id.mTitleBar).isClickable = false
            findViewById<SimpleTitleBar>(R.id.mTitleBar).centerTitleTextView.visibility = View.GONE
            findViewById<SimpleTitleBar>(R.id.mTitleBar).centerTitleTextView.setTextColor(Color.WHITE)
            findViewById<SimpleTitleBar>(R.id.mTitleBar).setBackgroundColor(
                    resources.getColor(R.color.transparent))
            findViewById<SimpleTitleBar>(R.id.mTitleBar).setBottomLineVisibility(false)
            if (StatusBarManager.isSupportStatusBar()) {
                StatusBarManager.toWhiteStatusText(context as Activity)
            }
        }
    }

    private fun updateMoreIcon() {
        // Four icons: an edit pen or a more icon, depending on whether this is the user's own
        // page, each in a dark version for edit mode and a light version for the transparent bar.
        if (LoginUtil.isLogined() && isSelf) {
            if (isEditMode) {
                findViewById<SimpleTitleBar>(R.id.mTitleBar).findViewById<ImageView>(R.id.iv_more).setImageResource(R.drawable.btn_edit_black)
            } else {
                findViewById<SimpleTitleBar>(R.id.mTitleBar).findViewById<ImageView>(R.id.iv_more).setImageResource(R.drawable.btn_edit_white)
            }

        } else {
            if (isEditMode) {
                findViewById<SimpleTitleBar>(R.id.mTitleBar).findViewById<ImageView>(R.id.iv_more).setImageResource(R.drawable.list_ico_more_nor)
            } else {
                findViewById<SimpleTitleBar>(R.id.mTitleBar).findViewById<ImageView>(R.id.iv_more).setImageResource(R.drawable.base_btn_more_light)
            }
        }
    }

    /**
     * 根据是否关注改变按钮状态
     *
     * @param isFollow 是否关注
     */
    private fun updateFollowButton(isFollow: Boolean) {
        isFollowing = isFollow
        // Without a login the button always reads as not followed, even if isFollowing is true.
        if (isFollow && LoginUtil.isLogined()) {
            findViewById<YYTextView>(R.id.followTv).text = "已关注"
        } else {
            findViewById<YYTextView>(R.id.followTv).text = "关注"
        }
    }


    /**
     * 批量获取当前主播是否已经关注结果
     *
     * @param anchorId
     * @param friends
     */
    override fun onQueryBookAnchorBatchResult(anchorId: Long, friends: Map<Long, Boolean>?) {
        if (!Logger.isLogLevelAboveDebug()) {
            Logger.debug(this, "onQueryBookAnchorBatchResult anchorUid=$anchorId,friendList=$friends")
        }

        // Only answers to the logged-in user's own query count. The map is keyed by target uid, so
        // only this page's uid is looked up.
        if (anchorId != LoginUtil.getUid() || friends == null) {
            return
        }
        if (friends.containsKey(anchorUid)) {
            friends[anchorUid]?.run { updateFollowButton(this) }
        }
    }

    override fun onStop() {
        super.onStop()

    }

    override fun updateUserInfo(info: ProfileUserInfo) {
        // Results for another uid are ignored, so a late reply cannot overwrite the profile being
        // shown. While the view is gone (the window in the back stack) the info is only kept.
        if (anchorUid == info.uid) {
            // The info is stored before the view check, so the live-entry tap and
            // updateUserInfo(tpl, sid, ssid) can use it even if the view is gone.
            profileUserInfo = info
            view ?: return
            // Only isLiving equal to 1 counts as live.
            setLiveShowStatus(profileUserInfo?.isLiving == 1)
        }
    }

    private fun updateAge() {
        userInfo?.run {
            // Male and Female each pick a badge background. Any other gender hides the age text.
            when (getGender()) {
                Gender.Male -> {
                    findViewById<YYTextView>(R.id.ageView).visibility = View.VISIBLE
                    findViewById<FrameLayout>(R.id.ageViewContainer).setBackgroundResource(
                            R.drawable.bg_personal_page_male)
                }
                Gender.Female -> {
                    findViewById<YYTextView>(R.id.ageView).visibility = View.VISIBLE
                    findViewById<FrameLayout>(R.id.ageViewContainer).setBackgroundResource(
                            R.drawable.bg_personal_page_female)
                }
                else -> {
                    findViewById<YYTextView>(R.id.ageView).visibility = View.GONE
                    findViewById<YYTextView>(R.id.ageView).setText("")
                }
            }
            // The age is written whatever the gender, so it is kept even when the badge is hidden.
            val age = AgeUtil.fromBirthday(getBirthday())
            findViewById<YYTextView>(R.id.ageView).text = age
        }
    }

    private fun setLiveShowStatus(isShow: Boolean) {
        Logger.info("ProfileWindow", "isLiveShowStatus = $isShow")
        // The icon is shown in both cases. The cast requires the icon's drawable to be an
        // AnimationDrawable.
        findViewById<YYImageView>(R.id.liveStateIv).visibility = View.VISIBLE
        val liveStateIcon = findViewById<YYImageView>(R.id.liveStateIv).drawable as AnimationDrawable
        isLiveShowStatus = isShow

        if (isLiveShowStatus) {
            findViewById<YYLinearLayout>(R.id.liveStatusLayout).visibility = View.VISIBLE
            findViewById<YYLinearLayout>(R.id.liveStatusLayout).setBackgroundResource(
                    R.drawable.btn_yellow_person_page_selector)

            val drawable = resources.getDrawable(R.drawable.page_icon_live_arrow_living)
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            findViewById<YYImageView>(R.id.liveStateIv).visibility = View.VISIBLE
            findViewById<YYTextView>(R.id.liveStatusTv).setCompoundDrawables(null, null, drawable, null)
            findViewById<YYTextView>(R.id.liveStatusTv).setPadding(DimenUtil.convertDpToPx(6f, context).toInt(), 0, 0, 0)
            findViewById<YYTextView>(R.id.liveStatusTv).text = requireContext().getString(R.string.str_living)
            findViewById<YYTextView>(R.id.liveStatusTv).setTextColor(Color.BLACK)
            // The frame animation runs only while live and is stopped when the status turns off.
            liveStateIcon.start()
        } else {
            findViewById<YYLinearLayout>(R.id.liveStatusLayout).visibility = View.GONE
            liveStateIcon.stop()
        }
    }

    /**
     * 信息拉取成功，更新UI
     *
     * @param uid
     * @param detailUserInfo
     */
    override fun updateDetailUserInfo(uid: Long, detailUserInfo: UserInfo?, error: CoreError?) {
        // Nothing is shown while the view is gone (the window in the back stack): onResume shows
        // the cached info as the window comes back.
        if (anchorUid == uid && view != null) {
            detailUserInfo?.run {
                userInfo = this
                findViewById<YYTextView>(R.id.nickNameHeader).text = detailUserInfo.getNickName()
                findViewById<TextView>(R.id.signature).visibility = View.VISIBLE
                // An empty signature is replaced by one of two default texts, depending on whether
                // the shown uid is the logged-in user's.
                if (getSignature().isNotEmpty()) {
                    findViewById<TextView>(R.id.signature).text = getSignature()
                } else {
                    val isMyself = LoginUtil.isLogined() && LoginUtil.getUid() == uid
                    if (isMyself) {
                        findViewById<TextView>(R.id.signature).text = ResourceUtil.getString(R.string.profile_signature_default_myself)
                    } else {
                        findViewById<TextView>(R.id.signature).text = ResourceUtil.getString(R.string.profile_signature_default_other)
                    }
                }
                // Prefers the 640 by 640 URL and otherwise uses the 144 by 144 one. The same URL
                // feeds both the round portrait and the background.
                val icon = if (getIconUrl_640_640().isNotEmpty()) {
                    getIconUrl_640_640()
                } else if (getIconUrl_144_144().isNotEmpty()) {
                    getIconUrl_144_144()
                } else {
                    getIconUrl_144_144()
                }
                PortraitLoader.loadPortrait(icon, getIconIndex(), findViewById<View>(R.id.headIv) as CircleImageView, R.drawable.default_portrait)
                // The header background is the portrait blurred with radius 10.
                ImageLoader.Builder.obtain(findViewById<View>(R.id.headerBg) as RecycleImageView,
                        FaceHelperFactory.getFriendHeadUrl(icon, getIconIndex()))
                        .setTransform(BlurTransformation(10f))
                        .load()
                // Set after loading, and only from the large URL. A user with only a small
                // portrait has a head that ignores taps.
                hasHeadIcon = getIconUrl_640_640().isNotEmpty()
            }
            // Runs after userInfo is set so the badge uses the new gender and birthday. A null
            // detail leaves the old userInfo in place.
            updateAge()
        }
    }

    override fun updateAnchorTag(ret: Int, tag: AnchorTag) {
        // A non-zero ret or an invalid tag leaves the tag views exactly as they were. Unlike the
        // other callbacks, this one does not check the uid.
        if (ret == 0 && tag.isValid()) {
            val len = tag.tagName.length
            if (len > 0) {
                findViewById<TextView>(R.id.mAnchorTagName).visibility = View.VISIBLE
                findViewById<TextView>(R.id.mAnchorTagName).text = tag.tagName
            } else {
                findViewById<TextView>(R.id.mAnchorTagName).visibility = View.GONE
                findViewById<TextView>(R.id.mAnchorTagName).text = ""
            }
            if (tag.icon.isNotEmpty()) {
                findViewById<RecycleImageView>(R.id.mAnchorTagIcon).visibility = View.VISIBLE
                // The yellow V drawable is passed as the placeholder while the icon loads.
                ImageLoader.loadImage(findViewById<RecycleImageView>(R.id.mAnchorTagIcon), tag.icon, R.drawable.ic_v_yellow)
            } else {
                findViewById<RecycleImageView>(R.id.mAnchorTagIcon).visibility = View.GONE
            }
        }
    }

    override fun onQueryFansNum(ret: Int, uid: Long, fansNum: Int) {
        // Error replies and negative counts are ignored, so the previous count stays.
        if ((anchorUid == uid) && ret == 0 && fansNum >= 0) {
            fansCount = fansNum
            findViewById<TextView>(R.id.fansNumView).text = requireContext().getString(R.string.str_fans_number) + ": " + NumberUtils.formatCount(fansCount.toLong())
        }
    }

    override fun onQueryAttentionFriendNumResult(uid: Long, followersNum: Long) {
        Logger.info(this, "onQueryAttentionFriendNumResult uid=$uid, count=$followersNum")
        if (uid == anchorUid) {
            followerCount = followersNum
            // The shown number is the sum of both counts, so arrival order does not matter. For
            // example, 3 follows then 5 followers shows 3 and then 8.
            val totalCount = followCount + followerCount
            if (totalCount > 0) {
                val text = requireContext().getString(R.string.str_foucs_number) + ": " + totalCount.toString()
                findViewById<TextView>(R.id.foucsNum).text = text
                // The listener rechecks the sum at click time, and a zero total removes the
                // listener, so the label is inert.
                findViewById<TextView>(R.id.foucsNum).setOnClickListener {
                    if (followCount + followerCount > 0) {
                        presenter.gotoSubscribeWindow(anchorUid)
                    }
                }
            } else {
                findViewById<TextView>(R.id.foucsNum).text = requireContext().getString(R.string.str_foucs_number) + ": 0"
                findViewById<TextView>(R.id.foucsNum).setOnClickListener(null)
            }
        }
    }

    override fun onQuerySubscribeNumResult(uid: Long, followNum: Long) {
        // Mirror of onQueryAttentionFriendNumResult for the other half of the sum.
        if (anchorUid == uid) {
            followCount = followNum
            val totalCount = followCount + followerCount
            if (totalCount > 0) {
                findViewById<TextView>(R.id.foucsNum).text = requireContext().getString(R.string.str_foucs_number) + ": " + (followCount + followerCount).toString()
                findViewById<TextView>(R.id.foucsNum).setOnClickListener {
                    if (followCount + followerCount > 0) {
                        presenter.gotoSubscribeWindow(anchorUid)
                    }
                }
            } else {
                findViewById<TextView>(R.id.foucsNum).text = requireContext().getString(R.string.str_foucs_number) + ": 0"
                findViewById<TextView>(R.id.foucsNum).setOnClickListener(null)
            }
        }
    }

    /**
     * 取消关注朋友结果
     *
     * @param result
     */
    override fun onUnSubscribeResult(anchorUid: Long, result: Boolean) {
        // The parameter shadows the field, hence this.anchorUid. Failed results and results for
        // other uids change nothing.
        if (result && anchorUid == this.anchorUid) {
            updateFollowButton(false)
            // The fan count is adjusted locally by one rather than queried again.
            updateFansCountBy(false)
        }
    }

    /**
     * 关注用户结果返回
     *
     * @param result
     */
    override fun onSubscribeResult(anchorUid: Long, result: Boolean, data: String) {
        // On success for this uid the button reads as followed and the fan count goes up by one.
        if (result && anchorUid == this.anchorUid) {
            updateFollowButton(true)
            updateFansCountBy(true)
        }
    }

    fun updateBottomEntrance(show: Boolean, text: String) {
        // The click listener is set whether the entrance is shown or hidden. It sends the current
        // anchorUid to the presenter.
        findViewById<YYTextView>(R.id.mProfileBottomEntranceTv).visibility = if (show) View.VISIBLE else View.GONE
        findViewById<YYTextView>(R.id.mProfileBottomEntranceTv).text = text
        findViewById<YYTextView>(R.id.mProfileBottomEntranceTv).setOnClickListener {
            presenter.onBottomEntranceClicked(anchorUid)
        }
    }

    private fun updateFansCountBy(follow: Boolean) {
        if (follow) {
            // For example, 99 fans become 100 after a confirmed follow and go back to 99 after a
            // confirmed unfollow.
            fansCount++
        } else {
            fansCount--
        }
        findViewById<TextView>(R.id.fansNumView).text = requireContext().getString(R.string.str_fans_number) + ": " + NumberUtils.formatCount(fansCount.toLong())
    }

    /**
     * Returns the tab strip's top, less the navigation bar height and, when supported, the status
     * bar height.
     */
    fun getTabStripTopHeight(): Int {
        if (findViewById<PagerSlidingTabStrip>(R.id.mPagerSlidingTabStrip) != null) {
            if (tabStripTopOffset == 0) {
                tabStripTopOffset = resources.getDimensionPixelSize(
                        R.dimen.navigation_bar_height)
            }
            if (!Logger.isLogLevelAboveDebug()) {
                Logger.debug("ProfileWindow", "getTabStripTopHeight top = " + (findViewById<PagerSlidingTabStrip>(R.id.mPagerSlidingTabStrip).top - tabStripTopOffset))
            }

            if (StatusBarManager.isSupportStatusBar())
                return findViewById<PagerSlidingTabStrip>(R.id.mPagerSlidingTabStrip).top - tabStripTopOffset - StatusBarDimens.getStatusBarHeight()
            return findViewById<PagerSlidingTabStrip>(R.id.mPagerSlidingTabStrip).top - tabStripTopOffset
        }

        return 0
    }

    /**
     * 当前 ViewPager 展示的页面是否滚动到了顶部，由 [ProfilePager.isPagerOnTop] 判断。
     */
    fun isPagerAtTop(): Boolean {
        val vp = findViewById<ViewPager>(R.id.mViewPager)
        // Looks up the page registered for the pager's current index. An index with no registered
        // page counts as at the top.
        val istop = pagerViews.get(vp.currentItem)?.isSlidingTop() ?: true
        if (!Logger.isLogLevelAboveDebug()) {
            Logger.debug("ProfileWindow", "OnViewPagerTouchListener istop = " + istop)
        }
        return istop
    }

    fun setEditMode(editMode: Boolean) {
        // The flag is stored before the restyle because updateMoreIcon, called inside it, reads
        // the field rather than the argument.
        isEditMode = editMode
        updateTitleBarStyle(editMode)
    }

    /**
     * Maps pager index to page for isPagerAtTop. It is filled in initView and emptied in
     * onDestroy.
     */
    private val pagerViews = SparseArray<ScrollablePersonPageListener>()

    override fun onDestroy() {
        super.onDestroy()
        pagerViews.clear()
    }

    fun updateLocationAndDistance(location: String, distance: String) {
        // Both parts must be non-empty, or the previous text stays. For example, "A" and "B" are
        // shown as "A | B".
        if (location.isNotEmpty() && distance.isNotEmpty()) {
            val text = "$location | $distance"
            findViewById<TextView>(R.id.headerLocationAndDistance).text = text
        }
    }


    private fun showMoreMenu(context: Context) {
        // The network is checked when the menu opens and again when report is tapped, since it may
        // have dropped in between.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            ToastCompat.makeText(getContext(), "网络不可用", Toast.LENGTH_SHORT).show()
            return
        }
        val button = ButtonItem("举报", object : ButtonItem.OnClickListener {
            override fun onClick() {

                if (!NetworkUtil.isNetworkAvailable(context)) {
                    ToastCompat.makeText(getContext(), "网络不可用", Toast.LENGTH_SHORT).show()
                    return
                }
                if (LoginUtil.isLogined()) {
                    Logger.info(this, "[toImUserReportActivity] mUid=" + anchorUid)
                    // Reports are sent only when both the shown uid and the logged-in uid are
                    // positive; otherwise the uids are only logged.
                    if (anchorUid > 0L && LoginUtil.getUid() > 0L) {
                        presenter.toImUserReport(LoginUtil.getUid(), anchorUid)
                        Logger.info(this, "toImUserReportActivity anchorUid = $anchorUid")
                    } else {
                        Logger.info("ProfileWindow", "anchorUid = $anchorUid" +
                                "UserId = " + LoginUtil.getUid())
                    }
                } else {
                    presenter.showLoginDialog()
                }
            }
        })
        val buttons = mutableListOf<ButtonItem>()
        // On the user's own page the menu has no report item, only the cancel button.
        if (!isSelf) {
            buttons.add(button)
        }
        dialogLinkManager.showCommonPopupDialog("更多选项", buttons, "取消", true, true)
    }

    /**
     * Overwritten in onCreate from the arguments. Every callback compares incoming uids against
     * it.
     */
    override var anchorUid: Long = LoginUtil.getUid() //当前展示的锚点uid

    /**
     * The page keeps its place when it comes back to the front.
     */
    override val isSkip: Boolean = false

    /**
     * The anchor's living channel: the template and channel ids that a tap on the live status
     * joins.
     */
    override fun updateUserInfo(tpl: String, sid: Long, ssid: Long) {
        // If no profile info has arrived yet, the channel data is dropped.
        profileUserInfo?.run {
            liveTemplate = tpl
            topId = sid
            subId = ssid
        }
    }

    /**
     * The works tab shows how many works the anchor has.
     */
    override fun onGetVideoTotalCount(totalCount: String) {
        pagerAdapter?.run {
            // Renames the last tab, count - 1, which is the works page, the last one added in
            // initView.
            updatePageTitle(count - 1, "作品 $totalCount")
            findViewById<PagerSlidingTabStrip>(R.id.mPagerSlidingTabStrip).notifyDataSetChanged()
        }
    }

    /**
     * Touch-listener callbacks for the scroll view this window is registered on in initView. They
     * ignore the event and delegate to the public helpers.
     */
    override fun getTabStripTopHeight(event: MotionEvent?): Int = getTabStripTopHeight()

    override fun isSlidingTop(event: MotionEvent?): Boolean = isPagerAtTop()

    /**
     * Always false, and the move callbacks below do nothing.
     */
    override fun isViewBeingDragged(event: MotionEvent?): Boolean = false

    override fun onMoveStarted(eventY: Float) {
    }

    override fun onMove(eventY: Float, yDx: Float) {
    }

    override fun onMoveEnded(isFling: Boolean, flingVelocityY: Float) {
    }

    /**
     * Once the header has scrolled under the title bar, the bar shows in its edit (white) style.
     */
    override fun isTitleTop(titleVisible: Boolean) {
        setEditMode(titleVisible)
    }
}
