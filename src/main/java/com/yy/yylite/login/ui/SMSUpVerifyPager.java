/*
 * Builds the uplink SMS verification page: it shows the message text and destination number parsed
 * from the SMS_UP auth type data, opens the system SMS app prefilled with them, and lets the user
 * report the message as sent. All actions go to the SMSUpVerifyCallback given at construction,
 * which initView calls directly. After the user confirms sending, the confirm button is disabled
 * and a one-second Timer cycles a loading label until resetConfirmButton restores it.
 * resetConfirmButton is called by onShown or from outside, while onHidden only cancels the timer.
 */
package com.yy.yylite.login.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.yy.appbase.auth.AuthType;
import com.yy.appbase.ui.widget.bar.SimpleTitleBar;
import com.yy.base.logger.Logger;
import com.yy.base.memoryrecycle.views.YYFrameLayout;
import com.yy.base.utils.ToastUtils;
import com.yy.framework.core.ui.dialog.DynamicTokenDialog;
import com.yy.yylite.login.R;

import java.util.Timer;
import java.util.TimerTask;

public class SMSUpVerifyPager extends YYFrameLayout {
    private SimpleTitleBar titleBar;
    private TextView contentText;
    private TextView toText;
    private TextView hintText;
    private TextView sendButton;
    private TextView confirmButton;
    private String smsContent;
    /**
     * Set when the user confirms sending; the back button uses it to decide whether a running
     * SMS_UP verification must be cancelled.
     */
    private boolean codeSent;
    private String phoneNumber;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Counter whose value modulo 3 picks the loadingTexts entry shown on each tick.
     */
    private int dotIndex = 0;
    private String[] loadingTexts = {"查询中.  ", "查询中.. ", "查询中..."};

    private View securityCenterView;
    private View hwTokenView;
    private View otherVerificationArea;
    private DynamicTokenDialog hwTokenDialog;
    private View rootView;

    private SMSUpVerifyCallback callback;

    public SMSUpVerifyPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, null);
    }

    public SMSUpVerifyPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, null);
    }

    public SMSUpVerifyPager(Context context, SMSUpVerifyCallback callback) {
        super(context);
        this.callback = callback;
        initView(context, null);
    }

    private void initView(final Context context, Bundle savedInstanceState) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        rootView = layoutInflater.inflate(R.layout.layout_sms_send_activity, this);
        titleBar = (SimpleTitleBar) findViewById(R.id.sms_send_token_title_bar);
        contentText = (TextView) findViewById(R.id.sms_send_content_text);
        toText = (TextView) findViewById(R.id.sms_send_to_text);
        hintText = (TextView) findViewById(R.id.sms_send_token_hint_text);
        sendButton = (TextView) findViewById(R.id.sms_send_token_btn);
        confirmButton = (TextView) findViewById(R.id.sms_send_token_confirm);
        securityCenterView = findViewById(R.id.sms_send_token_go_to_security_center);
        hwTokenView = findViewById(R.id.sms_send_token_go_to_hw_token);
        otherVerificationArea = findViewById(R.id.sms_send_token_other_verification_area);

        titleBar.setTitlte("短信验证");
        titleBar.setLeftButton(R.drawable.icon_nav_back, new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancels only when the user has confirmed sending and the callback still reports
                // SMS_UP verification in progress; onBack is called in every case.
                if (codeSent && callback.isVerifying(AuthType.SMS_UP)) {
                    callback.cancelVerify();
                }
                callback.onBack();
            }
        });

        if (callback.hasAuthType(AuthType.SMS_UP)) {
            // If the SMS_UP entry is null, the content and number views keep their layout text and
            // smsContent and phoneNumber stay null.
            AuthType authType = callback.getAuthType(AuthType.SMS_UP);
            if (authType != null) {
                smsContent = AuthType.parseSmsContent(authType.data);
                contentText.setText(smsContent);
                phoneNumber = AuthType.parseSmsNumber(authType.data);
                toText.setText(phoneNumber);
            }
        }
        if (callback.hasAuthType(AuthType.SMS_DOWN)) {
            // The hint names the mobile number only when SMS_DOWN is also available; otherwise the
            // layout's hint text stays.
            hintText.setText("为保证正常登录，请使用密保手机" + callback.getMobileNumber() + "发短信，然后点“我已发送”按钮");

        }

        if (callback.hasAuthType(AuthType.SECURITY_CENTER)) {
            otherVerificationArea.setVisibility(View.VISIBLE);
            securityCenterView.setVisibility(View.VISIBLE);
            securityCenterView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logger.info("SMSUpVerifyPager", "mGoToSecurityCenter clicked");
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
                        Logger.info("SMSUpVerifyPager", "mGoToHWTokenVerification clicked");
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
                                        Logger.info("SMSUpVerifyPager", "cancel onDynamicToken");
                                        callback.cancelVerify();
                                    }
                                }));
                    }
                });

        }

        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.info("SMSUpVerifyPager", "mGoToSendSMSBtn clicked");
                // Opens the system SMS composer via the SENDTO action with an "smsto:" URI for the
                // parsed number, and passes the parsed content as the "sms_body" extra.
                Uri uri = Uri.parse("smsto:" + phoneNumber);
                Intent intent = new Intent("android.intent.action.SENDTO", uri);
                intent.putExtra("sms_body", smsContent);
                getContext().startActivity(intent);
            }
        });

        confirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.info("SMSUpVerifyPager", "mConfirmSendBtn clicked");
                // codeSent is set before confirmSmsSent so a back press during the wait is treated
                // as an active verification.
                if (canProceed()) {
                    codeSent = true;
                    callback.confirmSmsSent();
                    showWaitingReceiveSmsToast();
                }
            }
        });
    }

    public void showMessage(String messageText) {
        ToastUtils.showToast(getContext(), messageText, Toast.LENGTH_SHORT);
    }

    @Override
    public void onShown() {
        super.onShown();
        resetConfirmButton();
    }

    @Override
    public void onHidden() {
        // Only stops the loading ticks; the button keeps its waiting look until onShown calls
        // resetConfirmButton.
        super.onHidden();
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Disables the confirm button so it cannot start a second timer; only resetConfirmButton makes
     * it clickable again.
     */
    private void showWaitingReceiveSmsToast() {
        confirmButton.setTextColor(getResources().getColor(R.color.btn_grey_text_color));
        confirmButton.setBackgroundResource(R.drawable.btn_white_press);
        confirmButton.setClickable(false);
        dotIndex = 0;
        // The previous timer field is replaced here; because confirm is unclickable until
        // resetConfirmButton cancels the timer, only one timer runs at a time.
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // Pre-increment means the first tick shows loadingTexts[1]: dotIndex goes
                        // 1, 2, 3, … giving indexes 1, 2, 0, 1, …, so the label cycles through the
                        // three texts once per second.
                        confirmButton.setText(loadingTexts[++dotIndex % 3]);
                    }
                });
            }
        };
        // Delay 0 changes the label at once; then it changes every 1000 ms.
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * Cancels the loading timer and puts the button back to its black "我已发送" state. codeSent is
     * left unchanged, so the back button can still cancel a verification.
     */
    public void resetConfirmButton() {
        if (timer != null) {
            timer.cancel();
        }
        confirmButton.setTextColor(Color.BLACK);
        confirmButton.setBackgroundResource(R.drawable.btn_white_stroke);
        confirmButton.setText("我已发送");
        confirmButton.setClickable(true);
    }

}
