/*
 * Shows a caller-supplied view as a full-screen dialog that the user cannot cancel. showSplashAd
 * adds the splash-ad key to the home page's video-player interceptor before showing, and dismiss
 * removes it afterwards. The dialog therefore has to be opened through showSplashAd.
 */
package com.yy.yylite.ad

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

import com.yy.appbase.service.homepage.IHomePageService
import com.yy.infrastructure.fragment.AbstractDialogFragment
import com.yy.router.RouterServiceManager

class SplashAdDialog(var customView: View? = null): AbstractDialogFragment() {


    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return customView

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The no-title style with a full-screen theme, plus the MATCH_PARENT sizes below, makes
        // the dialog cover the whole screen.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_NoTitleBar_Fullscreen)
        // Re-created by the framework, it has no view to show and cannot be closed, so it goes.
        if (customView == null) dismissAllowingStateLoss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The back key and taps outside cannot close the dialog, so it closes only when code calls
        // dismiss.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    protected override fun getDefaultHeight(): Int? {
        return WindowManager.LayoutParams.MATCH_PARENT
    }

    protected override fun getDefaultWidth(): Int? {
        return WindowManager.LayoutParams.MATCH_PARENT
    }

    fun showSplashAd() {
        val homePageService =
            RouterServiceManager.getService("/app/HomePageService") as IHomePageService?
        val mutableLiveData = homePageService?.videoPlayerInterceptorLiveData
        // If the service, its LiveData or the current value is null, no interceptor is added, but
        // the dialog is still shown.
        mutableLiveData?.value?.addIntercept(SplashAdConstants.splashAdInterceptor)

        // customView must be non-null and have a FragmentActivity as its context. Otherwise the !!
        // throws before anything is shown.
        show((customView?.context as? FragmentActivity)?.supportFragmentManager!!, "SplashAdDialog")
    }

    override fun dismiss() {
        super.dismiss()
        val homePageService =
            RouterServiceManager.getService("/app/HomePageService") as IHomePageService?
        val mutableLiveData = homePageService?.videoPlayerInterceptorLiveData
        // This runs after the base dismiss and releases the key that showSplashAd added.
        mutableLiveData?.value?.removeIntercept(SplashAdConstants.splashAdInterceptor)
    }
    override fun onDestroyView() {
        super.onDestroyView()

    }

    protected override fun shouldOverrideCustomDialog(): Boolean {
        return true
    }


}
