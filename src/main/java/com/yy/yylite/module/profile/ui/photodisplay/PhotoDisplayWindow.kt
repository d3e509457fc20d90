/*
 * Fragment that shows one photo full-screen in a zoomable PhotoView, under a title bar with back
 * and download buttons. The URL arrives in the fragment arguments under PHOTO_URL and is stored in
 * photoUrl, which the download code reads from this view. Image loading instead reads the attached
 * presenter's photoUrl. onCreateView caches the presenter and the inflated child views, and
 * initView and initListener rely on those cached references.
 */
package com.yy.yylite.module.profile.ui.photodisplay

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.yy.appbase.ui.widget.bar.SimpleTitleBar
import com.yy.base.imageloader.ImageLoader
import com.yy.infrastructure.fragment.BaseFragment
import com.yy.yylite.R
import com.yy.yylite.annotation.PresenterAttach
import com.yy.yylite.module.profile.photoView.PhotoView
import com.yy.yylite.module.profile.photoView.PhotoViewAttacher

@PresenterAttach(presenterClass = PhotoDisplayPresenter::class)
 class PhotoDisplayWindow: BaseFragment<IPhotoDisplayWindowPresenter, IPhotoDisplayWindowView>(), IPhotoDisplayWindowView {
    private var mUICallBacks: IPhotoDisplayWindowPresenter? = null
    private var mView: View? = null
    private var mPhoto: PhotoView? = null
    private var mTitleBar: SimpleTitleBar? = null
    private var mContainer: FrameLayout? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        if (arguments != null) {
            // This runs before super.onCreate. A missing key gives an empty string, which the
            // download code treats as nothing to save.
            photoUrl = arguments!!.getString(PHOTO_URL, "")
        }
        super.onCreate(savedInstanceState)
    }

    override var photoUrl : String = ""

    companion object {
        const val PHOTO_URL = "photoUrl"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View? {
        // Every later use of the presenter goes through this field with null-safe calls, so a null
        // presenter silently skips loading and downloading.
        mUICallBacks = presenter
        mView = inflater.inflate(R.layout.layout_photo_display, null)
        mPhoto = mView?.findViewById(R.id.photo_container) as PhotoView
        mTitleBar = mView?.findViewById(R.id.title_bar) as SimpleTitleBar
        mContainer = mView?.findViewById(R.id.photo_display) as FrameLayout
        return mView
    }

    override fun initView() {
        mTitleBar?.setBottomLineVisibility(false)

        // The GIF and non-GIF branches both make the same ImageLoader call with the same
        // placeholder drawable.
        if(!ImageLoader.isGif(mUICallBacks?.photoUrl)) {
            loadImage()
        } else ImageLoader.loadImage(mPhoto, mUICallBacks?.photoUrl, R.drawable.icon_default_live)

        initListener()
    }

    /**
     * 图片相关逻辑
     */
    fun loadImage() {
        ImageLoader.loadImage(mPhoto, mUICallBacks?.photoUrl, R.drawable.icon_default_live)
    }

    /**
     * 窗体相关逻辑
     */
    private fun initListener() {
        mTitleBar?.setBg(R.color.half_transparant_gray)
        mTitleBar?.setLeftBtn(R.drawable.icon_nav_white
        ) { finish() }
        mTitleBar?.setRightBtn(R.drawable.xiazaitupian_icon
        ) {  mUICallBacks?.downloadPic() }

        mPhoto?.setOnPhotoTapListener(object : PhotoViewAttacher.OnPhotoTapListener {
            override fun onPhotoTap(view: View, v: Float, v1: Float) {
                // A tap closes the window only at the unzoomed scale of 1, so tapping a zoomed
                // photo does nothing.
                if (mPhoto?.scale == 1f){
                    finish()
                }
            }
        })
    }




}
