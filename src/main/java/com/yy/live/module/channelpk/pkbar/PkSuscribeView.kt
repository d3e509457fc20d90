/*
 * Shows the PK opponent's nickname and a follow button, and keeps the button in step with whether
 * the user follows that anchor. The nested controller comes from the PK controller. It holds the
 * current AnchorData, listens for SUBSCRIBE notifications (query, subscribe and unsubscribe
 * results) and pushes each change to the single AnchorManager.ICallBack that is set. The view
 * installs its callback on attach and clears it on detach, so updates reach it only while it is in
 * a window. Taps go the other way: the nickname opens a user card through a message, and the
 * follow button asks the subscribe service to follow. That result comes back as a notification,
 * which flips isSubscribed and starts the follow animation.
 */
package com.yy.live.module.channelpk.pkbar

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Message
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.yy.appbase.notify.NotificationIdDef
import com.yy.appbase.subscribe.event.QueryBookAnchorBatchResultEventArgs
import com.yy.appbase.subscribe.event.SubscribeResultEventArgs
import com.yy.appbase.subscribe.event.UnSubscribeResultEventArgs
import com.yy.base.env.RuntimeContext
import com.yy.base.logger.KLog
import com.yy.base.memoryrecycle.drawablerecycle.DrawableUtil
import com.yy.base.utils.ScreenUtils
import com.yy.base.utils.ToastUtils
import com.yy.base.utils.network.NetworkUtils
import com.yy.framework.core.BaseEnv
import com.yy.framework.core.NotificationListener
import com.yy.framework.core.Notification2
import com.yy.framework.core.NotificationCenter
import com.yy.lite.bizapiwrapper.appbase.core.DefaultController
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil
import com.yy.lite.plugin.live.R
import com.yy.live.PluginServiceManager
import com.yy.live.base.utils.LiveStaticsUtils
import com.yy.live.module.channel.topbar.AnchorData
import com.yy.live.module.channel.topbar.AnchorManager
import com.yy.live.module.channelpk.core.ChannelPkNotifyInfo
import com.yy.live.module.usercard.ShowUserCardInfo
import com.yy.live.msg.LiveMsgDef
import com.yy.live.flowmodel.LiveRoomFlowModelManager
import com.yy.live.module.channelpk.PkController

import tv.athena.live.streambase.device.NetworkUtil

/**
 * 关注View（pk过程中用）
 */
class PkSuscribeView : LinearLayout {
    /**
     * Shows at most three characters of the nickname followed by "..." (see updateNickName).
     */
    private val mNickView: TextView
    private val mFollowView: TextView

    /**
     * Pixel size of one dp. Every padding, margin and height below is a whole multiple of this
     * single value rather than being converted on its own.
     */
    val dp = ScreenUtils.getInstance().dip2px(1f)

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        mNickView = TextView(context)
        mNickView.text = ""
        mNickView.setTextColor(Color.WHITE)
        mNickView.gravity = Gravity.START
        mNickView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f)
        mNickView.layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)

        mFollowView = TextView(context)
        mFollowView.text = "关注"
        mFollowView.setTextColor(Color.WHITE)
        mFollowView.gravity = Gravity.CENTER
        mFollowView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f)
        mFollowView.background = DrawableUtil.getDrawable(R.drawable.live_room_top_follow_bg)
        mFollowView.layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)

        // initView must run after both text views exist, since it adds them and may apply
        // controller data to them at once.
        initView(context)
        // Only resets the cached name; the shown text comes from updateNickName.
        nickName = ""
    }

    /**
     * Height is forced to exactly 24dp whatever the parent asks, while width is measured normally;
     * CENTER_VERTICAL centres the 20dp follow button inside it.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(dp * 24, MeasureSpec.EXACTLY))
    }

    private fun initView(context: Context) {
        // Padding of 7dp left and 2dp right is the unfollowed layout. onUnFollow restores the same
        // values, and the end of the follow animation switches to 7dp on both sides.
        setPadding(7 * dp, 0, 2 * dp, 0)
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        background = DrawableUtil.getDrawable(R.drawable.live_room_top_recommend_bg)

        addView(mNickView)

        // Fixed 36x20dp button with a 3dp gap after the nickname.
        val followViewLP = LayoutParams(36 * dp, 20 * dp)
        followViewLP.leftMargin = 3 * dp
        addView(mFollowView, followViewLP)

        mNickView.setOnClickListener {
            mPkSubscribeController?.onClickAnchorArea()
        }

        mFollowView.setOnClickListener {
            mPkSubscribeController?.onFollowClicked()
        }

        // If the controller already holds data when the view is built, it is shown now instead of
        // waiting for the next onDataUpdated; with no PK controller or no data yet, nothing
        // happens.
        mPkSubscribeController?.anchorData?.let {
            updateNickName(it.nickName, it.isSubscribed)
            updateFollowStatus(it.isSubscribed)
        }
    }

    /**
     * Last applied follow state. It stays null until the first update, so the first onFollow or
     * onUnFollow always runs, and later calls with the same value return early.
     */
    private var isFollow: Boolean? = null

    /**
     * Restores the unfollowed layout at once, with no animation: nickname aligned to start, follow
     * button shown and asymmetric padding.
     */
    @SuppressLint("RtlHardcoded")
    private fun onUnFollow() {
        if (isFollow == false) {
            return
        }
        isFollow = false

        mNickView.gravity = Gravity.START
        mFollowView.visibility = VISIBLE
        setPadding(7 * dp, 0, 2 * dp, 0)
    }

    /**
     * Runs only on a change to followed; the layout switch happens when the animation ends, not
     * here.
     */
    private fun onFollow() {
        if (isFollow == true) {
            return
        }
        isFollow = true

        mAnimFollowSet.start()
    }

    //////////////////////////////动画///////////////////////////
    private val mAnimFollowSetDelegate = lazy {
        // Created on first use: turns the follow button edge-on around its vertical axis while
        // fading it out, both over 240 ms with accelerating speed.
        val animFollow = ObjectAnimator.ofFloat(mFollowView, "rotationY", 0f, 90f)
        val alphaAnim = ObjectAnimator.ofFloat(mFollowView, "alpha", 1f, 0f)
        val translationX = mNickView.translationX

        val animatorSet = AnimatorSet()
        animFollow.duration = 240
        alphaAnim.duration = 240
        animatorSet.interpolator = AccelerateInterpolator()
        animatorSet.play(animFollow).with(alphaAnim)

        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {}
            // Hides the button, centres the nickname and sets padding to 7dp on both sides. It
            // also resets alpha and rotation to 1 and 0, so a later onUnFollow shows the button
            // upright and opaque.
            override fun onAnimationEnd(animation: Animator) {
                mNickView.gravity = Gravity.CENTER
                mFollowView.visibility = GONE
                mFollowView.alpha = 1f
                mFollowView.rotationY = 0f
                mNickView.translationX = 0f
                setPadding(7 * dp, 0, 7 * dp, 0)
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }
        })

        animatorSet
    }
    /**
     * Kept apart from the delegate so onDetachedFromWindow can check isInitialized and avoid
     * building the animator just to cancel it.
     */
    private val mAnimFollowSet by mAnimFollowSetDelegate
    //////////////////////////////动画end///////////////////////////

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Binds this view as the controller's only callback; a second view attaching would replace
        // it.
        registerNotification()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // After this the controller's updates no longer reach the view. Cancelling a running
        // AnimatorSet also calls onAnimationEnd, which applies the followed layout.
        unRegisterNotification()

        if (mAnimFollowSetDelegate.isInitialized())
            mAnimFollowSet.cancel()
    }

    private fun updateFollowStatus(isFollowed: Boolean) {
        if (isFollowed) {
            onFollow()
        } else {
            onUnFollow()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateNickName(nickName: String, isSubed: Boolean) {
        // Rewrites the text when the name differs from the shown text or the follow state differs
        // from isFollow. It reads isFollow before updateFollowStatus changes it, so callers update
        // the name first.
        if (mNickView.text != nickName || this.isFollow != isSubed) {
            // Example: "Alexander" has 9 characters and becomes "Ale...", while "Tom" stays "Tom".
            if (nickName.length > 3) {
                mNickView.text = nickName.subSequence(0, 3).toString() + "..."
            } else {
                mNickView.text = nickName
            }
        }
    }

    /**
     * Latest name received through onDataUpdated.
     */
    private var nickName = ""

    private var isPrePare: Boolean = false
    /**
     * While isPrepare is true the view stays hidden; passing false shows it again.
     */
    fun onPkPrePare(isPrepare: Boolean) {
        //【Pk PK/预开始】判断当前Pk状态是否变为pk预开始，如果是，则做相关逻辑处理
        isPrePare = isPrepare
        visibility = if (isPrepare) View.GONE else View.VISIBLE
    }

    /**
     * During the prepare phase every visibility request is turned into GONE, including requests
     * from other code, so showing the view needs onPkPrePare(false) first.
     */
    override fun setVisibility(visibility: Int) {
        //【Pk PK/预开始】预开始只允许隐藏，不允许显示
        if (isPrePare) {
            super.setVisibility(View.GONE)
            KLog.d("PkSubscribeController") {
                "[setVisibility] isPrePare set gone  "
            }
        } else {
            //【Pk PK/预开始】其他情况正常
            super.setVisibility(visibility)
        }
    }

    ////////////////////////// NOTIFICATION//////////////////////
    private val mNotify = object : AnchorManager.ICallBack {

        // Called by the controller's notifyDataUpdated with its current AnchorData. Refreshes the
        // name first and then the follow state, which may start the follow animation.
        @SuppressLint("SetTextI18n")
        override fun onDataUpdated(data: AnchorData) {
            KLog.i("PkSubscribeController") {
                "[onDataUpdated] id=${data.mAnchorId} , name=${data.nickName}, isSubscribed=${data.isSubscribed}"
            }

            nickName = data.nickName

            updateNickName(nickName, data.isSubscribed)
            updateFollowStatus(data.isSubscribed)
        }

        override fun onSubscribeResult(result: Boolean) {
        }
    }

    private fun registerNotification() {
        mPkSubscribeController?.anchorCallBack = mNotify
    }

    private fun unRegisterNotification() {
        mPkSubscribeController?.anchorCallBack = null
    }

    /**
     * Takes controller 1 from the flow model manager and, only if it is a PkController, its
     * subscribe controller; otherwise every call through it is skipped. The first access happens
     * during construction, and lazy caches the result, so a null here stays null for the life of
     * the view.
     */
    private val mPkSubscribeController by lazy {
        LiveRoomFlowModelManager.obtainController<com.yy.appbase.live.objectpool.ILiteObj>(1).let {
            return@let if (it is PkController) it else null
        }?.getPkSubscribeController()
    }

    /**
     * 关注逻辑
     */
    class PkSubscribeController(env: BaseEnv) : DefaultController(env), NotificationListener {
        /**
         * Receiver of data changes; at most one is set, normally the attached PkSuscribeView.
         */
        var anchorCallBack: AnchorManager.ICallBack? = null
        /**
         * Anchor shown in the bar. Null until onPKProcess or a query result creates it, and
         * cleared by releaseData.
         */
        var anchorData: AnchorData? = null
        private val TAG = "PkSubscribeController"

        private fun ensureAnchorData() {
            if (anchorData == null) {
                anchorData = AnchorData()
            }
        }

        /**
         * Does nothing when no anchor data exists; otherwise records the click for statistics
         * before trying to subscribe.
         */
        fun onFollowClicked() {
            anchorData?.let {
                LiveStaticsUtils.onOtherAnchorSubscribeClick()
                subscribeAnchor(it.mAnchorId)
            }
        }

        /**
         * Checks the network first and shows a toast instead of the card when it is unavailable.
         */
        fun onClickAnchorArea() {
            val context = RuntimeContext.sApplicationContext
            if (!NetworkUtils.isNetworkAvailable(context)) {
                ToastUtils.showToast(context, R.string.str_network_not_capable, Toast.LENGTH_SHORT).show()
                return
            }

            anchorData?.let {
                showUserInfoCard(ShowUserCardInfo(it.mAnchorId))
            }
        }

        private fun showUserInfoCard(userCardInfo: ShowUserCardInfo) {
            // The card request goes out through sendMessage as LIVE_CHANNEL_SHOW_USER_INFO_CARD,
            // carrying the anchor's uid in ShowUserCardInfo.
            val msg = Message.obtain()
            msg.what = LiveMsgDef.LIVE_CHANNEL_SHOW_USER_INFO_CARD
            msg.obj = userCardInfo
            sendMessage(msg)
        }

        /**
         * Stops listening for SUBSCRIBE notifications and drops the anchor. A later onPKProcess
         * registers again and starts from an empty AnchorData.
         */
        fun releaseData() {
            KLog.i(TAG) {
                "releaseData"
            }
            NotificationCenter.getInstance().removeObserver(NotificationIdDef.SUBSCRIBE, this)
            anchorData = null
        }

        /**
         * Registers before the null check, so listening starts even for a null update.
         */
        fun onPKProcess(pkNotifyInfo: ChannelPkNotifyInfo?) {
            //关注状态的更新的监听事件
            registerNotifyOrNeed()

            if (pkNotifyInfo == null) {
                return
            }
            ensureAnchorData()

            anchorData?.let {
                KLog.d(TAG) {
                    "onPKProcess ruid=${pkNotifyInfo.ruid} , rnick=${pkNotifyInfo.rnick}"
                }
                // Only a logged-in user switches to a new opponent: the id and name are replaced
                // and a follow query is sent. The UI is refreshed when that query's result
                // arrives, not here.
                if (LoginUtil.isLogined() && it.mAnchorId != pkNotifyInfo.ruid) {
                    //开始PK：显示其他人信息
                    it.mAnchorId = pkNotifyInfo.ruid
                    it.nickName = pkNotifyInfo.rnick
                    requestFollowInfo(it.mAnchorId)
                    return
                }
                // For the same opponent, or when logged out, only a name change is pushed to the
                // UI.
                if (it.nickName != pkNotifyInfo.rnick) {
                    //名称变了才刷新
                    it.nickName = pkNotifyInfo.rnick
                    notifyDataUpdated()
                }
            }
        }

        /**
         * 触发关注状态查询
         */
        private fun requestFollowInfo(uid: Long) {
            // Uids of zero or below are ignored.
            if (uid > 0) {
                KLog.d(TAG) {
                    "requestFollowInfo uid=${uid}"
                }
                PluginServiceManager.subscribeService?.querySubscribe(uid)
            }
        }

        /**
         * 去关注
         */
        private fun subscribeAnchor(uid: Long): Boolean {
            // Returns true only when a subscribe request was sent. Without network it shows a
            // toast, when logged out it opens the login dialog, and for uid 0 or below it returns
            // false silently. The new state arrives later as a SubscribeResultEventArgs.
            val context = RuntimeContext.sApplicationContext
            if (NetworkUtil.isNetworkAvailable(context)) {
                if (LoginUtil.isLogined()) {
                    if (uid > 0) {
                        KLog.i(TAG) {
                            "subscribeAnchor uid=$uid"
                        }
                        PluginServiceManager.subscribeService?.subscribe(uid)
                        return true
                    }
                } else {
                    PluginServiceManager.loginService?.showLoginPopupDialog()
                }
            } else {
                ToastUtils.showToast(context, "网络不给力", Toast.LENGTH_SHORT).show()
            }
            return false
        }

        /**
         * @param uid 被查询关注状态的uid
         * @param friendList 关注状态的结果
         */
        private fun onQueryBookAnchorBatchResult(uid: Long, friendList: MutableMap<Long, Boolean>?) {
            KLog.i(TAG) {
                "onQueryBookAnchorBatchResult anchorUid=${anchorData?.mAnchorId} , LoginUid=${LoginUtil.getUid()}, uid:${uid}," +
                        "friendList=${friendList}"
            }

            ensureAnchorData()

            anchorData?.let {
                // A query for the current login uid while logged out marks the anchor not
                // followed.
                if (uid == LoginUtil.getUid() && !LoginUtil.isLogined()) {
                    it.isSubscribed = false
                    notifyDataUpdated()
                    return
                }

                // A query about the anchor itself also marks it not followed.
                if (uid == it.mAnchorId) {
                    it.isSubscribed = false
                    notifyDataUpdated()
                    return
                }

                // A query made by the logged-in user looks up the anchor's id among the result
                // keys, and if it is absent isSubscribed is left as it was. Example: anchor 42
                // with map {7=true, 42=true} sets isSubscribed to true.
                if (uid != 0L && uid == LoginUtil.getUid()) {
                    friendList?.let { list ->
                        for ((key, value) in list) {
                            if (key == it.mAnchorId) {
                                it.isSubscribed = value
                                KLog.i(TAG) {
                                    "update isFollowed : anchorID=${anchorData?.mAnchorId}"
                                }
                                notifyDataUpdated()
                                break
                            }
                        }
                    }
                }
            }
        }

        /**
         * @param isSubscribed 是否订阅成功/取消订阅成功
         */
        private fun onSubscribeResult(isSubscribed: Boolean) {
            KLog.i(TAG) {
                "onSubscribeResult: isSubscribed=${isSubscribed}"
            }

            // Ignored when no anchor is held.
            anchorData?.let {
                it.isSubscribed = isSubscribed
                notifyDataUpdated()
            }
        }

        /**
         * 刷新关注UI的数据回调onDataUpdated
         */
        private fun notifyDataUpdated() {
            anchorData?.let {
                anchorCallBack?.onDataUpdated(it)
            }
        }

        /**
         * Removing before adding keeps this controller registered only once, since onPKProcess
         * calls this on every PK update.
         */
        private fun registerNotifyOrNeed() {
            NotificationCenter.getInstance().removeObserver(NotificationIdDef.SUBSCRIBE, this)
            NotificationCenter.getInstance().addObserver(NotificationIdDef.SUBSCRIBE, this)
        }

        ////////// NOTIFICATION/////////////////
        override fun notify(notification: Notification2) {
            super.notify(notification)
            val args = notification.body
            // Only SUBSCRIBE notifications are handled. Failed results, and results for a uid
            // other than the current anchor, leave the follow state unchanged.
            if (notification.id == NotificationIdDef.SUBSCRIBE) {
                if (args is QueryBookAnchorBatchResultEventArgs) {
                    onQueryBookAnchorBatchResult(args.uid, args.attentionFriendBatchMap)
                } else if (args is SubscribeResultEventArgs) {
                    KLog.i(TAG) {
                        "notify SubscribeResultEventArgs=${args.anchorUid} ,  anchorUid=${anchorData?.mAnchorId}" +
                                "result=${args.isResult}"
                    }
                    if (args.isResult) {
                        anchorData?.let {
                            if (args.anchorUid == it.mAnchorId) {
                                onSubscribeResult(true)
                            }
                        }
                    }
                } else if (args is UnSubscribeResultEventArgs) {
                    KLog.i(TAG) {
                        "notify UnSubscribeResultEventArgs=${args.uid} ,  anchorUid=${anchorData?.mAnchorId}" +
                                "result=${args.isResult}"
                    }
                    if (args.isResult) {
                        anchorData?.let {
                            if (args.uid == it.mAnchorId) {
                                onSubscribeResult(false)
                            }
                        }
                    }
                }
            }
        }
    }
}
