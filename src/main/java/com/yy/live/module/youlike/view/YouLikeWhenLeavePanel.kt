/*
 * Shows a full-height, centered dialog panel of recommended live channels when the viewer leaves
 * or a live show ends, together with the current author's name, portrait and follow button.
 * Callers use show with an end type, which is stored before the view is built, so onCreateView can
 * hand it to a new YouLikeWhenLeavePresenter and setBottomViewByType can pick the button labels.
 * initView binds the views and then initData resolves the author uid and asks the presenter for
 * recommendations and user info. The presenter answers through updateData, onNetError,
 * setAuthorInfo and onFollowStateChange. Leaving by the back key or the leave button dismisses the
 * panel and notifies the callbacks, while the stay button only dismisses.
 */
package com.yy.live.module.youlike.view

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AbsListView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.yy.appbase.user.UserInfo
import com.yy.base.image.CircleImageView
import com.yy.base.image.PauseOnScrollListener
import com.yy.base.imageloader.ImageLoader
import com.yy.base.logger.MLog
import com.yy.base.memoryrecycle.views.YYTextView
import com.yy.base.utils.FP
import com.yy.base.utils.ResourceUtils
import com.yy.framework.core.ui.dialog.panel.AbstractPanel
import com.yy.lite.bizapiwrapper.appbase.ui.FaceHelperFactory
import com.yy.lite.plugin.live.R
import com.yy.live.PluginServiceManager
import com.yy.base.ui.NpaLinearLayoutManager
import com.yy.live.module.channel.state.StateManager
import com.yy.live.module.model.MicModel
import com.yy.live.module.youlike.IYouLikeCallbacks
import com.yy.live.module.youlike.YouLikeStatisticUtil
import com.yy.live.module.youlike.data.LiveEndType
import com.yy.live.module.youlike.data.YouLikeData
import com.yy.live.module.youlike.presenter.YouLikeWhenLeavePresenter
import com.yy.live.module.youlike.view.adapter.YouLikeWhenLeaveBaseAdapter

/**
 * Implements IYouLikeWhenLeavePanel so the presenter can push data and state back; callbacks may
 * be null, in which case leaving only dismisses the panel.
 */
class YouLikeWhenLeavePanel(callbacks: IYouLikeCallbacks?) : AbstractPanel(), IYouLikeWhenLeavePanel {

    private var callbacks: IYouLikeCallbacks? = callbacks
    private var adapter: YouLikeWhenLeaveBaseAdapter? = null

    private var authorName: TextView? = null
    private var authorThumb: CircleImageView? = null
    private var followTv: TextView? = null
    private var followAddIv: ImageView? = null
    private var followLly: LinearLayout? = null

    private var leaveTv: TextView? = null
    private var stayTv : TextView? = null

    private var rlState: View? = null
    private var tvState: YYTextView? = null
    private var tvRefresh: YYTextView? = null

    /**
     * Set in onCreateView: HORIZONTAL for the landscape template, VERTICAL otherwise; the layout
     * manager built there is attached to the RecyclerView in initView, so onCreateView must run
     * first.
     */
    private var mOrientation = LinearLayoutManager.VERTICAL
    private var mLinearLayoutManager: LinearLayoutManager? = null

    /**
     * Created anew in each onCreateView with the end type current at that moment; it is null
     * before then, so every call through it is null-safe.
     */
    internal var presenter: YouLikeWhenLeavePresenter? = null

    /**
     * Resolved by setAuthorUid; it stays 0 when there is no current channel, and it is used for
     * the data requests and the user card.
     */
    private var mAuthorUid: Long = 0

    private var listView: RecyclerView? = null

    /**
     * Stays -1 unless a template manager reports a type; any value other than 3 selects the
     * portrait grid, and the value is also passed to the adapter.
     */
    private var mCurrentTemplate: Int = -1
    /**
     * Defaults to BACK_PRESS; show overwrites it before the view is created, and it drives the
     * presenter, the bottom buttons and the statistics events.
     */
    private var mEndType: LiveEndType = LiveEndType.BACK_PRESS
    /**
     * Portrait URL chosen in setAuthorInfo and passed on when opening the user card; it is empty
     * until user info arrives.
     */
    private var mAuthorPortrait: String = ""

    /**
     * Stores the end type first because view creation reads it. Without a FragmentManager it falls
     * back to the panel's own show(), and the exposure event is reported on both paths.
     */
    fun show(endType: LiveEndType, manager: FragmentManager?) {
        mEndType = endType
        if (null == manager) {
            this.show()
        } else {
            show(manager, "YouLikeWhenLeavePanel")
        }
        YouLikeStatisticUtil.leaveRecommendExposeEvent(mEndType)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        presenter = YouLikeWhenLeavePresenter(this, mEndType)

        if (StateManager.getInstance().templateManager != null) {
            mCurrentTemplate = StateManager.getInstance().templateManager!!.displayTemplateType
        }

        // template type 3 shows the landscape layout
        return if (mCurrentTemplate == 3) {
            mOrientation = LinearLayoutManager.HORIZONTAL
            mLinearLayoutManager = NpaLinearLayoutManager(context, mOrientation, false)
            inflater.inflate(R.layout.live_land_recommend_layout, container, false)
        } else {
            mOrientation = LinearLayoutManager.VERTICAL
            // Portrait mode uses a two-column grid; GridLayoutManager extends LinearLayoutManager,
            // so it fits the same field.
            mLinearLayoutManager = GridLayoutManager(context, 2, mOrientation, false)
            inflater.inflate(R.layout.live_portrait_recommend_layout, container, false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        if (dialog != null && dialog.window != null) {
            // Keeps the soft keyboard hidden while the panel is open.
            dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        }

        if (dialog != null) {
            // Consumes the back key only on its first event (repeatCount 0) and routes it to
            // leavePanel, so callbacks are told, unlike a plain dismiss. Held-key repeats and
            // other keys return false and get default handling.
            dialog.setOnKeyListener(object : DialogInterface.OnKeyListener {
                override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
                    if (keyCode == KeyEvent.KEYCODE_BACK && event != null && event.repeatCount == 0) {
                        leavePanel()
                        return true
                    }
                    return false
                }
            })
        }

        return dialog
    }

    override fun initView(view: View?) {
        view?.run {
            // Both recommend layouts must contain every id looked up here, since a non-null cast
            // of a missing view throws.
            listView = view.findViewById<View>(R.id.lv_living_recommend) as RecyclerView
            authorName = view.findViewById<View>(R.id.author_name_tv) as TextView
            authorThumb = view.findViewById<View>(R.id.author_portrait_iv) as CircleImageView
            authorThumb?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // 查看作者详情
                    openUserCard()
                }
            })
            followLly = view.findViewById<View>(R.id.layout_anchor_follow) as LinearLayout
            followTv = view.findViewById<View>(R.id.tv_anchor_follow) as TextView
            followAddIv = view.findViewById<View>(R.id.iv_anchor_add) as ImageView
            // Follow toggling is left to the presenter, which reports the result through
            // onFollowStateChange.
            followLly?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    presenter?.clickFollow(view.context)
                }
            })

            leaveTv = view.findViewById<View>(R.id.leave_tv) as TextView
            stayTv = view.findViewById<View>(R.id.watch_again_tv) as TextView
            // Leaving goes through leavePanel first, then records the click with the current end
            // type.
            leaveTv?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    leavePanel()
                    YouLikeStatisticUtil.leaveClickEvent(mEndType)
                }
            })
            // Staying dismisses without notifying callbacks; this button is hidden for LIVE_END.
            stayTv?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    dismiss()
                    YouLikeStatisticUtil.seeAgainEvent()
                }
            })

            rlState = view.findViewById(R.id.rl_state_view)
            tvState = view.findViewById<View>(R.id.tv_state) as YYTextView
            tvRefresh = view.findViewById<View>(R.id.tv_retry) as YYTextView
            // Retry re-requests only the recommendations; author info is not reloaded.
            tvRefresh?.setOnClickListener {
                reqRecommendData()
            }
            // The state overlay starts hidden and is shown by updateData or onNetError.
            rlState?.visibility = View.GONE

            adapter = YouLikeWhenLeaveBaseAdapter(view.context, callbacks, mCurrentTemplate)
            listView?.layoutManager = mLinearLayoutManager
            listView?.adapter = adapter

            val onScrollListener: AbsListView.OnScrollListener? = null
            PauseOnScrollListener(true, true, onScrollListener)
                    .setmHiddoPoseListener(HiddoPoseLister())

            // Must run after leaveTv and stayTv are bound; otherwise the null-safe calls would set
            // nothing.
            setBottomViewByType()

            // Runs last so the adapter and views exist when the presenter answers.
            initData()
        }
    }

    /**
     * Does nothing when there is no current channel, so no request is made and the state overlay
     * stays hidden.
     */
    fun initData() {
        val channelInfo = StateManager.getInstance().getmCurrentChannel()
        if (null != channelInfo) {
            setAuthorUid(channelInfo.uid)
            presenter?.reqData(mAuthorUid)
            presenter?.getUserInfo(mAuthorUid)
        }
    }

    /**
     * Fallback chain is channel uid, then the top mic id, then the seat owner, then 0; any value
     * of 0 or below counts as missing. Example: channel uid 0 and top mic 12345 give 12345.
     */
    private fun setAuthorUid(authorUid: Long) {
        mAuthorUid = authorUid

        if (mAuthorUid <= 0L) {
            // 如果主播uid不存在，尝试拿嘉宾席uid
            mAuthorUid = MicModel.instance.currentTopMicId
        }

        if (mAuthorUid <= 0L) {
            // 如果主播uid,嘉宾uid都不存在，尝试拿坑主uid
            mAuthorUid = PluginServiceManager.liveProxyService?.getLiveService()?.currentChannelInfo?.sitOwner ?: 0L
        }

    }

    /**
     * Uses the first non-empty of iconUrl and the 100, 144 and 640 sized URLs. If all are empty,
     * FaceHelperFactory builds the URL from iconUrl and iconIndex. The chosen URL is kept for
     * openUserCard.
     */
    override fun setAuthorInfo(userInfo: UserInfo) {
        authorName?.text = userInfo.nickName

        val iconUrl = if (!TextUtils.isEmpty(userInfo.iconUrl)) {
                userInfo.iconUrl
            } else if(!TextUtils.isEmpty(userInfo.iconUrl_100_100)) {
                userInfo.iconUrl_100_100
            } else if(!TextUtils.isEmpty(userInfo.iconUrl_144_144)) {
                userInfo.iconUrl_144_144
            } else if(!TextUtils.isEmpty(userInfo.iconUrl_640_640)){
                userInfo.iconUrl_640_640
            } else {
                FaceHelperFactory.getFriendHeadUrl(userInfo.iconUrl, userInfo.iconIndex)
            }
        ImageLoader.loadImage(authorThumb, iconUrl, R.drawable.icon_default_live)
        mAuthorPortrait = iconUrl
    }

    private fun setBottomViewByType() {
        // LIVE_END leaves nothing to stay for, so only the leave button shows, with its go-home
        // label; other end types show both buttons.
        if (mEndType == LiveEndType.LIVE_END) {
            leaveTv?.text = "返回首页"
            stayTv?.visibility = View.GONE
        } else {
            leaveTv?.text = "狠心离开"
            stayTv?.visibility = View.VISIBLE
        }
    }

    private fun openUserCard() {
        PluginServiceManager.liveProxyService?.showUserInfoCard(mAuthorUid, mAuthorPortrait)
    }

    /**
     * Dismisses before notifying callbacks; the back key and the leave button share this path.
     */
    private fun leavePanel() {
        dismiss()
        if (null != callbacks) {
            callbacks!!.onLeavePanel()
        }
    }

    override fun onPause() {
        super.onPause()
    }

    fun reqRecommendData() {
        presenter?.reqRecommendData()
    }

    fun hidePanel(anim: Boolean) {
        dismiss()
    }

    /**
     * Passes the list, possibly null, to the adapter before checking it; a null or empty list
     * shows the overlay with the data-error text instead of an empty grid.
     */
    override fun updateData(dataList: MutableList<YouLikeData>?) {
        adapter?.setDataList(dataList)
        if (FP.empty(dataList)) {
            rlState?.visibility = View.VISIBLE
            tvState?.text = ResourceUtils.getString(R.string.guess_u_like_get_data_err)
        } else {
            rlState?.visibility = View.GONE
        }
    }

    override fun onNetError() {
        // Clears the list with an empty ArrayList so stale items disappear, then shows the
        // network-error text; the retry button then calls reqRecommendData.
        adapter?.setDataList(ArrayList<YouLikeData>())
        rlState?.visibility = View.VISIBLE
        tvState?.text = ResourceUtils.getString(R.string.guess_u_like_network_error)
    }

    override fun onFollowStateChange(isFollow: Boolean) {
        MLog.info("YouLikeWhenLeavePanel", "onFollowStateChange isFollow : " + isFollow)
        // When followed, the plus icon is hidden; when not followed, it is shown again.
        if (isFollow) {
            followTv?.text = "已关注"
            followAddIv?.visibility = View.GONE
        } else {
            followTv?.text = "关注"
            followAddIv?.visibility = View.VISIBLE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Presenter cleanup runs after the superclass teardown.
        presenter?.onDestroy()
    }


    override fun getDefaultAnimationStyle(): Int = R.style.DialogPanelStyle

    /**
     * The panel fills the full height and is centered by getDefaultGrivaty.
     */
    override fun getDefaultHeight(): Int? = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getDefaultGrivaty(): Int = Gravity.CENTER

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * 处理对列表滚动的监听.这样可以不用再单独增加一个类
     */
    inner class HiddoPoseLister : AbsListView.OnScrollListener {

        private var mfirstVisibleItem : Int = 0
        private var mlastVisibleItem : Int = 0
        private var lastScrollTime : Long = 0

        override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {

        }

        /**
         * Handles an event only if at least 150 ms have passed since the previous one, and skipped
         * events also reset the timer. For example, with events every 100 ms, the one at t=0 is
         * handled, while those at 100 and 200 are skipped because each comes 100 ms after the
         * last.
         */
        override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
            if (System.currentTimeMillis() - lastScrollTime < 150) {
                lastScrollTime = System.currentTimeMillis()
                return
            }
            lastScrollTime = System.currentTimeMillis()
            // The last visible index is first + count - 1, so first 4 with 6 visible gives 9; the
            // stored range changes only when either end differs.
            if (mfirstVisibleItem != firstVisibleItem || mlastVisibleItem != firstVisibleItem + visibleItemCount - 1) {
                mfirstVisibleItem = firstVisibleItem
                mlastVisibleItem = firstVisibleItem + visibleItemCount - 1
                val adapter = this@YouLikeWhenLeavePanel.adapter
            }

        }

    }
}
