/*
 * Exposes the bottom chat input as a routed service. It passes show and reset requests to a single
 * BottomInputManager and turns chat text into spannables for display. The manager is built only
 * when the app environment supplies a context, so each call on the manager is null-safe and does
 * nothing when there is no manager.
 */
package com.yy.live.module.chat.send.bottominput

import android.content.Context
import android.text.Spannable

import com.alibaba.android.arouter.facade.annotation.Route
import com.yy.appbase.live.richtext.RichTextManager
import com.yy.appbase.service.IBottomInputService
import com.yy.base.bottominput.InputViewInterface
import com.yy.framework.core.BaseEnv
import com.yy.lite.bizapiwrapper.appbase.AppBaseEnv
import com.yy.lite.bizapiwrapper.appbase.core.DefaultController
import com.yy.yylite.common.DebugLog

@Route(path = "/live/BottomInputService")
public class BottomInputService @DebugLog constructor() : DefaultController(AppBaseEnv.getAppBaseEnv()), IBottomInputService {

    private val features = ArrayList<RichTextManager.Feature>()
    val mRichTextManager: RichTextManager = RichTextManager.getInstance()
    var mIBottomInpuntManager: BottomInputManager? = null
    /**
     * This is declared after mIBottomInpuntManager so that the manager's null initializer runs
     * first and does not overwrite the assignment made in this block.
     */
    private var mBaseEnv: BaseEnv? = AppBaseEnv.getAppBaseEnv()?.apply {
        getContext()?.let {
            mIBottomInpuntManager = BottomInputManager(it)
        }
    }

    init {
        features.add(RichTextManager.Feature.EMOTICON)
        features.add(RichTextManager.Feature.IMAGE)
    }

    override fun lazyInit() {
        // The qualified super picks the IBottomInputService implementation, not the one in
        // DefaultController.
        super<IBottomInputService>.lazyInit()
    }

    override fun showInputDialog(modeType: Int, isShowIme: Boolean, inputViewInterface: InputViewInterface) {
        mIBottomInpuntManager?.setCallback(inputViewInterface)
        mIBottomInpuntManager?.showInputDialog(isShowIme, "kkkk")
    }

    override fun getChatSpannableString(chatContent: CharSequence): Spannable {
        // Text that is already Spannable goes to filterAll with Int.MAX_VALUE and the same object
        // is returned. Plain text gets a new spannable parsed only for the emoticon and image
        // features.
        if (chatContent is Spannable) {

            mRichTextManager.filterAll(getEnvironment().getContext(), chatContent, Int.MAX_VALUE)
            return chatContent

        } else {
            return mRichTextManager.getSpannableString(getEnvironment().getContext(), chatContent, features)
        }
    }

    override fun resetInputDialog() {
        mIBottomInpuntManager?.mDialog?.setInputText("")
        mIBottomInpuntManager?.mDialog?.hideDialog()
    }

    override fun init(context: Context?) {

    }
}
