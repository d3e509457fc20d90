/*
 * Phone-number login page where the user picks a country zone, types a number, requests an SMS
 * token and submits the number with that token. Text watchers and onResume2 keep the enabled look
 * of the request and confirm buttons in step with the input, the chosen zone and a 60-second
 * resend countdown. The countdown runs on a java.util.Timer thread. That thread shares the
 * countdown field with the UI thread under this object's monitor and posts every view change to
 * the main thread. Navigation, country choice, token requests, login or verification, and opening
 * the policy all go through PhoneLoginCallback.
 */
package com.yy.yylite.login.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.yy.appbase.ui.widget.bar.SimpleTitleBar;
import com.yy.base.logger.Logger;
import com.yy.base.memoryrecycle.views.YYFrameLayout;
import com.yy.base.taskexecutor.TaskExecutor;
import com.yy.base.utils.KeyboardUtils;
import com.yy.yylite.login.R;

import java.util.Timer;
import java.util.TimerTask;

public class PhoneNumLoginPager extends YYFrameLayout {
    private View rootView;

    // views
    private SimpleTitleBar titleBar;

    private View zoneSelect;
    private TextView countryZoneNum;

    private EditText numberInput;
    private Button reqTokenBtn;
    private EditText tokenInput;
    private TextView confirmBtn;

    private TextView privacyPolicy;

    // member vals
    private TimerTask countdownTask;
    private Timer countdownTimer;
    /**
     * Seconds left before resending is allowed. The timer thread reads and decrements it, and the
     * UI thread resets it to 60, so every access holds this object's lock.
     */
    private int countdown = 60;
    /**
     * True from startCountdown until resetReqButton. While it is set, updateReqButton keeps the
     * request button disabled and onResume2 restarts the timer.
     */
    private boolean countingDown = false;

    /**
     * Dialing prefix in 00 form, set by setCountry. It is empty until a country is chosen, and the
     * button checks treat empty the same as 0086.
     */
    private String zoneNumber = "";
    /**
     * Holds the number as it was when the token was requested, not the live input. Confirm submits
     * this value, so edits made after requesting are not sent.
     */
    private String phoneNum = "";

    private boolean autoRefresh = false;

    private PhoneLoginCallback callback;

    public PhoneNumLoginPager(Context context, Bundle bundle, PhoneLoginCallback phoneLoginCallback) {
        super(context);
        callback = phoneLoginCallback;
        initView(context, bundle);
    }

    public PhoneNumLoginPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, null);
    }

    public PhoneNumLoginPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, null);
    }

    private void initView(Context context, Bundle bundle) {
        // Inflating into this attaches the layout and returns this, so rootView is the pager
        // itself and the findViewById calls below search the inflated children.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_mobile_phone_num_login_activity, this);

        rootView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Hides the keyboard when a touch reaches the background. Returning false leaves
                // the event unconsumed.
                if(event.getAction() == MotionEvent.ACTION_DOWN) {
                    KeyboardUtils.hideSoftKeyboard(getContext(), rootView);
                }

                return false;
            }

        });

        titleBar = (SimpleTitleBar) findViewById(R.id.mobile_phone_num_login_title_bar);
        zoneSelect = findViewById(R.id.mobile_phone_num_login_zone_select);
        countryZoneNum = (TextView) findViewById(R.id.mobile_phone_num_login_country_zone_num);

        reqTokenBtn = (Button) findViewById(R.id.sms_verification_req_token_btn);
        numberInput = (EditText) findViewById(R.id.mobile_phone_num_login_number_text);
        tokenInput = (EditText) findViewById(R.id.mobile_phone_num_login_token);
        confirmBtn = (TextView) findViewById(R.id.mobile_phone_num_login_confirm_btn);

        privacyPolicy = (TextView) findViewById(R.id.mobile_phone_num_login_privacy_policy);

        // LinkMovementMethod is what passes taps to the ClickableSpan; without it the policy text
        // would not react.
        privacyPolicy.setText(getClickableSpan());
        privacyPolicy.setMovementMethod(LinkMovementMethod.getInstance());

        titleBar.setTitlte("手机号登录");
        titleBar.setLeftButton(R.drawable.icon_nav_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onBack();
            }
        });

        // set event listner
        // open and change country
        zoneSelect.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.e("PhoneNumLoginPager", "mCountrySelect clicked");
                callback.onSelectCountry();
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

        numberInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both buttons depend on the number format, so number edits re-check both; token
                // edits only affect confirm.
                updateReqButton();
                updateConfirmButton();
            }
        });

        reqTokenBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                Logger.e("PhoneNumLoginPager", "mReqSMSTokenBtn clicked.");

                if (canProceed()) {
                    tokenRequested = true;
                    synchronized (PhoneNumLoginPager.this) {
                        // Restarts from 60 under the same lock the timer task uses.
                        countdown = 60;
                    }

                    // Mainland numbers are sent bare and others get the zone prefix, e.g. zone
                    // 0044 with input 7700 gives 00447700. An empty zone also yields the bare
                    // input.
                    if (zoneNumber.equals("0086")) {
                        phoneNum = numberInput.getText().toString();
                    } else {
                        phoneNum = zoneNumber + numberInput.getText().toString();
                    }

                    // The button is greyed and disabled before the request so it cannot fire
                    // twice. The countdown then keeps it locked until resetReqButton.
                    reqTokenBtn.setClickable(false);
                    reqTokenBtn.setTextColor(getResources().getColor(R.color.btn_grey_text_color));
                    reqTokenBtn.setBackgroundResource(R.drawable.btn_white_press);

                    callback.requestSmsToken(phoneNum);
                    startCountdown();
                }
            }
        });

        // setOnClickListener makes a view clickable, so the button is disabled after the listener
        // is attached. updateReqButton enables it once the number qualifies.
        reqTokenBtn.setClickable(false);

        confirmBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.e("PhoneNumLoginPager", "mConfirmBtn clicked.");


                if (canProceed()) {

                    // A valid number plus a 6-character token is enough to enable confirm, so this
                    // catches a submit before any token was requested.
                    if (!tokenRequested) {
                        showToast("请先获取验证码");
                        return;
                    }

                    // The same page serves both login and token verification, and the callback
                    // picks which one.
                    if (callback.isLoginMode()) {
                        callback.loginWithToken(phoneNum, tokenInput.getText().toString());
                    } else {
                        callback.verifyToken(phoneNum, tokenInput.getText().toString());
                    }

                }
            }
        });

    }

    /**
     * Set on the first token request and never cleared here, so any later confirm only needs one
     * earlier request.
     */
    private boolean tokenRequested;

    @Override
    public void onResume2() {
        Logger.e("PhoneNumLoginPager", "onResume()");
        super.onResume2();

        updateConfirmButton();
        updateReqButton();

        // The timer is cancelled in onPause, so a running countdown continues from where it stopped.
        if (countingDown) {
            // A cancelled Timer cannot schedule again, so the old one is cancelled and
            // startCountdown builds a fresh one that continues from the current countdown value.
            // Cancelling here also prevents two timers from decrementing together if onResume2
            // runs without a preceding onPause.
            if (countdownTimer != null) {
                countdownTimer.cancel();
            }
            startCountdown();
        }
    }


    @Override
    public void onPause() {
        // Stops the ticks while paused; countdown and countingDown keep their values for
        // onResume2.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }


    private void startCountdown() {

        // A new Timer is needed each time because earlier ones may have been cancelled.
        countdownTimer = new Timer();

        countingDown = true;

        countdownTask = new TimerTask() {
            @Override
            public void run() {
                // Reads and decrements in one locked step, then uses the copy, so the posted
                // runnable shows the value that was read and not a later one.
                final int secondsLeft;
                synchronized (PhoneNumLoginPager.this) {
                    secondsLeft = countdown;
                    countdown -= 1;
                }
                // Trace from 60: the first tick runs at once and shows 60, the tick at 59 s shows
                // 1, and the tick at 60 s reads 0 and posts the reset.
                if (secondsLeft > 0) {
                    TaskExecutor.postToMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // Views are changed only on the main thread, hence the post from the
                            // timer thread.
                            reqTokenBtn.setText("重新发送" + secondsLeft);
                        }
                    });
                } else {
                    // reset button
                    TaskExecutor.postToMainThread(new Runnable() {
                        @Override
                        public void run() {
                            resetReqButton();
                        }
                    });
                }
            }
        };

        // Delay 0 and period 1000 ms: one tick immediately, then one per second.
        countdownTimer.schedule(countdownTask, 0, 1000);
    }

    /**
     * Re-enables the button and stops the timer without checking the current number input. The
     * final timer tick calls it on the main thread.
     */
    public void resetReqButton() {
        synchronized (this) {
            countdown = 60;
        }
        countingDown = false;
        reqTokenBtn.setClickable(true);
        reqTokenBtn.setTextColor(Color.BLACK);
        reqTokenBtn.setBackgroundResource(R.drawable.bg_preview_btn_selector);
        reqTokenBtn.setText("获取验证码");
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }

    private void updateReqButton() {
        String phoneNumText = numberInput.getText().toString();
        // Any zone other than empty or 0086 accepts a non-empty number of any length. Mainland
        // needs exactly 11 characters starting with 1, so 13800000000 passes and the 10-digit
        // 1380000000 fails.
        boolean hasZoneNum = !zoneNumber.equals("") && !zoneNumber.equals("0086");
        boolean inputCorrectCnNumberFormat = ((zoneNumber.equals("") || zoneNumber.equals("0086")) && phoneNumText.startsWith("1") && phoneNumText.length() == 11);
        if (phoneNumText.length() > 0 && !countingDown && (hasZoneNum || inputCorrectCnNumberFormat)) {

            reqTokenBtn.setTextColor(Color.BLACK);
            reqTokenBtn.setBackgroundResource(R.drawable.bg_preview_btn_selector);
            reqTokenBtn.setClickable(true);
        } else {
            reqTokenBtn.setTextColor(getResources().getColor(R.color.btn_grey_text_color));
            reqTokenBtn.setBackgroundResource(R.drawable.btn_white_press);
            reqTokenBtn.setClickable(false);
        }
    }

    private void updateConfirmButton() {
        String phoneNumText = numberInput.getText().toString();
        boolean hasZoneNum = !zoneNumber.equals("") && !zoneNumber.equals("0086");
        boolean inputCorrectCnNumberFormat = ((zoneNumber.equals("") || zoneNumber.equals("0086")) && phoneNumText.startsWith("1") && phoneNumText.length() == 11);

        // Needs exactly 6 token characters plus the same number rule. Unlike the request button,
        // the countdown plays no part here.
        if (tokenInput.getText().toString().length() == 6 && (hasZoneNum || inputCorrectCnNumberFormat)) {
            confirmBtn.setTextColor(Color.BLACK);
            confirmBtn.setBackgroundResource(R.drawable.bg_preview_btn_selector);
            confirmBtn.setClickable(true);
        } else {
            confirmBtn.setTextColor(getResources().getColor(R.color.btn_grey_text_color));
            confirmBtn.setBackgroundResource(R.drawable.btn_white_press);
            confirmBtn.setClickable(false);
        }
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public String getInputToken() {
        return tokenInput.getText().toString();
    }

    public void showToast(String log) {
        Toast.makeText(getContext(), log, Toast.LENGTH_SHORT).show();
    }

    public void setCountry(CountryHelper.CountryInfo countryInfo) {

        countryZoneNum.setText(countryInfo.name + countryInfo.number);

        // Turns the plus sign into 00, e.g. +86 becomes 0086, the form the mainland checks compare
        // against. Buttons are not re-evaluated here; onResume2 or the next number edit does that.
        zoneNumber = countryInfo.number.replace("+", "00");

        Logger.e("PhoneNumLoginPager", "mZoneNum : " + zoneNumber);

    }

    private SpannableString getClickableSpan() {
        // Characters 35 to 44 of the hint resource, with 45 as the exclusive end, receive the link
        // spans. The resource text must be at least 45 characters long, or setSpan throws
        // IndexOutOfBoundsException.
        SpannableString span = new SpannableString(getContext().getString(R.string.phone_num_login_text_hint));
        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                callback.openPrivacyPolicy();
            }
        }, 35, 45, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        span.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFFFF")), 35, 45, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        span.setSpan(new LinkStyleSpan(), 35, 45, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return span;
    }

    /**
     * Draws the link range in #74C7FF and turns off underlining.
     */
    class LinkStyleSpan extends UnderlineSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.parseColor("#74C7FF"));
            ds.setUnderlineText(false);
        }
    }

}
