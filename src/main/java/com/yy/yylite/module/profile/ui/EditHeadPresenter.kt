/*
 * Presenter for the portrait editing screen. It opens the take photo page, receives its result as
 * a RESULT_TAKE_PHOTO_WINDOW message, asks the user service to upload the clipped image, and
 * finishes when a USER notification carrying UploadPortraitEventArgs arrives. mUserInfo is shared
 * by every step, so it must be assigned before any result or upload callback runs. The clipped
 * file is deleted once the upload outcome arrives or when no network is available.
 */
package com.yy.yylite.module.profile.ui

import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.widget.Toast
import com.yy.appbase.notify.NotificationIdDef
import com.yy.appbase.user.UserInfo
import com.yy.base.env.RuntimeContext
import com.yy.base.permission.IPermissionManager
import com.yy.base.utils.FP
import com.yy.base.utils.PermissionsUtils
import com.yy.base.utils.PolicyToastUtils
import com.yy.base.utils.ToastUtils
import com.yy.base.utils.YYFileUtils
import com.yy.base.utils.network.NetworkUtils
import com.yy.framework.core.BaseEnv
import com.yy.framework.core.NotificationListener
import com.yy.framework.core.Notification2
import com.yy.framework.core.NotificationCenter
import com.yy.framework.core.ui.UICallBacks
import com.yy.framework.core.ui.mvp.LiteMvpPresenter
import com.yy.lite.bizapiwrapper.appbase.auth.AuthModel
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil
import com.yy.router.RouterServiceManager
import com.yy.yylite.module.profile.ProfileMsgId
import com.yy.yylite.user.event.UploadPortraitEventArgs

class EditHeadPresenter(env: BaseEnv) : LiteMvpPresenter<EditHeadContract.IView>(env), NotificationListener, UICallBacks, EditHeadContract.IPresenter{

    companion object {
        val ID_PERMISSION_GRANTED = IPermissionManager.ID_CAMERA_PERMISSION_GRANTED
    }

    /**
     * Must be assigned by the owner before handleResult, onUploadPortrait or getBindUserInfo run,
     * or access throws UninitializedPropertyAccessException. It is replaced with the cached user
     * after a successful upload.
     */
    lateinit var mUserInfo : UserInfo
    override fun onCreate(args: Bundle?) {
        super.onCreate(args)
        // Registering here is what lets handleMessageSync receive the take photo result whose id
        // gotoTakePhotoInternal puts in the bundle.
        registerMessage(ProfileMsgId.RESULT_TAKE_PHOTO_WINDOW)
    }

    override fun onViewCreated() {
        super.onViewCreated()
        // Notifications are only handled between onViewCreated and onDestroyView, so a grant or
        // upload result arriving outside that window is not seen.
        NotificationCenter.getInstance().registerNotification(NotificationIdDef.USER, this)
        NotificationCenter.getInstance().registerNotification(EditHeadPresenter.ID_PERMISSION_GRANTED, this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        NotificationCenter.getInstance().unregisterNotification(NotificationIdDef.USER, this)
        NotificationCenter.getInstance().unregisterNotification(EditHeadPresenter.ID_PERMISSION_GRANTED, this)
    }

    override fun notify(notification: Notification2) {
        when(notification.id){
            EditHeadPresenter.ID_PERMISSION_GRANTED ->  {
                // permission granted: open the head photo page (request 2011, method 238, style 4)
                gotoTakePhotoInternal(2011, 238, 4)
            }
            NotificationIdDef.USER -> {
                val args = notification.args
                // Other USER notifications are ignored; only upload results drive the UI.
                if (args is UploadPortraitEventArgs) {
                    val clipPath = args.clipPath
                    val icons = args.icons
                    val error = args.error
                    onUploadPortrait(clipPath, icons, error)
                }
            }
        }
    }

    override fun onUploadPortrait(clipPath: String, icons: Map<String, String>, error: Exception?) {
        // The dialog is hidden first, so it closes on both success and failure.
        mView.hideUploadingDialog()

        if (error == null) {
            // A missing "100*100" entry stores "" rather than null.
            val iconURL = icons["100*100"]
            mUserInfo.iconUrl_100_100 = iconURL ?: ""

            AuthModel.currentAccount?.iconUrl = mUserInfo.iconUrl_100_100

            //save portrait url for login account
            RouterServiceManager.loginService?.getLastLoginAccount()?.let {
                val acct = it
                acct.iconUrl = mUserInfo.iconUrl_100_100
                RouterServiceManager.loginService?.saveLastLoginAccount(acct)
                //update user in cache
                RouterServiceManager.userService?.getCacheUserInfoByUid(LoginUtil.getUid())?.let {
                    mUserInfo = it
                }
                //update portrait in ui
               val url = when {
                   !TextUtils.isEmpty(mUserInfo.iconUrl_640_640) -> mUserInfo.iconUrl_640_640
                   !TextUtils.isEmpty(mUserInfo.iconUrl_144_144) -> mUserInfo.iconUrl_144_144
                   !TextUtils.isEmpty(mUserInfo.iconUrl_100_100) -> mUserInfo.iconUrl_100_100
                   else -> mUserInfo.iconUrl
               }

                mView.updatePortrait(url, mUserInfo.iconIndex)
            }

            // The success toast shows even when no last login account exists and the portrait is
            // not refreshed.
            ToastUtils.showToast(RuntimeContext.sApplicationContext, com.yy.yylite.R.string.str_upload_portrait_success, Toast.LENGTH_SHORT).show()
        } else {
            ToastUtils.showToast(RuntimeContext.sApplicationContext, com.yy.yylite.R.string.str_upload_portrait_failed, Toast.LENGTH_SHORT).show()
        }

        // The clip file is always removed here, whatever the outcome.
        YYFileUtils.removeFile(clipPath)
    }

    override fun gotoTakePhoto(requestCode : Int, method : Int ,style : Int){
        // Only request code 2011 checks camera and storage permissions; any other code opens the
        // page directly.
        if (requestCode == 2011) {
            if (!hasCameraPermission() || !hasStoragePermission()) {
                PolicyToastUtils.resetToastKeyValue(PolicyToastUtils.PolicyToast.TakePhoto.key)
                // When the user grants the permissions, the ID_PERMISSION_GRANTED notification
                // reopens the page through notify, using fixed arguments rather than this call's
                // method and style.
                RouterServiceManager.permissionService.requestPermissions("7",
                        "\u82e5\u60a8\u6388\u6743\u8be5\u6743\u9650\uff0c\u8be5\u6743\u9650\u5c06\u7528\u4e8e\u62cd\u7167\u3001\u5b58\u50a8\u3001\u5f55\u5f71\uff0c\u5efa\u8bae\u60a8\u5141\u8bb8\u4ee5\u4fdd\u8bc1\u4f53\u9a8c\u7684\u6d41\u7545",
                        android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
            } else {
                PolicyToastUtils.showToast(RuntimeContext.sApplicationContext, PolicyToastUtils.PolicyToast.TakePhoto)
                gotoTakePhotoInternal(requestCode,method, style)
            }

        } else{
            gotoTakePhotoInternal(requestCode,method, style)
        }
    }

    private fun hasCameraPermission()  = PermissionsUtils.checkPermissions(mContext, android.Manifest.permission.CAMERA)


    private fun hasStoragePermission()  =
        PermissionsUtils.checkPermissions(mContext, android.Manifest.permission.READ_EXTERNAL_STORAGE)
            && PermissionsUtils.checkPermissions(mContext, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)


    /**
     * TAKE_PHOTO_RESULT_KEY carries the message id that onCreate registered.
     * REQUEST_TAKE_PHOTO_KEY is the same key that handleResult reads back.
     */
    private fun gotoTakePhotoInternal(requestCode : Int, method : Int ,style : Int){
        val data = Bundle()
        data.putInt("act_style_key", style)
        data.putInt("take_photo_method_key", method)
        data.putInt("REQUEST_TAKE_PHOTO_KEY", requestCode)
        data.putInt("TAKE_PHOTO_RESULT_KEY", ProfileMsgId.RESULT_TAKE_PHOTO_WINDOW)
        RouterServiceManager.navigationService?.goTakePhoto(data)
    }

    override fun handleResult(bundle: Bundle) {
        val requestCode = bundle.getInt("REQUEST_TAKE_PHOTO_KEY")
        val pathType = bundle.getInt("result_path_key")
        val path = bundle.getString("portrait_clip_key")

        // Only path type 1 with request 2010 or 2011 leads to an upload. Other combinations leave
        // the clip file in place.
        when(pathType){
            1 -> {
                if (requestCode == 2010 || requestCode == 2011) {
                    val isNetworkAvailable = NetworkUtils.isNetworkAvailable(RuntimeContext.sApplicationContext)
                    // With no network, the clip is deleted and no dialog is shown, so the view
                    // stays idle.
                    if (!isNetworkAvailable) {
                        YYFileUtils.removeFile(path)
                        return
                    }

                    // An empty path shows no dialog and sends no request.
                    if (path != null && !FP.empty(path)) {
                        mView.showUploadingDialog()
                        //send new portrait to server
                        RouterServiceManager.userService?.reqUploadPortrait(path, mUserInfo)
                    }
                }

            }
        }

    }


    override fun getBindUserInfo(): UserInfo {
        return mUserInfo
    }

    override fun handleMessageSync(msg: Message): Any? {
        when (msg.what) {
            ProfileMsgId.RESULT_TAKE_PHOTO_WINDOW -> {
                val data = msg.data
                handleResult(data)
            }

            else -> {
            }
        }
        // The base class still handles the message after this, including RESULT_TAKE_PHOTO_WINDOW.
        return super.handleMessageSync(msg)
    }
}
