/*
 * Builds the sidebar's profile header and switches it between two states. The logged-out state is
 * set in init by updateLogout, and the logged-in state is set by update. Taps on the avatar,
 * nickname and arrow share one throttle in onClick and go to the header listener. The fans and
 * follow views each get their own throttled listener from createTrackedClickListener. The counts
 * are set separately through setFansNum and setFollowNum.
 */
package com.yy.yylite.module.profile.panel

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import com.yy.appbase.user.UserInfo
import com.yy.base.image.CircleImageView
import com.yy.base.imageloader.ImageConfig
import com.yy.base.imageloader.ImageLoader
import com.yy.base.memoryrecycle.views.YYImageView
import com.yy.base.memoryrecycle.views.YYLinearLayout
import com.yy.base.memoryrecycle.views.YYTextView
import com.yy.lite.bizapiwrapper.appbase.ui.FaceHelperFactory
import com.yy.lite.bizapiwrapper.appbase.util.nameReserveFirst
import com.yy.lite.bizapiwrapper.appbase.util.useDINFont
import com.yy.yylite.R
import kotlinx.android.synthetic.main.layout_profile_panel_head.view.*
import satellite.yy.com.Satellite

/**
 * <p> Profile侧边栏面板头部模块
 *
 */
class ProfilePanelHead @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : YYLinearLayout(context, attrs, defStyleAttr), View.OnClickListener {
    /**
     * Shared by the avatar, nickname and arrow, so a nickname tap within 250 ms of an avatar tap
     * is dropped.
     */
    private var lastClickTime = 0L
    private var mHeadOnClickedListener: View.OnClickListener? = null
    /**
     * Read at click time, so these can be assigned after init; while null, taps are only tracked.
     */
    var setFansOnClickListener : View.OnClickListener ?= null
    var setFollowOnClickListener : View.OnClickListener ?= null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_profile_panel_head, this, true)
        mProfilePanelHead.setOnClickListener(this)
        mProfilePanelNick.setOnClickListener(this)
        arrow.setOnClickListener(this)
        // The number and label views get separate listener objects, so each keeps its own
        // timestamp and a tap on one does not throttle the other.
        mProfilePanelFans.setOnClickListener(createTrackedClickListener {
            setFansOnClickListener?.onClick(it)
        })
        panelFans.setOnClickListener(createTrackedClickListener { setFansOnClickListener?.onClick(it) })
        mProfilePanelFollow.setOnClickListener(createTrackedClickListener {
            setFollowOnClickListener?.onClick(it)
        })
        profilePanelFollow.setOnClickListener(createTrackedClickListener {
            setFollowOnClickListener?.onClick(it)
        })

        mProfilePanelFans.useDINFont()
        mProfilePanelFollow.useDINFont()
        arrow.visibility = View.GONE

        // The header starts logged out until update is called.
        updateLogout()
    }

    /**
     * 生成带点击上报的监听，每个监听各自忽略 250ms 内的重复点击
     */
    private fun createTrackedClickListener(action: (View?) -> Unit): View.OnClickListener {
        return object : View.OnClickListener {
            /**
             * Each returned object has its own timestamp, separate from the class field of the
             * same name.
             */
            private var lastClickTime = 0L

            override fun onClick(view: View?) {
                Satellite.trackView(view, null)
                Log.d("ViewPlugin", "onclick sate!")
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else {
                    action(view)
                }
                lastClickTime = System.currentTimeMillis()
            }
        }
    }

    fun setFansNum(fansNum: Int) {
        mProfilePanelFans.text = fansNum.toString()
    }

    fun setFollowNum(followNum: Int) {
        mProfilePanelFollow.text = followNum.toString()
    }

    fun update(info: UserInfo) {
        // Passes the 100x100 icon URL and icon index to the face loader; fans and follow counts
        // are left unchanged.
        FaceHelperFactory.loadFace(info.getIconUrl_100_100(), info.getIconIndex(),
                FaceHelperFactory.FaceType.FriendFace, mProfilePanelHead, ImageConfig.defaultImageConfig(), 0)
        mProfilePanelNick.text = info.nameReserveFirst
        mProfilePanelAccount.visibility = View.VISIBLE
        // The account line and arrow are shown here and hidden again by updateLogout.
        mProfilePanelAccount.text = "账号：${info.yyId}"
        arrow.visibility = View.VISIBLE
    }

    fun updateLogout() {
        ImageLoader.loadImage(mProfilePanelHead, R.drawable.default_portrait)

        mProfilePanelNick.text = "登录领新人红包"
        mProfilePanelAccount.text = ""
        mProfilePanelAccount.visibility = View.GONE
        // The counts reset to 0 here because update does not set them.
        mProfilePanelFans.text = 0.toString()
        mProfilePanelFollow.text = 0.toString()
        arrow.visibility = View.GONE
    }

    fun setHeadClickedListener(listener: View.OnClickListener) {
        mHeadOnClickedListener = listener
    }

    /**
     * Every tap is tracked before the throttle check, and lastClickTime is refreshed even when a
     * tap is dropped, so steady taps under 250 ms apart keep being ignored.
     */
    override fun onClick(v: View?) {
        Satellite.trackView(v, null)
        Log.d("ViewPlugin", "onclick sate!")
        // 250ms 内的重复点击不处理
        if (System.currentTimeMillis() - lastClickTime < 250) {
            Log.d("ViewPlugin", "click abort!")
        } else {
            mHeadOnClickedListener?.onClick(v)
        }
        lastClickTime = System.currentTimeMillis()
    }

}
