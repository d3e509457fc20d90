/*
 * Builds a login verification page where the user asks for an SMS code to be sent to the
 * registered phone, types it in and confirms it. Every user action is passed to the
 * SMSDownVerifyCallback given at construction. initView inflates the layout and, only when a
 * callback exists, binds the views and shows the extra options (uplink SMS, security center,
 * hardware token) for whichever auth types the callback reports. Requesting a code starts a
 * one-second Timer whose ticks are posted to the UI thread to run a 60-second resend countdown.
 * stopTimer, reached at zero or when onSmsCodeDown reports a failure, restores the request button,
 * and onHidden/onShown pause and resume the countdown.
 */
package com.yy.yylite.login.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.yy.appbase.auth.AuthType;
import com.yy.appbase.ui.widget.bar.SimpleTitleBar;
import com.yy.base.image.CircleImageView;
import com.yy.base.logger.Logger;
import com.yy.base.memoryrecycle.views.YYFrameLayout;
import com.yy.base.utils.KeyboardUtils;
import com.yy.base.utils.ToastUtils;
import com.yy.framework.core.ui.dialog.DynamicTokenDialog;
import com.yy.yylite.login.R;

import java.util.Timer;
import java.util.TimerTask;

public class SMSDownVerifyPager extends YYFrameLayout {
    private TextView errorHintText;
    private SimpleTitleBar titleBar;
    private TextView hintText;
    private EditText tokenEditText;
    private Button requestTokenButton;
    private TextView confirmButton;
    private CircleImageView clearButton;
    private TextView notReceiveHintText;
    private View securityCenterView;
    private View hwTokenView;
    private View otherVerificationArea;
    private View rootView;

    private boolean codeSent;//是否已经发生过下行验证码到手机
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Seconds left on the resend button; set to 60 on each request and in stopTimer, and lowered
     * by one per tick.
     */
    private int countdown = 60;
    private String phoneNumber;

    /**
     * Created only when the callback reports HW_TOKEN; otherwise stays null and the hardware token
     * view has no click listener.
     */
    private DynamicTokenDialog hwTokenDialog;

    private SMSDownVerifyCallback callback;

    public SMSDownVerifyPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, null);
    }

    public SMSDownVerifyPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, null);
    }

    /**
     * The callback is assigned before initView because initView queries it for auth types and
     * wires every listener to it. The attribute constructors have no callback, so their page
     * stays as inflated.
     */
    public SMSDownVerifyPager(Context context, SMSDownVerifyCallback callback) {
        super(context);
        this.callback = callback;
        initView(context, null);
    }

    private void initView(final Context context, Bundle savedInstanceState) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        rootView = layoutInflater.inflate(R.layout.layout_sms_verification_activity, this);
        // Without a callback only the layout is inflated; no view fields are bound and no
        // listeners are set.
        if (callback == null) {
            return;
        }
        // Any touch-down on the page closes the soft keyboard; returning false leaves the touch
        // unconsumed.
        rootView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    KeyboardUtils.hideSoftInput(getContext(), rootView);
                }
                return false;
            }
        });
        titleBar = (SimpleTitleBar) findViewById(R.id.sms_auth_token_title_bar);
        errorHintText = (TextView) findViewById(R.id.sms_auth_token_error_hint_text);
        hintText = (TextView) findViewById(R.id.sms_auth_token_hint);
        confirmButton = (TextView) findViewById(R.id.sms_auth_token_confirm_btn);
        tokenEditText = (EditText) findViewById(R.id.sms_auth_token_edit_text);
        clearButton = (CircleImageView) findViewById(R.id.sms_auth_token_clear_btn);
        requestTokenButton = (Button) findViewById(R.id.sms_verification_req_token_btn);
        notReceiveHintText = (TextView) findViewById(R.id.sms_auth_token_not_receive_hint_text);
        securityCenterView = findViewById(R.id.sms_auth_token_go_to_security_center);
        hwTokenView = findViewById(R.id.sms_auth_token_go_to_hw_token);
        otherVerificationArea = findViewById(R.id.sms_auth_token_other_verification_area);

        titleBar.setTitlte("短信验证");
        titleBar.setLeftButton(R.drawable.icon_nav_back, new OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onBack();
            }
        });
        // phoneNumber is only filled when SMS_DOWN is among the auth types, so the hint below is
        // built from whatever the field holds at that point.
        if (callback.hasAuthType(AuthType.SMS_DOWN)) {
            phoneNumber = callback.getMobileNumber();
        }
        hintText.setText("为保证正常登录，请使用密保手机" + phoneNumber + "获取验证码");
        requestTokenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.info("SMSDownVerifyPager", "mReqSMSTokenBtn clicked");
                // The button is made unclickable before the request is sent and the timer started,
                // so a second tap cannot start a second countdown while one is running; stopTimer
                // makes it clickable again.
                if (canProceed()) {
                    // codeSent is only ever set here, so once a code has been requested the
                    // confirm check below passes for the rest of this pager's life.
                    codeSent = true;
                    countdown = 60;
                    requestTokenButton.setClickable(false);
                    requestTokenButton.setBackgroundResource(R.drawable.btn_white_press);
                    callback.requestSmsCode();
                    startTimer();
                }
            }
        });

        notReceiveHintText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.info("SMSDownVerifyPager", "mGoToSendSMS clicked");
                callback.goToSmsUpVerify();
            }
        });
        // Each edit recomputes both the confirm button state and the clear button visibility from
        // the current text.
        tokenEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int end, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int end, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                changeBtnStatus();
                showOrHideClearBtn();
            }
        });

        // The field starts empty, so the clear button starts hidden; INVISIBLE keeps its layout
        // space.
        clearButton.setVisibility(View.INVISIBLE);
        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tokenEditText.setText("");
            }
        });

        // INVISIBLE rather than GONE keeps the surrounding layout in place when uplink SMS is not
        // offered.
        if (callback.hasAuthType(AuthType.SMS_UP)) {
            notReceiveHintText.setVisibility(View.VISIBLE);
        } else {
            notReceiveHintText.setVisibility(View.INVISIBLE);
        }
        // Both optional methods share otherVerificationArea, which is shown if either one is
        // available.
        if (callback.hasAuthType(AuthType.SECURITY_CENTER)) {
            otherVerificationArea.setVisibility(View.VISIBLE);
            securityCenterView.setVisibility(View.VISIBLE);
            securityCenterView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logger.info(this, "mGoToSecurityCenter clicked");
                    callback.goToSecurityCenter();
                }
            });
        }
        if (callback.hasAuthType(AuthType.HW_TOKEN)) {
            otherVerificationArea.setVisibility(View.VISIBLE);
            hwTokenView.setVisibility(View.VISIBLE);
            hwTokenDialog = new DynamicTokenDialog(getContext());

                hwTokenView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Logger.info("SMSDownVerifyPager", "mGoToHWTokenVerification clicked");
                        // A token entered in the dialog is verified as HW_TOKEN if canProceed
                        // allows it; cancelling the dialog reports cancelVerify to the callback.
                        hwTokenDialog.show(new DynamicTokenParams("",
                                "",
                                "",
                                false,
                                false,
                                true,
                                new DynamicTokenParams.DynamicTokenCallback() {
                                    @Override
                                    public void onToken(String token) {
                                        if (canProceed()) {
                                            callback.verify(AuthType.HW_TOKEN, token);
                                        }

                                    }

                                    @Override
                                    public void onCancel() {
                                        Logger.info("SMSDownVerifyPager", "cancel onDynamicToken");
                                        callback.cancelVerify();
                                    }
                                }));
                    }
                });

        }

        confirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.info("SMSDownVerifyPager", "mConfirmBtn clicked");
                // Confirming only works after a code has been requested; otherwise a toast asks
                // the user to request one first and nothing is sent.
                if (canProceed()) {
                    if (!codeSent) {
                        ToastUtils.showToast(getContext(), "请先获取验证码", Toast.LENGTH_SHORT);
                        return;
                    }
                    callback.verify(AuthType.SMS_DOWN, tokenEditText.getText().toString());
                }
            }
        });
        // The confirm button stays unclickable until changeBtnStatus sees at least 6 characters.
        confirmButton.setClickable(false);
    }

    /**
     * Only resultCode 1 is handled: the error is shown as a toast and the countdown is stopped so
     * the user can request again; other result codes only log, and authType is not used.
     */
    public void onSmsCodeDown(int resultCode, int errCode, String errDescription, @Nullable AuthType authType, boolean isNewMobile) {
        Logger.info("SMSDownVerifyPager", "onSmsCodeDown : resultCode : " + resultCode + "errCode : " + errCode + "errDescription : " + errDescription + "isNewMobile : " + isNewMobile);
        if (resultCode == 1) {
            String finalError;
            // for error 1000061 point the user to the "not received" option
            if (errCode == 1000061) {
                finalError = errDescription + ",或者点击\"收不到验证码？\"";
            } else {
                // For any other code the description and the code are joined with a space, e.g.
                // "failed" and 42 give "failed 42".
                finalError = errDescription + " " + errCode;
            }
            Toast.makeText(getContext(), finalError, Toast.LENGTH_SHORT).show();
            stopTimer();
        }
    }

    private void changeBtnStatus() {
        String token = tokenEditText.getText().toString();
        // Six or more characters enable confirm; e.g. "12345" keeps it grey and unclickable,
        // "123456" turns it black and clickable. There is no upper limit here.
        if (token.length() >= 6) {
            confirmButton.setTextColor(Color.BLACK);
            confirmButton.setBackgroundResource(R.drawable.bg_preview_btn_selector);
            confirmButton.setClickable(true);
        } else {
            confirmButton.setTextColor(getResources().getColor(R.color.btn_grey_text_color));
            confirmButton.setBackgroundResource(R.drawable.btn_white_press);
            confirmButton.setClickable(false);
        }
    }

    private void showOrHideClearBtn() {
        String token = tokenEditText.getText().toString();
        // The clear button is visible whenever the field holds any text.
        if (token.length() > 0) {
            clearButton.setVisibility(View.VISIBLE);
        } else {
            clearButton.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void onShown() {
        super.onShown();
        errorHintText.setVisibility(View.INVISIBLE);
        // A countdown stopped by onHidden goes on from where it stopped.
        if (timerTask != null) {
            if (timer != null) {
                timer.cancel();
            }
            startTimer();
        }
    }

    /**
     * Stops the countdown ticks while the pager is hidden; onShown starts them again. A cancelled
     * Timer cannot be reused, so startTimer always creates a new one.
     */
    @Override
    public void onHidden() {
        super.onHidden();
        if (timer != null) {
            timer.cancel();
        }
    }

    private void startTimer() {
        // Each call makes a new Timer and TimerTask; the timerTask field marks which task is
        // current.
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                final TimerTask task = this;
                // TimerTask runs on the Timer's own thread, so the countdown and view changes are
                // posted to the view's handler.
                getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // A tick posted by a cancelled or replaced task can still reach the
                        // handler after a new task has started; comparing with timerTask drops it
                        // so countdown is not lowered twice in one second.
                        if (timerTask != task) {
                            return;
                        }
                        // Worked example: after a request countdown is 60; the first tick shows 60
                        // and leaves 59, and so on down to 1. The 61st tick sees 0 and calls
                        // stopTimer, so the button shows 60 through 1.
                        if (countdown > 0) {
                            requestTokenButton.setText("重新发送" + countdown);
                            countdown--;
                        } else {
                            stopTimer();
                        }
                    }
                });
            }
        };
        // Delay 0 shows the first number at once; the period is 1000 ms.
        timer.schedule(timerTask, 0, 1000);
    }

    private void stopTimer() {
        // Resets the countdown and the request button. Clearing timerTask stops onShown from
        // restarting the timer and makes any pending posted tick return early.
        countdown = 60;
        requestTokenButton.setClickable(true);
        requestTokenButton.setBackgroundResource(R.drawable.bg_preview_btn_selector);
        requestTokenButton.setText("获取验证码");
        if (timer != null) {
            timer.cancel();
        }
        timerTask = null;
    }
}
