/*
 * Shows a tip as a bottom-anchored, screen-wide dialog fragment built around a FloatTipView.
 * Before the fragment is shown, the caller stores the content with setContent, which packs it into
 * the fragment arguments, and registers a listener with setFloatTipListener. onCreateView builds
 * the view hidden, onViewCreated fills it from the arguments, and onResume makes it visible. Item
 * clicks go straight to the listener, the view's close callback dismisses the fragment, and
 * detaching reports onDismiss.
 */
package com.yy.yylite.module.homepage.toptip

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.yy.appbase.ui.widget.FloatTipView
import com.yy.base.logger.KLog
import com.yy.base.taskexecutor.CoroutinesTask
import com.yy.base.utils.ScreenUtils
import com.yy.infrastructure.fragment.AbstractDialogFragment
import com.yy.yylite.R
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * desc 首页Float tips弹窗
 */
class TipsDialog : AbstractDialogFragment() {

    companion object {
        const val KEY_TIPS_CONTENT = "tips_content"
    }

    private lateinit var mFloatTipView: FloatTipView
    /**
     * Lateinit, and both clicks and onDetach read it, so it must be set before either can happen.
     */
    private lateinit var mIFloatTipListener: IFloatTipListener

    interface IFloatTipListener {
        // item 点击事件
        fun onItemClicked();
        // tips view消失事件
        fun onDismiss();
    }

    override fun shouldOverrideCustomDialog(): Boolean {
        return true
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(context, R.style.DialogPanelStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The first lambda forwards item clicks and the second handles the view's close request.
        mFloatTipView = FloatTipView(inflater.context, {
            mIFloatTipListener.onItemClicked()
        }, {
            // dismiss() needs the fragment to be attached to a FragmentManager; without one, the
            // request is only logged.
            if (fragmentManager != null) {
                dismiss()
            } else {
                KLog.i("TipsDialog") { "need dismiss but fragmentManager is null" }
            }
        })
        //先隐藏，在 onResume中显示
        mFloatTipView.visibility = View.GONE
        return mFloatTipView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast fails if setContent was never called, because the arguments are then absent.
        val tipsContent = arguments?.get(KEY_TIPS_CONTENT) as TipsContent
        mFloatTipView.setContent(tipsContent.mainTitle, tipsContent.secondTitle, tipsContent.iconUrl, tipsContent.extendText)
    }

    override fun getDefaultGrivaty(): Int {
        return Gravity.BOTTOM
    }

    override fun getDefaultWidth(): Int? {
        return ScreenUtils.getInstance().widthPixels
    }

    override fun onResume() {
        super.onResume()
        mFloatTipView.show()
    }

    /**
     * 此处copy Tips view的属性
     */
    fun setContent(mainTitle: String, secondTitle: String, iconUrl: String, extendText: String) {
        val args = Bundle()
        val content = TipsContent(mainTitle, secondTitle, iconUrl, extendText)
        args.putSerializable(KEY_TIPS_CONTENT, content)
        // Keeping the content in the arguments lets onViewCreated read it once the view exists.
        arguments = args
    }

    override fun onDetach() {
        super.onDetach()
        // Launched from GlobalScope on CoroutinesTask.UI, so the callback is not tied to this
        // fragment's lifecycle.
        GlobalScope.launch(CoroutinesTask.UI) {
            mIFloatTipListener.onDismiss()
        }
    }

    fun setFloatTipListener(iFloatTipListener: IFloatTipListener) {
        mIFloatTipListener = iFloatTipListener
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
