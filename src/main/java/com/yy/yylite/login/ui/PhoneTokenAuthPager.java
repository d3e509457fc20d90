/*
 * Security-check page where the user enters a token for MOBILE_TOKEN authentication or switches to
 * another method the callback offers. initView inflates the layout. Only when a callback exists
 * does it wire the title bar, the token watcher, the confirm button and the links to the
 * alternatives, each shown only if callback.hasAuthType reports it. Tokens reach
 * callback.submitAuth together with their auth type, either from the text field or from a
 * DynamicTokenDialog. onPause dismisses that dialog if it is open.
 */
package com.yy.yylite.login.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.yy.appbase.auth.AuthType;
import com.yy.appbase.ui.widget.bar.SimpleTitleBar;
import com.yy.base.logger.Logger;
import com.yy.base.memoryrecycle.views.YYFrameLayout;
import com.yy.base.utils.KeyboardUtils;
import com.yy.framework.core.ui.dialog.DynamicTokenDialog;
import com.yy.yylite.login.R;

public class PhoneTokenAuthPager extends YYFrameLayout {
    private View rootView;

    private SimpleTitleBar titleBar;
    private TextView errorHintText;
    private TextView confirmBtn;

    private EditText tokenInput;

    private View otherVerificationArea;
    private View goToSms;
    private View goToHwToken;

    private DynamicTokenDialog dynamicTokenDialog;

    private PhoneAuthCallback callback;


    /**
     * initView wires the page to callback and asks it for the auth types. The attribute
     * constructors have no callback, so their page stays as inflated.
     */
    public PhoneTokenAuthPager(Context context, PhoneAuthCallback phoneAuthTokenCallback) {
        super(context);
        callback = phoneAuthTokenCallback;
        initView(context, null);
    }

    public PhoneTokenAuthPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, null);
    }

    public PhoneTokenAuthPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, null);
    }

    private void initView(Context context, Bundle bundle) {
        // init view
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_mobile_phone_auth_activity, this);
        // Every lookup below comes after this check, so with a null callback all view fields
        // except rootView stay null.
        if (callback == null) {
            return;
        }

        titleBar = (SimpleTitleBar) findViewById(R.id.mobile_phone_auth_token_title_bar);
        errorHintText = (TextView) findViewById(R.id.mobile_phone_auth_token_error_hint_text);

        confirmBtn = (TextView) findViewById(R.id.mobile_phone_auth_token_confirm_btn);
        tokenInput = (EditText) findViewById(R.id.mobile_phone_auth_token_edit_text);

        goToSms = findViewById(R.id.mobile_phone_auth_go_to_sms);
        goToHwToken = findViewById(R.id.mobile_phone_auth_go_to_hw_token);
        otherVerificationArea = findViewById(R.id.mobile_phone_auth_other_verification_area);

        titleBar.setTitlte("安全验证");
        titleBar.setLeftButton(R.drawable.icon_nav_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancels the pending auth only when the current type is MOBILE_TOKEN, then
                // navigates back in every case.
                if (callback.isCurrentAuthType(AuthType.MOBILE_TOKEN)) {
                    callback.cancelAuth();
                }
                callback.onBack();
            }
        });

        tokenInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateConfirmButton();
            }
        });

        // SMS_DOWN takes priority: when both SMS types exist, goToSms leads to the down flow and
        // the SMS_UP branch is skipped.
        if (callback.hasAuthType(AuthType.SMS_DOWN)) {
            otherVerificationArea.setVisibility(View.VISIBLE);

            goToSms.setVisibility(View.VISIBLE);
            goToSms.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logger.e("PhoneTokenAuthPager", "mGoToSmsVerification clicked toSMSDownVerificationActivity");
                    callback.toSmsDownVerification();
                }
            });
        } else if (callback.hasAuthType(AuthType.SMS_UP)) {
            otherVerificationArea.setVisibility(View.VISIBLE);

            goToSms.setVisibility(View.VISIBLE);
            goToSms.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logger.e("PhoneTokenAuthPager", "mGoToSmsVerification clicked toSMSUpVerificationActivity");
                    callback.toSmsUpVerification();
                }
            });
        }

        // hwToken
        if (callback.hasAuthType(AuthType.HW_TOKEN)) {
            // The alternatives area becomes visible if any alternative exists; with none, it keeps
            // the visibility set by the layout.
            otherVerificationArea.setVisibility(View.VISIBLE);

            goToHwToken.setVisibility(View.VISIBLE);
            // The dialog is created only in this branch, so without HW_TOKEN it stays null, which
            // onPause checks for.
            dynamicTokenDialog = new DynamicTokenDialog(getContext());
            goToHwToken.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logger.e("PhoneTokenAuthPager", "mGoToHWTokenVerification clicked");
                    // A token from the dialog is submitted as HW_TOKEN, and cancelling the dialog
                    // cancels the whole auth, not just the dialog.
                    dynamicTokenDialog.show(new DynamicTokenParams("", "", "",
                            false, false, true,
                            new DynamicTokenParams.DynamicTokenCallback() {
                                @Override
                                public void onDynamicToken(String dynamicToken) {
                                    if (canProceed()) {
                                        callback.submitAuth(AuthType.HW_TOKEN, dynamicToken);
                                    }
                                }

                                @Override
                                public void onCancel() {
                                    Logger.e("PhoneTokenAuthPager", "cancel onDynamicToken");
                                    callback.cancelAuth();
                                }
                            }));
                }
            });
        }

        confirmBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.e("PhoneTokenAuthPager", "mConfirmBtn clicked");
                if (canProceed()) {
                    callback.submitAuth(AuthType.MOBILE_TOKEN, tokenInput.getText().toString());
                }
            }
        });
        // setOnClickListener made the button clickable, so it is disabled here until the watcher
        // sees text.
        confirmBtn.setClickable(false);

        rootView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN) {
                    KeyboardUtils.hideSoftKeyboard(getContext(), rootView);
                }

                return false;
            }
        });

    }

    private void updateConfirmButton() {
        // Any non-empty token enables confirm; unlike the login page, no length is required.
        if (tokenInput.getText().toString().length() > 0) {
            confirmBtn.setTextColor(Color.BLACK);
            confirmBtn.setBackgroundResource(R.drawable.bg_preview_btn_selector);
            confirmBtn.setClickable(true);
        } else {
            confirmBtn.setTextColor(getResources().getColor(R.color.btn_grey_text_color));
            confirmBtn.setBackgroundResource(R.drawable.btn_white_press);
            confirmBtn.setClickable(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes an open dialog so it is not left showing over the paused page.
        if(dynamicTokenDialog != null && dynamicTokenDialog.isShowing()) {
            dynamicTokenDialog.dismiss();
        }
    }
}
