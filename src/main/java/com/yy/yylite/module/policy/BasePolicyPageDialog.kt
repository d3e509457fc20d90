/*
 * Builds a two-button permission dialog whose texts come from abstract getters, so each subclass
 * supplies its own layout and wording. onInflateView inflates the subclass layout. After the base
 * setup, init looks up the views and fills them in one of two modes: a policy summary with two
 * links, or a single tip with one link. Links are character ranges made clickable through
 * getClickableSpan, and they open the policy or user protocol page.
 */
package com.yy.yylite.module.policy

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.yy.yylite.R
import com.yy.yylite.app.permission.dialog.IPermissionPresenter
import com.yy.yylite.app.permission.dialog.PermissionDialog

/**
 * mIsPolicy picks the mode once, in initView; later changes to it do not refresh an already bound
 * dialog.
 */
abstract class BasePolicyPageDialog (context: Context, private var mIsPolicy: Boolean = true, mIPermissionPresenter: IPermissionPresenter) : PermissionDialog(context, mIPermissionPresenter) {

    private var mMessage: TextView? = null
    private var mMessageContent: TextView? = null
    private var mMessageSubContent: TextView? = null
    private var mClose: TextView? = null
    private var mConfirm: TextView? = null

    abstract fun getLayoutRes(): Int

    abstract fun getRejectPolicyText(): String

    abstract fun getConfirmPolicyText(): String

    abstract fun getPolicyTitle(): String

    abstract fun getPolicySummary(): String

    abstract fun getPolicySubContent(): String

    abstract fun getRejectTipText(): String

    abstract fun getConfirmTipText(): String

    abstract fun getTipTitle(): String

    abstract fun getTipMessage(): String

    override fun onInflateView(): View {
        return LayoutInflater.from(getContext()).inflate(getLayoutRes(), null)
    }

    override fun init(dialog: Dialog?) {
        super.init(dialog)
        initView(getContentView())
    }

    /**
     * A null content view leaves every field null and skips filling any text, so the dialog shows
     * the raw layout.
     */
    private fun initView(contentView: View?) {
        if (contentView != null) {
            mMessage = contentView.findViewById(R.id.message)
            mMessageContent = contentView.findViewById(R.id.message_content)
            mMessageSubContent = contentView.findViewById(R.id.message_sub_content)
            mClose = contentView.findViewById(R.id.close)
            mConfirm = contentView.findViewById(R.id.confirm)

            if(mIsPolicy) {
                initPolicySummary()
            } else {
                initTips()
            }
        }

    }

    private fun initPolicySummary() {
        mMessage?.text = getPolicyTitle()
        mMessageContent?.text = getPolicySummary()

        //隐私政策
        val subClick = getClickableSpan(SpannableString(getPolicySubContent()), 14, 20, ::gotoPolicyPage)

        // The sub content gets two links on one SpannableString: characters 14–20 open the policy
        // page and 21–27 open the user protocol. These fixed offsets must match where the link
        // words sit in getPolicySubContent. A string shorter than 27 characters makes setSpan
        // throw.
        mMessageSubContent?.text = getClickableSpan(subClick, 21, 27, ::gotoUserProtocol)
        mMessageSubContent?.visibility = View.VISIBLE
        // Without LinkMovementMethod, taps never reach the ClickableSpan. The transparent
        // highlight hides the tap background.
        mMessageSubContent?.movementMethod = LinkMovementMethod.getInstance()
        mMessageSubContent?.highlightColor = Color.TRANSPARENT

        mClose?.text = getRejectPolicyText()
        mConfirm?.text = getConfirmPolicyText()
    }

    private fun initTips() {
        mMessage?.text = getTipTitle()
        // In tip mode, only characters 28–36 of the tip message link to the policy page, so the
        // tip text must be at least 36 characters long.
        mMessageContent?.text = getClickableSpan(SpannableString(getTipMessage()), 28, 36, ::gotoPolicyPage)
        mMessageContent?.movementMethod = LinkMovementMethod.getInstance()
        mMessageContent?.highlightColor = Color.TRANSPARENT

        // Tip mode uses a single message line, so the sub-content view is hidden rather than left
        // empty.
        mMessageSubContent?.visibility = View.GONE

        mClose?.text = getRejectTipText()
        mConfirm?.text = getConfirmTipText()
    }


    private fun gotoPolicyPage() {
        PolicyPageActivity.start(getContext())
    }

    private fun gotoUserProtocol() {
        UserProtocolActivity.start(getContext())
    }


    /**
     * Mutates and returns the same SpannableString, which lets calls be chained to add several
     * links. The range gets a click handler, a colour span and NoUnderlineSpan.
     */
    private fun getClickableSpan(spanStr: SpannableString, start: Int, end: Int, onClick: () -> Unit): SpannableString {
        spanStr.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                onClick()
            }

        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spanStr.setSpan(ForegroundColorSpan(Color.parseColor("#FFFFFFFF")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spanStr.setSpan(NoUnderlineSpan(),start, end,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spanStr
    }

    /**
     * Extends UnderlineSpan but overrides its drawing to paint orange with underlining turned off.
     */
    class NoUnderlineSpan : UnderlineSpan() {

        override fun updateDrawState(ds: TextPaint) {
            ds.color = Color.parseColor("#FF7000")
            ds.isUnderlineText = false
        }

    }


}
