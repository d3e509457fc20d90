/*
 * Shows the user's current portrait at full screen width and offers two buttons that hand off to
 * the presenter to choose or take a new photo. The user info comes from the fragment arguments in
 * onCreate and is handed to the presenter before the base onCreate runs. initView then sizes the
 * image and loads the best available portrait URL. The presenter calls back through
 * showUploadingDialog, hideUploadingDialog and updatePortrait while an upload runs. The back
 * button and the photo buttons each apply their own 250 ms tap filter.
 */
package com.yy.yylite.module.profile.ui

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.yy.appbase.user.UserInfo
import com.yy.base.imageloader.ImageConfig
import com.yy.framework.core.ui.dialog.ProgressDialog
import com.yy.infrastructure.fragment.ExtraFragment
import com.yy.lite.bizapiwrapper.appbase.ui.FaceHelperFactory
import com.yy.yylite.R
import com.yy.yylite.annotation.LaunchMode
import com.yy.yylite.annotation.PresenterAttach
import kotlinx.android.synthetic.main.activity_edit_head.*
import satellite.yy.com.Satellite

@PresenterAttach(presenterClass = EditHeadPresenter::class)
@LaunchMode(mode = 1)
class EditHeadWindow : ExtraFragment<EditHeadPresenter, EditHeadContract.IView>(), EditHeadContract.IView, View.OnClickListener {

    private var mUserInfo: UserInfo? = null
    private var mTimeOutProgressDialog: ProgressDialog? = null
    // Time of the last click; clicks within 250 ms of it are dropped
    private var mLastClickTime: Long = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View? {
       return inflater.inflate(R.layout.activity_edit_head,container,false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        arguments?.let {
            // The arguments must hold a UserInfo under "user_info". If they hold nothing there,
            // the cast throws, and with no arguments at all the !! below throws.
            mUserInfo= it.getSerializable("user_info") as UserInfo
        }


        // This is set before super.onCreate, so the presenter already holds the user when the base
        // class creates its state.
        presenter.mUserInfo = mUserInfo!!
        super.onCreate(savedInstanceState)
    }

    override fun initView() {
        mTitleBar.setTitlte("修改头像")
        mTitleBar.setLeftBtn(R.drawable.icon_nav_back, object : View.OnClickListener {
            // Time of the last click; clicks within 250 ms of it are dropped
            private var mLastClickTime: Long = 0

            override fun onClick(v: View) {
                Satellite.trackView(v, null)
                Log.d("ViewPlugin", "onclick sate!")
                if (System.currentTimeMillis() - mLastClickTime < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else {
                    finish()
                }
                // The timestamp is updated even for dropped taps. So with taps at 0, 200 and 400
                // ms, the second is dropped (200 < 250) and the third is dropped too (400 - 200 =
                // 200).
                mLastClickTime = System.currentTimeMillis()
            }
        })
        val ivh = mPortraitImgv
        val layoutParams = ivh.getLayoutParams()
        // The image's height is set to the screen width in pixels, for example 1080 on a
        // 1080-pixel-wide screen, whatever the view's own width turns out to be.
        layoutParams.height = context!!.getResources().getDisplayMetrics().widthPixels
        mPortraitImgv.setLayoutParams(layoutParams)
        var url: String? = null
        // This prefers the largest non-empty URL: 640, then 144, then 100. If all three are empty
        // it falls back to iconUrl, which may itself be empty.
        if (mUserInfo != null) {
            if (!TextUtils.isEmpty(mUserInfo!!.iconUrl_640_640))
                url = mUserInfo!!.iconUrl_640_640
            else if (!TextUtils.isEmpty(mUserInfo!!.iconUrl_144_144))
                url = mUserInfo!!.iconUrl_144_144
            else if (!TextUtils.isEmpty(mUserInfo!!.iconUrl_100_100))
                url = mUserInfo!!.iconUrl_100_100
            else
                url = mUserInfo!!.iconUrl
        }
        if (mUserInfo != null) {
            FaceHelperFactory.loadFace(url, mUserInfo!!.iconIndex, FaceHelperFactory.FaceType.FriendFace,
                mPortraitImgv, ImageConfig.bigImageConfig(), R.drawable.bg_null, R.drawable.default_portrait)
        }
        val takePhotoBut = mTakePhotoBut
        // The synthetic view references are null-checked before listeners are attached, so a
        // layout without a button is tolerated.
        if (takePhotoBut != null) {
            takePhotoBut.setOnClickListener(this)
        }
        val selectPhotoBut = mSelectPhotoBut
        if (selectPhotoBut != null) {
            selectPhotoBut.setOnClickListener(this)
        }
    }

    override fun showUploadingDialog() {
        // The progress dialog is created lazily on the first upload and reused for later uploads.
        if (mTimeOutProgressDialog == null) {
            mTimeOutProgressDialog = ProgressDialog(context!!.getString(R.string.str_profile_upload_icon), true, true) { dialog -> }
        }
        dialogLinkManager.showDialog(mTimeOutProgressDialog)
    }

    override fun hideUploadingDialog() {
        dialogLinkManager.dismissDialog()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dismissing here keeps an upload dialog from staying up after the fragment's view is
        // gone.
        dialogLinkManager.dismissDialog()
    }

    override fun updatePortrait(iconUrl: String, iconIndex: Int) {
        // This reloads the portrait with the URL and index the presenter supplies, using the same
        // face type, config and drawables as the first load.
        FaceHelperFactory.loadFace(iconUrl, iconIndex, FaceHelperFactory.FaceType.FriendFace, mPortraitImgv, ImageConfig.bigImageConfig(), R.drawable.bg_null, R.drawable.default_portrait)
    }

    override fun onClick(v: View) {
        Satellite.trackView(v, null)
        Log.d("ViewPlugin", "onclick sate!")
        if (System.currentTimeMillis() - mLastClickTime < 250) {
            Log.d("ViewPlugin", "click abort!")
        } else {
            when (v.id) {
                // Each button passes its own fixed argument set to the same presenter method. Taps
                // on any other id do nothing, but they still reset the click timestamp.
                R.id.mSelectPhotoBut -> presenter.gotoTakePhoto(2010, 239, 4)
                R.id.mTakePhotoBut -> presenter.gotoTakePhoto(2011, 238, 4)
            }
        }
        mLastClickTime = System.currentTimeMillis()
    }


}
