/*
 * Launches the camera or the gallery picker, takes back the result as a forwarded message, copies
 * the chosen image to a temp file, decodes it and gives the bitmap to the view for clipping.
 * onCreate registers for RESULT_PHOTO_EDIT_WINDOW, and handleInit reads the launch settings from
 * the bundle and starts the pick. The activity result comes back through handleMessageSync, which
 * unpacks it into onActivityResult; that resolves a Uri and hands it to onResult. sendResultOK and
 * sendResultFailed publish the outcome twice, once as a sync message whose what is resultKey and
 * once through LiteWebViewModel.selectedPhotoData, and then finish. mCameraCapturingName, set when
 * the camera is launched, must still be set when the camera result arrives.
 */
package com.yy.yylite.module.profile.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.os.StrictMode
import android.provider.MediaStore
import android.text.TextUtils
import androidx.core.content.FileProvider
import com.yy.base.imageloader.ImageConfig
import com.yy.base.imageloader.ImageUtil
import com.yy.base.logger.KLog
import com.yy.base.logger.MLog
import com.yy.base.utils.TimeUtils
import com.yy.base.utils.YYFileUtils
import com.yy.framework.core.BaseEnv
import com.yy.framework.core.NotificationListener
import com.yy.framework.core.ui.UICallBacks
import com.yy.framework.core.ui.mvp.LiteMvpPresenter
import com.yy.framework.core.ui.mvvm.YYViewModelProviders
import com.yy.webservice.window.common.LiteWebViewModel
import com.yy.yylite.module.profile.ProfileMsgId
import java.io.File

/**
 * Prefix for the temp copy's name, which is this prefix, then the current seconds, then the source
 * file's extension.
 */
private const val BMP_TEMP_NAME = "bmp_temp_name"

class TakePhotoPresenter(env: BaseEnv) : LiteMvpPresenter<TakePhotoContract.IView>(env), NotificationListener, UICallBacks, TakePhotoContract.IPresenter {

    companion object {
        private const val TAG = "TakePhoto"
    }

    /**
     * takePhoto launches the camera for 237 or 238 and the gallery for 239; any other value,
     * including the default 0, launches nothing.
     */
    var method = 0
        private set

    /**
     * Echoed back in the result bundle under REQUEST_TAKE_PHOTO_KEY; it is not the code passed to
     * startActivityForResult.
     */
    private var requestCode = 0

    private var resultKey = 0

    /**
     * Added to the result bundle only on success; it stays -1 unless the caller supplies it.
     */
    private var extraId = 0

    private var bmpTmpPath: String? = null

    var style = 0
        private set

    private var amount = 9

    private var maxSize = Int.MAX_VALUE

    private var mPath: String? = null

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        registerMessage(ProfileMsgId.RESULT_PHOTO_EDIT_WINDOW)
    }

    /**
     * With a null bundle every field keeps its default, so method stays 0 and takePhoto starts
     * nothing.
     */
    override fun handleInit(bundle: Bundle?) {
        if (bundle != null) {
            mPath = bundle.getString("edit_photo_path_key")
            style = bundle.getInt("act_style_key", 1)
            amount = bundle.getInt("params_picture_amount", 9)
            maxSize = bundle.getInt("params_picture_max_size", Int.MAX_VALUE)
            requestCode = bundle.getInt("REQUEST_TAKE_PHOTO_KEY", 2011)
            resultKey = bundle.getInt("TAKE_PHOTO_RESULT_KEY", ProfileMsgId.RESULT_TAKE_PHOTO_WINDOW)
            extraId = bundle.getInt("RESULT_EXTRA_KEY", -1)
            // A non-empty edit path forces the camera: with edit_photo_path_key "a.jpg", method is
            // 237 whatever take_photo_method_key holds.
            method = when {
                !TextUtils.isEmpty(mPath) -> 237
                else -> bundle.getInt("take_photo_method_key", 239)
            }
        }
        takePhoto()
    }

    /**
     * 根据activity传递的方法不同，选择调用相机或者相册
     */
    private fun takePhoto() {
        when (method) {
            237, 238 -> takePhotoFromCamera()
            239 -> selectPhoto()
        }
    }

    /**
     * 前往相册选择照片
     */
    private fun selectPhoto() {
        val photoIntent = Intent()
        photoIntent.type = "image/*"
        photoIntent.action = Intent.ACTION_PICK
        // If no app can handle the pick intent, or mContext is not an Activity, the exception is
        // logged and failure is reported.
        try {
            (mContext as Activity).startActivityForResult(photoIntent, 239)
        } catch (e: Exception) {
            KLog.e { "selectPhoto fail, =$e" }
            sendResultFailed()
        }

    }

    /**
     * 前往相机拍照
     */
    private fun takePhotoFromCamera() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                val builder = StrictMode::class.java.getMethod("disableDeathOnFileUriExposure")
                builder.invoke(null)
            } catch (e: Exception) {
                MLog.error("takePhotoFromCamera", e)
            }

        }
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // The name is kept so that onActivityResult can rebuild the same temp file path, and the
        // millisecond timestamp gives each capture its own name.
        mCameraCapturingName = "picture_${System.currentTimeMillis()}.jpg"
        val dest = YYFileUtils.getTempFile(mContext, mCameraCapturingName)
        // Removes any leftover file of that name so that only the camera's new output can exist
        // there.
        dest.delete()
        val imageUri = toProviderUri(dest)
        KLog.d(TAG) { "going to take photo, dest uri: $imageUri" }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
        try {
            (mContext as Activity).startActivityForResult(intent, 238)
        } catch (e: Exception) {
            KLog.e { "takePotoFromCamera fail, $e" }
            sendResultFailed()
        }

    }

    //点击照片之后，回传结果
    override fun sendResultOK(data: Bundle) {
        val msg = Message.obtain()
        data.putInt("REQUEST_TAKE_PHOTO_KEY", requestCode)
        data.putInt("result_path_key", 1)
        data.putInt("RESULT_EXTRA_KEY", extraId)
        msg.what = resultKey
        msg.data = data
        sendMessageSync(msg)
        YYViewModelProviders.of().get(LiteWebViewModel::class.java).selectedPhotoData.value = data
        finish()
    }

    //点击照片之后，回传结果
    override fun sendResultFailed() {
        val msg = Message.obtain()
        val data = Bundle()
        data.putInt("REQUEST_TAKE_PHOTO_KEY", requestCode)
        data.putInt("result_path_key", 2)
        msg.what = resultKey
        msg.data = data
        sendMessageSync(msg)
        YYViewModelProviders.of().get(LiteWebViewModel::class.java).selectedPhotoData.value = data
        finish()
    }

    private var mCameraCapturingName: String? = null

    /**
     * On N and later it builds a content Uri with the authority packageName + ".fileprovider";
     * older versions get a plain file Uri. Any exception is logged and null is returned.
     */
    private fun toProviderUri(file: File): Uri? {
        var uri: Uri? = null
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(mContext, mContext.applicationContext.packageName + ".fileprovider", file)
            } else {
                uri = Uri.fromFile(file)
            }
        } catch (e: Exception) {
            KLog.e(TAG, e) { "get file uri failed" }
        }

        return uri
    }


    /**
     * A Uri results only from RESULT_OK with request 238 or 239. Any other case finishes without
     * sending a result message.
     */
    private fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {


        KLog.i(TAG) { "onActivityResult, requestCode: $requestCode, resultCode: $resultCode" }

        var realUri: Uri? = null
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                238 -> {
                    realUri = if (mCameraCapturingName != null) {
                        // Reads the capture back through a file Uri of the temp file rather than
                        // the provider Uri that was given to the camera.
                        Uri.fromFile(YYFileUtils.getTempFile(mContext, mCameraCapturingName))
                    } else {
                        null
                    }
                    KLog.d(TAG) { "on take photo from camera: $realUri, filename: $mCameraCapturingName" }
                }
                239 -> {
                    realUri = data?.data
                    KLog.d(TAG) { "on take photo from gallery: $realUri" }
                }
            }
        }


        if (realUri != null) {
            onResult(realUri)
        } else {
            finish()
        }

    }

    override fun toTakePhoto() {
        takePhoto()
    }

    /**
     * Turns any exception from the copy into false, so the caller only finishes.
     */
    private fun copyFile(uri: Uri, des: String): Boolean {
        return try {
            YYFileUtils.copyFile(mContext, uri, File(des))
            true
        } catch (e: Exception) {
            false
        }

    }

    private fun onResult(uri: Uri) {
        try {
            // 从uri中取出图片地址
            val imagePath = YYFileUtils.getImageFilePathFromUri(mContext, uri)
            KLog.d(TAG) { "onResult, imagePath: $imagePath" }

            // 如果图片地址非法，退出当前页面
            if (TextUtils.isEmpty(imagePath) || imagePath != null && imagePath.lastIndexOf(".") == -1) {
                KLog.e(TAG) { "onResult bmpPath incorrect: $imagePath" }
                finish()
                return
            }

            // 对原图进行copy操作，创建临时文件
            val tmpFile = YYFileUtils.getTempFile(mContext, BMP_TEMP_NAME + TimeUtils.curSec() + if (imagePath != null) imagePath.substring(imagePath.lastIndexOf(".")) else null)
            val tmpPath = tmpFile.absolutePath

            KLog.i(TAG) { "copy file uri:$uri,tmpPath: $tmpPath" }

            val result = copyFile(uri, tmpPath)

            KLog.i(TAG) { "copy file result: $result" }

            if (result) {
                // 如果copy成功，将路径传给bmpTmpPath并调用裁剪功能进行裁剪
                bmpTmpPath = tmpPath
                // Decodes a sampled-down bitmap from the copy using the big-image config; a null
                // result ends the page without reporting a result.
                val bmp: Bitmap? = ImageUtil.decodeSampledBitmapFile(bmpTmpPath, ImageConfig.bigImageConfig(), true)
                if (bmp == null) {
                    KLog.e(TAG) { "decodeSampledBitmapFile failed" }
                    finish()
                    return
                }
                mView.updateClipImage(bmp)
            } else {
                finish()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            KLog.e(TAG, e) { "onResult\uff1a uri=$uri" }
            sendResultFailed()
        }

    }

    override fun handleMessageSync(msg: Message): Any? {
        when (msg.what) {
            ProfileMsgId.RESULT_PHOTO_EDIT_WINDOW -> {
                val bundle = msg.data as Bundle
                // The keys requestCode, resultCode and data must match what the sender of
                // RESULT_PHOTO_EDIT_WINDOW puts in its bundle.
                onActivityResult(bundle.getInt("requestCode"),
                        bundle.getInt("resultCode"),
                        bundle.getParcelable<Intent>("data"))
            }
        }
        // Every message still goes on to the superclass, including the one handled here.
        return super.handleMessageSync(msg)
    }

}
