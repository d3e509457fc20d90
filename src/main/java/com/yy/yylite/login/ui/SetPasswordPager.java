/*
 * Lets the user type a new password, toggle whether it is shown in plain text, and submit it. A
 * TextWatcher re-validates the text after every edit, and the confirm button becomes clickable
 * only while isValidPassword accepts it. Confirming passes the current text to
 * navigator.setPassword once checkCanOperate() agrees. Touching the page outside a child that
 * consumes the touch hides the keyboard.
 */
package com.yy.yylite.login.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.yy.appbase.ui.widget.bar.SimpleTitleBar;
import com.yy.base.image.RecycleImageView;
import com.yy.base.logger.Logger;
import com.yy.base.memoryrecycle.views.YYFrameLayout;
import com.yy.base.utils.KeyboardUtils;
import com.yy.yylite.login.R;

import java.util.regex.Pattern;

public class SetPasswordPager extends YYFrameLayout {
    private SetPasswordNavigator navigator;
    private View rootView;
    private SimpleTitleBar titleBar;
    private EditText passwordEdit;
    private RecycleImageView visibilityToggle;
    private TextView confirmBtn;

    /**
     * Tracks whether the field currently shows plain text; starts false, matching the masked
     * default.
     */
    private boolean passwordVisible = false;

    public SetPasswordPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, null);
    }

    public SetPasswordPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, null);
    }

    public SetPasswordPager(Context context, SetPasswordNavigator navigator) {
        super(context);
        this.navigator = navigator;
        initView(context, null);
    }

    private void initView(Context context, Bundle savedInstanceState) {
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_set_password_activity, this);
        // The keyboard is hidden on ACTION_DOWN, and returning false leaves the touch unconsumed
        // for other handlers.
        rootView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //隐藏键盘
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    KeyboardUtils.hideKeyboard(getContext(), rootView);
                }

                return false;
            }
        });

        titleBar = (SimpleTitleBar) findViewById(R.id.set_password_title_bar);
        passwordEdit = (EditText) findViewById(R.id.set_password_edit_text);
        visibilityToggle = (RecycleImageView) findViewById(R.id.set_password_is_visible);
        confirmBtn = (TextView) findViewById(R.id.set_password_confirm_btn);

        titleBar.setTitlte("设置密码");
        // The null check lets the back button do nothing on pagers built from XML, which have no
        // navigator.
        titleBar.setLeftBtn(R.drawable.icon_nav_back, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (navigator != null) {
                    navigator.goBack();
                }
            }
        });

        visibilityToggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap flips the flag, icon and transformation method together, then moves the
                // cursor back to the end of the text, since changing the transformation can
                // reposition it.
                if (passwordVisible) {
                    visibilityToggle.setImageResource(R.drawable.icon_invisible);
                    passwordVisible = false;
                    passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    passwordEdit.setSelection(passwordEdit.getText().toString().length());
                } else {
                    visibilityToggle.setImageResource(R.drawable.icon_visible);
                    passwordVisible = true;
                    passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passwordEdit.setSelection(passwordEdit.getText().toString().length());
                }
            }
        });

        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateConfirmButton(s);
            }
        });

        confirmBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.e("SetPasswordPager", "SetPasswordActivity mConfirmBtn clicked");
                if (checkCanOperate()) {
                    navigator.setPassword(passwordEdit.getText().toString());
                }

            }
        });
        // The button starts unclickable and is enabled only by the first edit that yields a valid
        // password.
        confirmBtn.setClickable(false);
    }

    /**
     * Color, background and clickability are switched as a set so the button never looks enabled
     * while rejecting clicks.
     */
    private void updateConfirmButton(Editable s) {
        if (isValidPassword(s)) {
            //符合要求的密码，改变确认按钮属性
            confirmBtn.setTextColor(Color.BLACK);
            confirmBtn.setBackgroundResource(R.drawable.bg_preview_btn_selector);
            confirmBtn.setClickable(true);
        } else {
            confirmBtn.setTextColor(getResources().getColor(R.color.btn_grey_text_color));
            confirmBtn.setBackgroundResource(R.drawable.btn_white_press);
            confirmBtn.setClickable(false);
        }
    }

    /**
     * Rules: any character above code 128 fails; fewer than 8 fails; exactly 8 fails only if all
     * digits ("12345678" fails, "1234567a" passes); 9 to 20 passes; more than 20 fails.
     */
    private boolean isValidPassword(Editable s) {
        boolean result = true;

        if (containsNonAscii(s.toString())) {
            return false;
        }

        if (s.length() < 8) {
            return false;
        }

        if (s.length() == 8) {
            if (isDigitsPassword(s.toString())) {
                result = false;
            }
        } else if (s.length() > 8 && s.length() <= 20) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    private boolean containsNonAscii(String str) {
        boolean result = false;
        int length = str.length();
        for (int i = 0; i < length; i++) {
            int ch = str.charAt(i);
            if(ch > 128){
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * matches() needs the whole input to be digits, at least six of them: "123456" gives true,
     * "12345a" gives false.
     */
    public static boolean isDigitsPassword(CharSequence username) {
        if(Pattern.compile("\\d{6,}").matcher(username).matches())
        {
            return true;
        }
        else
        {
            return false;
        }
    }
}
