/*
 * A fragment where the user picks a password after SMS verification. It reads the user and SMS
 * code from its arguments and wires listeners once the layout is inflated. Each edit re-runs the
 * password rules, which decide whether the confirm button can be clicked. A confirm tap checks the
 * network and then hands all three values to the presenter. When login succeeds, the presenter
 * calls exit to finish the window.
 */
package com.yy.yylite.login.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import com.yy.appbase.ui.widget.bar.SimpleTitleBar
import com.yy.base.image.RecycleImageView
import com.yy.base.logger.MLog
import com.yy.base.utils.ImeUtil
import com.yy.base.utils.PrimaryColorUtil
import com.yy.base.utils.ToastUtils
import com.yy.base.utils.network.NetworkUtils
import com.yy.infrastructure.fragment.BaseFragment
import com.yy.yylite.annotation.LaunchMode
import com.yy.yylite.annotation.PresenterAttach
import com.yy.yylite.login.R

import satellite.yy.com.Satellite

@LaunchMode(mode = 1)
@PresenterAttach(presenterClass = SetPasswordPresenter::class)
class SetPasswordWindow : BaseFragment<ISetPasswordPresenter, ISetPasswordMvpView>(), ISetPasswordMvpView {

    private var rootView: View? = null
    /**
     * Filled from the arguments in onCreate and passed unchanged to submitPassword; it stays null
     * if the argument is missing.
     */
    private var user: String? = null
    private var smsCode: String? = null
    private lateinit var titleBar: SimpleTitleBar
    private lateinit var inputPassword: EditText
    private lateinit var visibleIcon: RecycleImageView
    private lateinit var confirmBtn: TextView


    /**
     * Starts false, so the first tap on the eye icon switches the field to plain text.
     */
    private var passwordVisible: Boolean = false
    /**
     * Used with matches, which tests the whole input: "12345678" matches, while "1234567a" and
     * "12345" do not.
     */
    private val passwordRegex = "\\d{6,}"
    /**
     * A character counts as non-ASCII only when its code is greater than this value.
     */
    private val asciiLimit: Int = 0x80


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View? {
        rootView = inflater.inflate(R.layout.layout_set_password_activity, container, false)
        return rootView
    }

    /**
     * The arguments are read before the base class runs its own onCreate.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        user = arguments?.getString(userArg)
        smsCode = arguments?.getString(smsCodeArg)
        super.onCreate(savedInstanceState)
    }



    override fun initView() {
        bindViews()
    }

    private fun bindViews() {

        // Hides the keyboard on touch-down and returns false, so the touch is not consumed.
        rootView?.setOnTouchListener(object :View.OnTouchListener{
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                if (event!!.action == MotionEvent.ACTION_DOWN) {
                    ImeUtil.hideIME(context, rootView)
                }
                return false
            }
        })

        // These casts need rootView from onCreateView; a null view or a missing id makes them
        // throw.
        titleBar = rootView?.findViewById<View>(R.id.set_password_title_bar) as SimpleTitleBar
        inputPassword = rootView?.findViewById<View>(R.id.set_password_edit_text) as EditText
        visibleIcon = rootView?.findViewById<View>(R.id.set_password_is_visible) as RecycleImageView
        confirmBtn = rootView?.findViewById<View>(R.id.set_password_confirm_btn) as TextView

        titleBar.setTitlte("设置密码")
        // Debounce: a click within 250 ms of the previous one is dropped. lastClickTime is updated
        // even for dropped clicks, so taps at 0, 200 and 400 ms run only the first.
        titleBar.setLeftBtn(R.drawable.icon_nav_back, object : View.OnClickListener {
            private var lastClickTime: Long = 0

            override fun onClick(v: View?) {
                Satellite.trackView(v, null)
                Log.d("ViewPlugin", "onclick sate!")
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else {
                    finish()
                }
                lastClickTime = System.currentTimeMillis()
            }
        })
        visibleIcon.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime: Long = 0

            override fun onClick(v: View?) {
                Satellite.trackView(v, null)
                Log.d("ViewPlugin", "onclick sate!")
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else if (passwordVisible) {
                    visibleIcon.setImageResource(R.drawable.icon_invisible)
                    passwordVisible = false
                    inputPassword.transformationMethod = PasswordTransformationMethod.getInstance()
                    // Moves the cursor back to the end of the text after the transformation method
                    // changes.
                    inputPassword.setSelection(inputPassword.text.toString().length)
                } else {
                    visibleIcon.setImageResource(R.drawable.icon_visible)
                    passwordVisible = true
                    inputPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
                    inputPassword.setSelection(inputPassword.text.toString().length)
                }
                lastClickTime = System.currentTimeMillis()
            }
        })
        inputPassword.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Every edit re-evaluates the rules, so the button state always matches the
                // current text.
                refreshConfirmState(s)
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })
        confirmBtn.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime: Long = 0

            override fun onClick(v: View?) {
                Satellite.trackView(v, null)
                Log.d("ViewPlugin", "onclick sate!")
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else {
                    MLog.info("SetPasswordPager", "SetPasswordActivity mConfirmBtn clicked")
                    if (checkNetworkAvailable()) {
                        presenter.submitPassword(user, smsCode, inputPassword.text.toString())
                    }
                }
                lastClickTime = System.currentTimeMillis()
            }
        })
        // Must come after setOnClickListener, which makes a view clickable; the button stays
        // disabled until the text passes isPasswordValid.
        confirmBtn.isClickable = false

    }

    /**
     * Switches the button between the primary-colour enabled style and the grey disabled style,
     * and sets whether it can be clicked to match.
     */
    private fun refreshConfirmState(s: Editable) {
        if (isPasswordValid(s)) {
            confirmBtn.setTextColor(PrimaryColorUtil.getPrimaryTxtColorInt())
            confirmBtn.setBackgroundResource(R.drawable.bg_preview_btn_selector)
            confirmBtn.isClickable = true
        } else {
            confirmBtn.setTextColor(resources.getColor(R.color.btn_grey_text_color))
            confirmBtn.setBackgroundResource(R.drawable.btn_white_press)
            confirmBtn.isClickable = false
        }

    }

    /**
     * Accepts only ASCII text of 8 to 20 characters, and an 8-character password must not be all
     * digits. "12345678" fails, "1234567a" passes, "123456789" passes, and any 21-character input
     * fails.
     */
    private fun isPasswordValid(s: Editable): Boolean {
        if (hasNonAsciiChars(s.toString())) {
            return false
        }
        if (s.length < 8) {
            return false
        }
        if (s.length == 8) {
            return !isNumericPassword(s.toString())
        }
        // By this point the length is at least 9, so only the 20-character cap can reject.
        return if (9 > s.length || 20 < s.length){
            false
        }else{
            true
        }

    }

    //判断是不是全数字密码
    private fun isNumericPassword(password: CharSequence): Boolean = password matches passwordRegex.toRegex()

    /**
     * Stops at the first character above asciiLimit. "abcé" returns true at 'é' (0xE9), and an
     * empty string returns false.
     */
    private fun hasNonAsciiChars(s: String): Boolean {
        val length = s.length
        var i = 0
        while (i < length) {
            if (s[i].toInt() > asciiLimit) {
                return true
            }
            ++i
        }
        return false
    }

    /**
     * Shows a toast only when the strict check fails and a context exists. The returned value
     * decides whether the confirm tap submits.
     */
    fun checkNetworkAvailable(): Boolean {
        val available = NetworkUtils.isNetworkStrictlyAvailable(context)
        when (available) {
            false -> when (context) {
                null -> {
                }
                else -> {
                    ToastUtils.showToast(context, com.yy.base.R.string.str_network_not_capable, Toast.LENGTH_SHORT).show()
                }
            }
            true -> {
            }
        }
        return available
    }

    /**
     * Called by the presenter after a login-success notification.
     */
    override fun exit() {
        finish()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
