/*
 * Builds an invite-friends poster image from web-supplied JSON and shares it through the router
 * share service, or falls back to passing the raw request on when the poster can't be made. run
 * starts a background coroutine and on Android Q and later goes straight to the fallback.
 * Otherwise it parses params, and createView loads the background through Glide on the UI
 * dispatcher, then inflates and fills the poster layout. run renders that view to a bitmap, saves
 * it and puts the saved path on a share request derived from the same parsed info. The view and
 * bitmap failure checks both end in the same fallback, with the original params and callback.
 */
package com.yy.yylite.module.task

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.SimpleTarget
import com.google.gson.Gson
import com.yy.base.env.RuntimeContext
import com.yy.base.logger.KLog
import com.yy.base.logger.MLog
import com.yy.base.share.SharePlatform
import com.yy.base.taskexecutor.CoroutinesTask
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil
import com.yy.router.RouterServiceManager
import com.yy.yylite.R

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ShareInviteFriends {

    companion object {
        private const val TAG = "ShareInviteFriends"
    }

    /**
     * Fallback path: hands the raw params and callback unchanged to the share service, with the
     * task service's launcher icon or the bundled one when that is null. If the share service is
     * null nothing is shared, and any exception is caught and only printed, so callers never see a
     * failure from here.
     */
    private fun shareWithBPlan(params: String, callback: String) {
        KLog.i(TAG) { "share with plan B" }
        try {
            RouterServiceManager.shareService?.share(
                    params,
                    callback,
                    RouterServiceManager.taskService?.getLauncherIcon()
                            ?: R.mipmap.yylite_launcher
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun run(context: Context, params: String, callback: String) {
        // Returns at once; all work runs in a fresh scope on Dispatchers.Default, so the caller
        // learns the outcome only through the listener built from the callback.
        CoroutineScope(Dispatchers.Default).launch {
            // From Android Q on, share the plain web content instead of the generated image
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                MLog.debug(TAG, "current os ver:${Build.VERSION.SDK_INT}!take " +
                        "shareIncomingWithFailedOption!")
                shareWithBPlan(params, callback)
                return@launch
            }

            // The string the fallback passes on raw is parsed here into the typed info that drives
            // both the poster and the share request.
            val shareInfoExtension = Gson().fromJson(params, ShareInviteFriendsInfo::class.java)
            KLog.i(TAG) { "share invite friends $shareInfoExtension" }
            // createView suspends while the background loads, and returns null only when that load
            // fails.
            val view = createView(context, shareInfoExtension)
            if (view == null) {
                shareWithBPlan(params, callback)
                return@launch
            }
            val bitmap = ShareBitmapCreateUtil.convertViewToBitmap(view, 1F)
            if (bitmap == null) {
                KLog.i(TAG) { "share invite friends fail, create bitmap fail" }
                shareWithBPlan(params, callback)
                return@launch
            }
            // The name passed depends only on the uid, so repeated invites by one user pass the
            // same name.
            val uri = ShareBitmapCreateUtil.saveBitmap(bitmap, "inviteFriends${LoginUtil.getUid()}",
                    Bitmap.CompressFormat.PNG)
            // If the share service is null this block is skipped and nothing is shared, yet the
            // done log below still runs.
            RouterServiceManager.shareService?.apply {
                val shareRequest = TaskManager.INSTANCE.parseShareRequestFromWeb(
                        shareInfoExtension,
                        R.mipmap.yylite_launcher
                )

                shareRequest.also { it ->
                    it.imagePath = uri
                    it.imageUrl = ""
                    it.silent = true
                    it.showText = true
                    // Only Sina Weibo gets accompanying text; every other platform sends the saved
                    // image with empty text, title and links.
                    it.text = if (it.plateform == SharePlatform.Sina_Weibo) {
                        "您的好友送您一个现金红包"
                    } else ""
                    it.title = ""
                    it.titleUrl = ""
                    // Because run already returned for API 29 and above, this branch fires only on
                    // API 28: a QZone share there gets the fixed title with the share URL as title
                    // link, while the same share on API 27 keeps both empty.
                    if (it.plateform == SharePlatform.QZone && Build.VERSION.SDK_INT >=
                            Build.VERSION_CODES.P) {
                        it.title = "您的好友送您一个现金红包"
                        it.titleUrl = shareInfoExtension.shareUrl
                    }
                    it.url = ""
                    it.notificationIcon = R.mipmap.yylite_launcher
                    share(it, defaultActionListener(callback))
                }
            }
            KLog.i(TAG) { "share invite friends done, $shareInfoExtension" }
        }
    }

    /**
     * Width and height from dimension resources set the size Glide loads the background at. The QR
     * image is left as the layout defines it when there is no share link or the icon can't be
     * turned into a bitmap.
     */
    private suspend fun createView(context: Context, shareInfoExtension: ShareInviteFriendsInfo): View? {
        val width = RuntimeContext.sApplicationContext.resources.getDimensionPixelSize(
                R.dimen.task_share_invite_friends_image_width
        )
        val height = RuntimeContext.sApplicationContext.resources.getDimensionPixelSize(
                R.dimen.task_share_invite_friends_image_height
        )
        KLog.i(TAG) { "going to load bg" }
        // Load the background on the UI thread; a failed load yields null
        val drawable = withContext(CoroutinesTask.UI) {
            // Suspends until Glide calls one of the two callbacks below; each resumes the
            // coroutine, with the drawable or with null.
            suspendCoroutine<Drawable?> {
                Glide.with(context).load(shareInfoExtension.bgUrl).into(
                        object : SimpleTarget<GlideDrawable>(width, height) {
                            override fun onResourceReady(
                                    resource: GlideDrawable,
                                    glideAnimation: GlideAnimation<in GlideDrawable>
                            ) {
                                KLog.i(TAG) { "glide load finished" }
                                it.resume(resource)
                            }

                            override fun onLoadFailed(
                                    e: Exception?,
                                    errorDrawable: Drawable?
                            ) {
                                super.onLoadFailed(e, errorDrawable)
                                KLog.e(TAG, e) { "glide load failed" }
                                // Resuming with null sends createView down its null return, which
                                // makes run use the fallback.
                                it.resume(null)
                            }
                        }
                )
            }
        }

        if (drawable == null) {
            return null
        } else {
            KLog.i(TAG) { "load bg done" }
            // With a null root the attach flag has no effect, and the layout's own root view is
            // returned.
            val view = LayoutInflater.from(context)
                    .inflate(R.layout.task_share_invite_friends_view, null, true)
            view.findViewById<TextView>(R.id.mTvInviteFriendsBonus).text =
                    shareInfoExtension.cash

            // QR code of the share link with the app icon as logo
            ShareBitmapCreateUtil.drawableToBitmap(context.resources.getDrawable(R.mipmap.yylite_launcher))?.let {
                shareInfoExtension.shareFlinkUrl.takeUnless { url -> url.isNullOrEmpty() }?.let { reqUrl ->
                    view.findViewById<ImageView>(R.id.mIvInviteFriendsQrCode)
                            .setImageBitmap(createQRCodeBitmapWithLogo(
                                    reqUrl,
                                    300,
                                    300,
                                    it,
                                    0,
                                    1.2f
                            ))
                }
            }

            view.findViewById<TextView>(R.id.mTvInviteFriendsCode).text =
                    context.getString(R.string.share_invite_friends_code_format,
                            shareInfoExtension.shareCode)
            // The loaded background goes on the root layout last, after all the text and the QR
            // code are filled in.
            view.findViewById<ConstraintLayout>(R.id.mBgInviteFriends)
                    .setBackgroundDrawable(drawable)
            return view
        }
    }
}
