/*
 * Fragment screen for editing one text value. onCreate passes the fragment arguments to the
 * attached presenter and reads the length limit from its Param. initView then sets up the edit
 * field, title bar and counter from that same Param. While the user types, either a TextWatcher
 * trims over-long text using the presenter's calculateLength or a plain LengthFilter caps it, and
 * the counter shows used/limit. The right-hand title button hands the text back through the
 * presenter's resultNewIntent, and the presenter in turn calls the loading, save-dialog and tip
 * methods here.
 */
package com.yy.yylite.module.profile.ui

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Selection
import android.text.Spannable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.yy.appbase.ui.LoadingDialog
import com.yy.appbase.ui.widget.bar.SimpleTitleBar
import com.yy.base.logger.KLog
import com.yy.base.memoryrecycle.views.YYEditText
import com.yy.base.memoryrecycle.views.YYTextView
import com.yy.base.utils.FP
import com.yy.base.utils.ImeUtil
import com.yy.framework.core.ui.dialog.ProgressDialog
import com.yy.infrastructure.fragment.ExtraFragment
import com.yy.yylite.R
import com.yy.yylite.annotation.LaunchMode
import com.yy.yylite.annotation.PresenterAttach
import satellite.yy.com.Satellite

@LaunchMode(mode = 1)
@PresenterAttach(presenterClass = InputTextWindowPresenter::class)
class InputTextWindow : ExtraFragment<IInputTextWindowPresenter, IInputTextWindow>(), IInputTextWindow {
    private val mTag = "InputTextWindow"
    /**
     * Created lazily on first use. hideLoading reads it too, so it can be built there even if
     * showLoading never ran.
     */
    private val mLoadingDialog by lazy {
        LoadingDialog()
    }
    /**
     * Defaults to 20 and is replaced in onCreate by the Param's maxTextNum. The TextWatcher and
     * setCountTip both compare against it, so it must be set before initView runs.
     */
    private var MAX_COUNT = 20
    /**
     * Filled as length/limit by setCountTip; for example, 5 and 20 give "5/20".
     */
    private val tips = "%d/%d"
    private val maxColor = Color.parseColor("#ff4f4f")
    private val normalColor = Color.parseColor("#999999")

    override fun showLoading() {
        // Does nothing while the fragment has no fragmentManager, for example when it is not
        // attached.
        fragmentManager?.let {
            KLog.i(mTag) { "show loading" }
            mLoadingDialog.show(it, "loading")
        }
    }

    override fun hideLoading() {
        KLog.i(mTag) { "hide loading" }
        // Dismiss is skipped when the dialog is not added to any fragment manager, for example
        // when it was never shown or was already removed.
        if (mLoadingDialog.fragmentManager != null) {
            mLoadingDialog.dismiss()
        }
    }

    override fun showTip(str: String) {
        (view?.findViewById<YYTextView?>(R.id.mInputTip))?.setText(str)
    }

    /**
     * Returns the edit field's content with leading and trailing whitespace removed. The presenter
     * reads it when the user saves.
     */
    override val text: String get() = (view?.findViewById<YYEditText?>(R.id.mInputEditTv))?.text?.trim().toString()

    override fun showSaveDialog() {
        val dialogLinkManagerVal = dialogLinkManager
        // The showing check stops repeated save calls from stacking progress dialogs.
        if (!dialogLinkManagerVal.isDialogShowing) {
            dialogLinkManagerVal.showDialog(ProgressDialog("正在保存", false, true, null))
        }
    }

    override fun hideDialog() {
        val dialogLinkManagerVal = dialogLinkManager
        if (dialogLinkManagerVal.isDialogShowing) {
            dialogLinkManagerVal.hideProgressDialog()
            dialogLinkManagerVal.dismissDialog()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing arguments bundle becomes an empty Bundle, so setData always receives one. This
        // must run before the next line, because setData is what fills the Param.
        presenter.setData(arguments ?: Bundle())
        MAX_COUNT = presenter.getParam().maxTextNum
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View? {
        return inflater.inflate(R.layout.layout_input_text_activity, container, false)?.apply {
            // Any press on the layout hides the keyboard. Returning false lets the touch continue
            // to child handling.
            setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    ImeUtil.hideIME(context, rootView)
                }
                return@setOnTouchListener false
            }
        }
    }

    override fun initView() {
        initEditTv()
        initTitleBar()
        // The counter starts from artistName, the same text that initEditTv places in the field.
        setCountTip(presenter.getParam().artistName)
    }

    private fun initEditTv() {
        val textWatcher = object : TextWatcher {
            // The counter is redrawn with the untrimmed text first. If calculateLength exceeds
            // MAX_COUNT, characters are cut from the end one by one until it fits. For example,
            // with MAX_COUNT 20, if the text measures 22 and each removed character lowers that by
            // 1, two characters are dropped.
            override fun afterTextChanged(s: Editable?) {
                setCountTip(s?.toString())
                if (presenter.calculateLength(s?.toString() ?: "") > MAX_COUNT) {
                    // The cursor end is saved before setText, because setText moves the selection.
                    val etNewSelection = Selection.getSelectionEnd(s)
                    var newStr = s.toString()
                    while (presenter.calculateLength(newStr) > MAX_COUNT) {
                        newStr = newStr.substring(0, newStr.length - 1)
                    }
                    (view?.findViewById<YYEditText?>(R.id.mInputEditTv))?.let {
                        // setText runs afterTextChanged again. The new text is within the limit,
                        // so that pass only refreshes the counter.
                        it.setText(newStr)
                        val newLen = it.text.length
                        it.text.let { spannableEditable ->
                            var newSelection = etNewSelection
                            // Clamps the cursor to the shortened text. A cursor at 23 with a new
                            // length of 20 moves to 20, while a cursor at 5 stays at 5.
                            if (etNewSelection > newLen) {
                                newSelection = newLen
                            }
                            spannableEditable as Spannable
                            Selection.setSelection(spannableEditable, newSelection)
                        }
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        }
        presenter.getParam().let { param ->
            if (!FP.empty(param.hint)) {
                requireView().findViewById<YYEditText>(R.id.mInputEditTv).setHint(param.hint)
            }
            // Only these four onlySign values get the calculateLength-based watcher. Every other
            // kind gets a LengthFilter that counts plain characters up to maxTextNum, and its
            // counter is drawn only once, in initView.
            if (param.onlySign == "SIGNATURE"
                    || param.onlySign == "DESCRIPTION"
                    || param.onlySign == "NICKNAME"
                    || param.onlySign == "ARTIST") {
                requireView().findViewById<YYEditText>(R.id.mInputEditTv).addTextChangedListener(textWatcher)
            } else {
                requireView().findViewById<YYEditText>(R.id.mInputEditTv).filters = arrayOf<InputFilter>(InputFilter.LengthFilter(param.maxTextNum))
            }
            requireView().findViewById<YYEditText>(R.id.mInputEditTv).setLines(param.lines)
            requireView().findViewById<YYEditText>(R.id.mInputEditTv).setSingleLine(param.isSingleLine)
            // For the four watched kinds the watcher is already attached, so this initial text is
            // also counted and trimmed.
            requireView().findViewById<YYEditText>(R.id.mInputEditTv).setText(param.artistName)
            requireView().findViewById<YYEditText>(R.id.mInputEditTv).setSelection(requireView().findViewById<YYEditText>(R.id.mInputEditTv).length())
            // When both conditions hold, the field is disabled, and initTitleBar hides the Save
            // button under the same test.
            if (param.isArtistName && param.artistNameDate == 1) {
                requireView().findViewById<YYEditText>(R.id.mInputEditTv).isEnabled = false
            }
        }
    }

    private fun initTitleBar() {
        requireView().findViewById<SimpleTitleBar>(R.id.mTitleBar).setTitlte(presenter.getParam().title)
        requireView().findViewById<SimpleTitleBar>(R.id.mTitleBar).setLeftBtn(R.drawable.icon_nav_back,
                object : View.OnClickListener {

                    // The back listener keeps its own timestamp. A click within 250 ms of the
                    // previous one is ignored and still refreshes the time. For example, taps at
                    // 0, 200 and 400 ms finish only on the first tap, since 400 - 200 is under
                    // 250.
                    private var lastClickTime: Long = 0

                    override fun onClick(v: View) {
                        Satellite.trackView(v, null)
                        Log.d("ViewPlugin", "onclick sate!")
                        if (System.currentTimeMillis() - lastClickTime < 250) {
                            Log.d("ViewPlugin", "click abort!")
                            lastClickTime = System.currentTimeMillis()
                            return
                        }
                        finish()
                        lastClickTime = System.currentTimeMillis()
                    }

                })
        // The right-hand view is inflated without a parent and attached to the title bar by
        // setRightView below.
        LayoutInflater.from(context).inflate(R.layout.layout_titlebar_right_text_extra, null)?.apply {
            (findViewById<View?>(R.id.tv_right_button) as TextView)?.let { textView ->
                textView.text = "保存"
                textView.setTextSize(15.0f)
                textView.setOnClickListener(object : View.OnClickListener {
                    private var lastClickTime: Long = 0

                    override fun onClick(v: View) {
                        Satellite.trackView(v, null)
                        Log.d("ViewPlugin", "onclick sate!")
                        if (System.currentTimeMillis() - lastClickTime < 250) {
                            Log.d("ViewPlugin", "click abort!")
                            lastClickTime = System.currentTimeMillis()
                            return
                        }
                        // SIGNATURE and DESCRIPTION keep line breaks. All other kinds have every
                        // newline removed before saving, so "ab\ncd" becomes "abcd". This setText
                        // also passes through the watcher.
                        if (presenter.getParam().onlySign == "SIGNATURE"
                                || presenter.getParam().onlySign == "DESCRIPTION") {
                        } else {
                            requireView().findViewById<YYEditText>(R.id.mInputEditTv).let {
                                it.setText(it.text.toString().replace("\n".toRegex(), ""))
                            }
                        }
                        // Runs after the newline removal, so the presenter reads the stripped text
                        // through the text property.
                        presenter.resultNewIntent()
                        lastClickTime = System.currentTimeMillis()
                    }

                })
            }
            requireView().findViewById<SimpleTitleBar>(R.id.mTitleBar).setRightView(this)
            if (presenter.getParam().isArtistName && presenter.getParam().artistNameDate == 1) {
                findViewById<TextView>(R.id.tv_right_button).setVisibility(View.GONE)
            }
        }
    }

    /**
     * Skipped when the view has not been created or txt is null. The color turns red once length
     * reaches MAX_COUNT: 20/20 is red, while 19/20 stays grey.
     */
    private fun setCountTip(txt: String?) {
        if (view?.findViewById<YYTextView?>(R.id.mTextLimit) != null && txt != null) {
            val length = presenter.calculateLength(txt)
            if (length >= MAX_COUNT) {
                requireView().findViewById<YYTextView>(R.id.mTextLimit).setTextColor(maxColor)
            } else {
                requireView().findViewById<YYTextView>(R.id.mTextLimit).setTextColor(normalColor)
            }
            requireView().findViewById<YYTextView>(R.id.mTextLimit).setText(String.format(tips, length, MAX_COUNT))
        }
    }
}
