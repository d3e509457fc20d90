/*
 * Shows a photo in a crop view, lets the user rotate it, and saves the square crop as a temporary
 * JPEG whose path goes back through the presenter; any failure is reported through the presenter
 * instead. onCreate hands the launch arguments to the presenter and copies them into fields.
 * initView then uses those fields to label and wire the two bottom buttons and to set the crop
 * padding. The presenter pushes the image in through updateClipImage. A global-layout listener is
 * registered in initView and removed in onDestroyView, and on each layout pass it forces a 1:1
 * crop ratio.
 */
package com.yy.yylite.module.profile.ui

import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import com.yy.base.logger.KLog
import com.yy.base.memoryrecycle.views.YYImageView
import com.yy.base.memoryrecycle.views.YYRelativeLayout
import com.yy.base.memoryrecycle.views.YYTextView
import com.yy.base.utils.FP
import com.yy.base.utils.TimeUtils
import com.yy.base.utils.YYFileUtils
import com.yy.infrastructure.fragment.BaseFragment
import com.yy.yylite.R
import com.yy.yylite.annotation.LaunchMode
import com.yy.yylite.annotation.PresenterAttach
import com.yy.yylite.module.profile.cropper.CropImageView
import java.io.File
import satellite.yy.com.Satellite

private const val BMP_TEMP_NAME = "bmp_temp_name"
private const val CLIP_NAME = "photo_clip_temp"
private const val JPG_EXT = ".jpg"

@LaunchMode(mode = 1)
@PresenterAttach(presenterClass = TakePhotoPresenter::class)
class TakePhotoWindow : BaseFragment<TakePhotoContract.IPresenter, TakePhotoContract.IView>(), ViewTreeObserver.OnGlobalLayoutListener, TakePhotoContract.IView {

    /**
     * Path of a temporary bitmap file. deleteTempImage removes the file and resets this to null,
     * so repeated cleanup calls do nothing.
     */
    private var bmpTmpPath: String? = null
    /**
     * Set in handleIntent. The values 237 and 238 select the upload/retake button pair, and any
     * other value, including the default 0, selects the cancel/pick pair.
     */
    private var mActionMethod: Int = 0
    private var mActionStyle: Int = 0

    private var mEditPortraitImgv: CropImageView? = null
    private var mPath: String? = null
    /**
     * Default crop overlay padding. handleIntent may replace it, and initView applies it to the
     * crop view.
     */
    private var mPaddingRatio: Float = 0.1f

    /**
     * The presenter gets the raw arguments first, then handleIntent fills the fields, and both
     * happen before super.onCreate. When the arguments are null, every field keeps its default.
     */
    override fun onCreate(bundle: Bundle?) {
        val arguments: Bundle? = getArguments()
        getPresenter().handleInit(arguments)
        handleIntent(arguments)
        super.onCreate(bundle)
    }

    override fun onDestroyView() {
        KLog.d("TakePhotoWindow") { "Window:onDestroy" }
        super.onDestroyView()
        // Before API 16 only the older removeGlobalOnLayoutListener name exists. Removing the
        // listener ends the view tree's reference to this fragment.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            requireView().findViewById<YYRelativeLayout>(R.id.mPhotoRootView).getViewTreeObserver().removeGlobalOnLayoutListener(this)
        } else {
            requireView().findViewById<YYRelativeLayout>(R.id.mPhotoRootView).getViewTreeObserver().removeOnGlobalLayoutListener(this)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View? {
        return inflater.inflate(R.layout.im_photo_edit, container, false)
    }

    override fun initView() {
        // Cached here because the click handlers, updateClipImage and onGlobalLayout all reach the
        // crop view through this field.
        this.mEditPortraitImgv = requireView().findViewById<CropImageView>(R.id.mPhotoEdit)
        val cropImageView: CropImageView? = this.mEditPortraitImgv
        cropImageView?.setCropOverlayPaddingRatio(this.mPaddingRatio)
        // Both pairs of buttons reuse the same two views and differ only in label and action, and
        // both pairs send the left or right button to onClickOK for a confirmed choice.
        if (this.mActionMethod == 237 || this.mActionMethod == 238) {
            requireView().findViewById<YYTextView>(R.id.mPhotoBtnLeft).setText("上 传")
            requireView().findViewById<YYTextView>(R.id.mPhotoBtnLeft).setOnClickListener(object : View.OnClickListener {
                // Each listener keeps its own click time, and it starts at 0, so the first tap
                // always passes the 250 ms check.
                private var lastClickTime: Long = 0
                override fun onClick(view: View) {
	                //sate track
	                Satellite.trackView(view, null)
                    Log.d("ViewPlugin", "onclick sate!")
                    if (System.currentTimeMillis() - lastClickTime < 250) {
                        Log.d("ViewPlugin", "click abort!")
                    } else {
                        this@TakePhotoWindow.onClickOK()
                    }
                    // The time is updated even when a click is ignored. Taps at 0, 200 and 400 ms
                    // therefore run only the first: 200 is within 250 of 0, and 400 is within 250
                    // of 200.
                    lastClickTime = System.currentTimeMillis()

                }
            })

            requireView().findViewById<YYTextView>(R.id.mPhotoBtnRight).setText("重 拍")
            requireView().findViewById<YYTextView>(R.id.mPhotoBtnRight).setOnClickListener(object : View.OnClickListener {
                private var lastClickTime: Long = 0
                override fun onClick(view: View ) {
	                //sate track
	                Satellite.trackView(view, null)
                    Log.d("ViewPlugin", "onclick sate!")
                    if (System.currentTimeMillis() - lastClickTime < 250) {
                        Log.d("ViewPlugin", "click abort!")
                    } else {
                        this@TakePhotoWindow.onClickReTake()
                    }
                    lastClickTime = System.currentTimeMillis()

                }
            })

        } else {
            requireView().findViewById<YYTextView>(R.id.mPhotoBtnLeft).setText("取 消")
            requireView().findViewById<YYTextView>(R.id.mPhotoBtnLeft).setOnClickListener(object : View.OnClickListener {
                private var lastClickTime: Long = 0
                override fun onClick(view: View ) {
	                //sate track
	                Satellite.trackView(view, null)
                    Log.d("ViewPlugin", "onclick sate!")
                    if (System.currentTimeMillis() - lastClickTime < 250) {
                        Log.d("ViewPlugin", "click abort!")
                    } else {
                        this@TakePhotoWindow.onCancelClick()
                    }
                    lastClickTime = System.currentTimeMillis()

                }
            })

            requireView().findViewById<YYTextView>(R.id.mPhotoBtnRight).setText("选 取")
            requireView().findViewById<YYTextView>(R.id.mPhotoBtnRight).setOnClickListener(object : View.OnClickListener {
                private var lastClickTime: Long = 0
                override fun onClick(view: View ) {
	                //sate track
	                Satellite.trackView(view, null)
                    Log.d("ViewPlugin", "onclick sate!")
                    if (System.currentTimeMillis() - lastClickTime < 250) {
                        Log.d("ViewPlugin", "click abort!")
                    } else {
                        this@TakePhotoWindow.onClickOK()
                    }
                    lastClickTime = System.currentTimeMillis()

                }
            })
        }

        // Each accepted tap turns the image a further 90 degrees, debounced in the same way as the
        // other buttons.
        requireView().findViewById<YYImageView>(R.id.mBtnRotate).setOnClickListener(object : View.OnClickListener {
            private var lastClickTime: Long = 0
            override fun onClick(view: View ) {
	            //sate track
	            Satellite.trackView(view, null)
                Log.d("ViewPlugin", "onclick sate!")
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else {
                    val cropImageView: CropImageView? = this@TakePhotoWindow.mEditPortraitImgv
                    cropImageView?.rotateImage(90)
                }
                lastClickTime = System.currentTimeMillis()

            }
        })
        // Paired with the removal in onDestroyView.
        requireView().findViewById<YYRelativeLayout>(R.id.mPhotoRootView).getViewTreeObserver().addOnGlobalLayoutListener(this)
    }

    /**
     * A null crop gives a failure result. So does any exception while cropping or saving, caught
     * below. The old temp image is deleted only after the JPEG has been written.
     */
    private fun onClickOK() {
        try {
            val croppedImage: Bitmap? = this.mEditPortraitImgv?.getCroppedImage()
            if (croppedImage != null) {
                // The file name includes the current time in whole seconds, so two crops made
                // within the same second map to the same file name.
                val tempFile: File = YYFileUtils.getTempFile(getContext(), "photo_clip_temp" + TimeUtils.curSec() + ".jpg")
                YYFileUtils.saveBitmapToJPG(croppedImage, tempFile.getPath())
                deleteTempImage()
                val bundle: Bundle = Bundle()
                // The receiver of the success result reads the cropped file path under this key.
                bundle.putString("portrait_clip_key", tempFile.getPath())
                handleResultSucceed(bundle)
                return
            }
            handleResultFailed()
        } catch (e: Exception) {
            handleResultFailed()
        }

    }

    /**
     * The presenter is asked to take a new photo first, then the previous temporary file is
     * dropped.
     */
    private fun onClickReTake() {
        getPresenter().toTakePhoto()
        deleteTempImage()
    }

    /**
     * Cleans up before reporting, so a cancelled session leaves no temporary file behind.
     */
    private fun onCancelClick() {
        deleteTempImage()
        handleResultFailed()
    }

    private fun handleResultFailed() {
        getPresenter().sendResultFailed()
    }

    private fun handleResultSucceed(bundle: Bundle) {
        getPresenter().sendResultOK(bundle)
    }

    /**
     * An edit path that FP.empty reports as non-empty forces method 237 and ignores the method
     * key. For example, a path with no method key gives 237, while no path and no method key gives
     * 239. A null bundle changes nothing.
     */
    private fun handleIntent(bundle: Bundle?) {
        if (bundle != null) {
            this.mActionStyle = bundle.getInt("act_style_key", 1)
            this.mPath = bundle.getString("edit_photo_path_key")
            this.mActionMethod = if (!FP.empty(this.mPath)) 237 else bundle.getInt("take_photo_method_key", 239)
            this.mPaddingRatio = bundle.getFloat("take_photo_crop_padding", 0.1f)
        }
    }

    private fun deleteTempImage() {
        // Inside apply, this is the path string, so the outer field has to be cleared through the
        // qualified reference.
        this.bmpTmpPath?.apply {
            YYFileUtils.removeFile(this)
            this@TakePhotoWindow.bmpTmpPath = null
        }
    }

    /**
     * Called by the presenter when it has an image to show for cropping.
     */
    override fun updateClipImage(bitmap: Bitmap) {
        this.mEditPortraitImgv?.setImageBitmap(bitmap)
    }

    /**
     * This runs on every layout pass, so the 1:1 ratio is set again after each layout change.
     */
    override fun onGlobalLayout() {
        this.mEditPortraitImgv?.setAspectRatio(1, 1)
    }
}
