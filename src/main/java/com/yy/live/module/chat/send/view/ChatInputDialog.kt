/*
 * Bottom chat input dialog that hosts a chat bar component as its whole window content and reveals
 * it either with the soft keyboard or with the keyboard hidden. The constructor chooses the
 * component by mode and sets up the window. show() attaches a layout listener that works out the
 * keyboard height and writes it to a LiveData shared by every instance. The dismiss listener
 * undoes this: it detaches the listener, resets the height to 0 and posts INPUT_SHOW false, the
 * counterpart of the INPUT_SHOW true that show() posts.
 */
package com.yy.live.module.chat.send.view

import android.app.Dialog
import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.animation.AnimationUtils

import androidx.lifecycle.MutableLiveData

import com.yy.base.logger.KLog
import com.yy.base.logger.MLog
import com.yy.base.stuckminor.base.HandlerEx
import com.yy.framework.core.Notification2
import com.yy.framework.core.NotificationCenter
import com.yy.lite.bizapiwrapper.live.msg.LiveNotificationDef
import com.yy.lite.plugin.live.R
import com.yy.live.base.ChannelDisplayTemplate
import com.yy.live.base.utils.UIUtils
import com.yy.live.module.chat.interfacer.IHotWordListener
import com.yy.live.module.chat.send.ChatBarComponent
import com.yy.live.module.chat.send.IChatBarController

/**
 * 底部聊天输入Dialog
 */
open class ChatInputDialog(context: Context, callback: IChatBarController,
                           iHotWordListener: IHotWordListener? = null, modeType: Int = 1) :
        Dialog(context, R.style.Dialog_Simple_Number_Input),
        IChatInputDialogView {
    /**
     * Created in init only when the dialog has a window; several methods dereference it with !!
     * and so rely on that.
     */
    private var mChatBarComponent: ChatBarComponent? = null
    private val mHandler: HandlerEx
    private var mBottomInputChatInterface: BottomInputChatInterface? = null
    private var mModeType: Int

    private var mChatBarCallback: IChatBarController? = null

    private var mHotWordListener: IHotWordListener? = null

    init {
        mChatBarCallback = callback
        // Used to delay the keyboard reveal in show and to post the keyboard hide to a later loop.
        mHandler = HandlerEx("ChatInputDialog")
        this.mModeType = modeType
        this.mHotWordListener = iHotWordListener
        // Runs after the fields above are set, because init reads the mode, callback and hot-word
        // listener; onGlobalLayoutListener is only read later, inside callbacks.
        init()
    }

    fun isShowingKeyBoard(): Boolean {
        return mChatBarComponent?.isShowKeyBoard?:false
    }

    fun init() {
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        val window = window
        if (window != null) {
            KLog.i(TAG) { "init ChatBarComponent mode=$mModeType" }
            // Mode 2 gives a plain ChatBarComponent; any other value, including the default 1,
            // gives ChatBarLiveComponent, which also gets the hot-word listener.
            mChatBarComponent = if(mModeType == 2) {
                ChatBarComponent(context, mChatBarCallback)
            }else {
                ChatBarLiveComponent(context, mChatBarCallback, mHotWordListener)
            }
            mChatBarComponent!!.setChatDialogView(this)

            window.setContentView(mChatBarComponent)
            window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            window.setWindowAnimations(R.style.FadeOutAnimation)

            // With ADJUST_RESIZE the keyboard shrinks the visible frame, and that shrink is what
            // onGlobalLayoutListener measures.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

            // Stays hidden until show() reveals it, either at once or after its delay.
            mChatBarComponent!!.visibility = View.GONE
            mChatBarComponent!!.setOnClickListener {
                hideKeyBoard()
                dismiss()
            }

            setOnDismissListener {
                mChatBarComponent?.hideAllView()
                mChatBarCallback?.onDialogDismiss()
                mChatBarComponent?.viewTreeObserver?.removeOnGlobalLayoutListener(onGlobalLayoutListener)
                // Resets the shared height so observers stop seeing a keyboard after dismissal.
                keyboardHeightLiveData.value = 0
                NotificationCenter.getInstance().post(Notification2.obtain(LiveNotificationDef.INPUT_SHOW, false))
            }
        }
    }

    /**
     * Keyboard height is the decor view height minus the visible frame height, e.g. 2000 - 1200 =
     * 800; componentHeight is only logged.
     */
    private val onGlobalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener { //获取当前窗口实际的可见区域
        val rect = Rect()
        window.decorView.getWindowVisibleDisplayFrame(rect)

        val displayHeight = rect.height()
        //获取当前窗口的高度
        val windowHeight = window.decorView.height

        val componentHeight = mChatBarComponent?.contentHeight?:0
        //键盘高度
        val height = windowHeight - displayHeight

        KLog.i(TAG) {
            "[addOnGlobalLayoutListener] componentHeight:$componentHeight, windowHeight:$windowHeight, displayHeight:$displayHeight, height:$height"
        }

        keyboardHeightLiveData.value = height
    }

    override fun show() {
        show(true)
    }

    /**
     * When true, the component fades in after 150 ms with the keyboard and INPUT_SHOW true is
     * posted; when false, it appears at once and the keyboard hide runs on a later loop.
     */
    fun show(popIMEwhenShow: Boolean) {
        super.show()
        mChatBarComponent?.onShowInDialog()
        if (popIMEwhenShow) {
            mHandler.postDelayed({
                // Skips the reveal if the dialog was dismissed during the delay.
                if (!isShowing) return@postDelayed
                mChatBarComponent!!
                        .startAnimation(AnimationUtils.loadAnimation(context, R.anim.live_window_fade_in))
                mChatBarComponent!!.visibility = View.VISIBLE
                mChatBarComponent?.showKeyBoard()
                NotificationCenter.getInstance().post(Notification2.obtain(LiveNotificationDef.INPUT_SHOW, true))
            }, 150)
        } else {
            mChatBarComponent!!.visibility = View.VISIBLE
            mHandler.post { hideKeyBoard() }
        }

        // Added on each show and removed in the dismiss listener.
        mChatBarComponent?.viewTreeObserver?.addOnGlobalLayoutListener(onGlobalLayoutListener)
    }


    /**
     * Shows the emotion panel in place of the keyboard.
     */
    fun showEnotinInput() {
        show(false)
        mChatBarComponent?.showEmotion()
    }

    /**
     * Returns false only when there is no component; it also records the keyboard as shown.
     */
    fun showKeyBoard(): Boolean {
        if (mChatBarComponent != null) {
            UIUtils.showKeyBoard(mChatBarComponent!!.chatEditText)
            mChatBarComponent!!.chatEditText.isFocusable = true
            mChatBarComponent!!.isShowKeyBoard = true
            return true
        }
        return false
    }

    fun hideKeyBoard(): Boolean {
        if (mChatBarComponent != null) {
            UIUtils.hideKeyboard(mChatBarComponent!!.chatEditText)
            mChatBarComponent!!.isShowKeyBoard = false
            return true
        }
        return false
    }

    fun setInputText(text: String) {
        mChatBarComponent?.setInputText(text)
    }


    override fun obtainDecorView(): View? {
        var mView: View? = null
        if (window != null) {
            mView = window!!.decorView
        }
        return mView
    }

    /**
     * The component is hidden first; dismiss, and with it the dismiss listener's cleanup, runs
     * only while the dialog is showing.
     */
    override fun hideDialog() {
        MLog.debug(TAG, "hideDialog")
        mChatBarComponent!!.visibility = View.GONE
        if (isShowing) {
            mChatBarComponent?.clearFocus()
            dismiss()
        }
    }

    override fun registerViewInterface(inputChatInterface: BottomInputChatInterface) {
        mBottomInputChatInterface = inputChatInterface
    }

    fun updateTemplate(template: ChannelDisplayTemplate) {
        mChatBarComponent?.updateTemplate(template)
    }

    companion object {
        private var TAG = ChatInputDialog::class.java.simpleName

        /**
         * Lives in the companion, so every dialog instance writes to the same value and the last
         * write wins.
         */
        val keyboardHeightLiveData = MutableLiveData<Int>()

    }
}
