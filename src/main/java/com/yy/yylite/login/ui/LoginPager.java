/*
 * Builds the account-and-password login screen with third-party and message-login entry points,
 * and passes button clicks and account edits to a LoginUiCallbacks given at construction or
 * through setUICallbacks. The constructors inflate the layout and wire the listeners. After that,
 * the host drives the screen through the LoginView methods such as setUserName, setPassword,
 * setLoginStatusText and showLoadingProgressBar. Showing the loading state collapses the form by
 * animation and posts loginTimeoutTask; hiding it, reaching Logined or destroying the page removes
 * that task. The timeout task and onPageResume share thirdType and loginTimedOut, so a timed-out
 * third-party attempt is reset when the page comes back.
 */
package com.yy.yylite.login.ui;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.yy.appbase.login.LoginAccount;
import com.yy.appbase.login.ThirdType;
import com.yy.base.env.EnvConfig;
import com.yy.base.image.CircleImageView;
import com.yy.base.image.RecycleImageView;
import com.yy.base.imageloader.ImageConfig;
import com.yy.base.imageloader.ImageLoader;
import com.yy.base.logger.Logger;
import com.yy.base.memoryrecycle.views.YYFrameLayout;
import com.yy.base.taskexecutor.TaskExecutor;
import com.yy.base.utils.DensityUtils;
import com.yy.base.utils.KeyboardUtils;
import com.yy.base.utils.SharedPrefUtils;
import com.yy.base.utils.StringUtils;
import com.yy.framework.core.EventFactory;
import com.yy.framework.core.EventManager;
import com.yy.framework.core.ui.FaceHelperFactory;
import com.yy.hiidostatis.api.HiidoSDK;
import com.yy.mobile.bizmodel.login.LoginStateType;
import com.yy.yylite.login.LoginUiCallbacks;
import com.yy.yylite.login.R;
import com.yy.yylite.login.event.LoginEventType;

import java.text.MessageFormat;

/**
 * 账号密码及第三方登录界面.
 */
public class LoginPager extends YYFrameLayout implements LoginView {
    /**
     * Receives the page's clicks and lifecycle calls. The XML constructors leave it null, so
     * setUICallbacks must run before the page is shown or touched.
     */
    private LoginUiCallbacks uiCallbacks;
    private View rootView = null;
    private LoginViews loginViews = null;
    private View loginContainer;
    private View loginCenterBox;
    private TextView loginStatusText;
    private ProgressBar loadingProgress;
    private CircleImageView userHeadIcon;
    private ImageView backButton;
    private ImageView settingButton;
    /**
     * True when the password was typed rather than filled from a saved account. It is stored in
     * the default prefs under isUserInputPassword as the string 0 when typed and 1 otherwise.
     */
    private boolean userInputPassword = true;
    private View maskView;
    /**
     * Guards hideLoadingProgressBar so that its expand animation and task removal run only after a
     * matching show.
     */
    private boolean loadingShowing;
    /**
     * Full height of loginContainer, captured the first time the loading state is shown. It is 0
     * until then, and it is the target height when the form expands again.
     */
    private int savedContainerHeight;
    private AccountListPopup accountListPopup;
    private ImageView showListButton;
    private TextView findPasswordText;

    private View xiaomiLoginLayout;
    /**
     * Type of the last third-party button tapped. onPageResume clears it to None after reading it,
     * so it only describes the attempt made while the page was away.
     */
    private ThirdType thirdType = ThirdType.None;

    /**
     * Form widgets looked up in initLoginForm; the field holding them is null before that runs,
     * which is why updateLoginButtonState and clearInput check it.
     */
    private class LoginViews {
        View accountContainer;
        RecycleImageView accountIcon;
        RecycleImageView passwordIcon;
        EditText accountEdit;
        EditText passwordEdit;
        TextView loginButton;
        TextView statusText;
        TextView feedbackText;
        TextView registerButton;
    }

    /**
     * Callbacks are assigned before initView, so initLoginForm can ask isXiaomiLoginEnabled while
     * wiring the form.
     */
    public LoginPager(Context context, Bundle savedInstanceState, LoginUiCallbacks callbacks) {
        super(context);
        uiCallbacks = callbacks;
        initView(context, savedInstanceState);
    }

    /**
     * Used when the view is inflated from XML. uiCallbacks is still null here, so the layout gated
     * by isXiaomiLoginEnabled is hidden.
     */
    public LoginPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, null);
    }

    public LoginPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, null);
    }

    public void setUICallbacks(LoginUiCallbacks callbacks) {
        this.uiCallbacks = callbacks;
    }

    /**
     * Inflates the layout into this frame and wires the header and form. The mask gets a click
     * listener so that it consumes taps, which keeps the controls beneath it unreachable while
     * loading.
     */
    private void initView(Context context, Bundle savedInstanceState) {
        rootView = LayoutInflater.from(context).inflate(R.layout.login_pager, this);
        setupContextView(rootView);
        maskView = rootView.findViewById(R.id.login_zhezhao);
        maskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.e(this, "zhezhao");
            }
        });
        // Under the framework's dispatch rules this sees touches that no child consumed, such as
        // taps on empty space. Returning false leaves the event unconsumed.
        rootView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 点击屏幕时手动隐藏键盘
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    KeyboardUtils.hideKeyboard(getContext(), rootView);
                }
                return false;
            }
        });
    }

    /**
     * The last argument is the default portrait resource. initHeader and clearInput call this with
     * null to reset the head icon.
     */
    private void loadUserPortrait(String url) {
        PortraitLoader.loadPortrait(url, -1, FaceHelperFactory.FaceType.FriendFace, userHeadIcon,
                ImageConfig.portraitConfig(), R.drawable.default_portrait_140_140);
    }

    private View getLoginView() {
        return rootView;
    }

    @Override
    public void onPageShow() {
        uiCallbacks.onViewShow();
    }

    @Override
    public void onPageDestroy() {
        // Releases the popup's adapter and cancels any pending timeout, so the task cannot fire
        // after the page is gone.
        uiCallbacks.onDestroy();
        if (accountListPopup != null) {
            accountListPopup.release();
        }
        // 清除登录超时任务（如果存在）
        TaskExecutor.removeTask(loginTimeoutTask);
    }

    @Override
    public void onPageResume() {
        // A timeout recorded during a SINA, QQ or WECHAT attempt triggers a reset of third-party
        // login on return. thirdType is then cleared so the next resume does not repeat it.
        // loginTimedOut itself is cleared only by showLoadingProgressBar.
        if (loginTimedOut && (thirdType == ThirdType.SINA || thirdType == ThirdType.QQ || thirdType == ThirdType.WECHAT)) {
            resetThirdLogin();
        }
        thirdType = ThirdType.None;
        uiCallbacks.onViewResume();
    }

    @Override
    public void onPagePause() {
        uiCallbacks.onViewPause();
    }


    /**
     * Back sends LOGIN_CANCEL only when nobody is logged in, then calls onBackClick in both cases.
     * The settings button is shown and wired only in debuggable builds.
     */
    private void initHeader(View rootView) {
        userHeadIcon = (CircleImageView) rootView.findViewById(R.id.icon_user_head);
        loadUserPortrait(null);
        backButton = (ImageView) rootView.findViewById(R.id.icon_back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!com.yy.appbase.login.LoginUtil.isLogined()) {
                    EventManager.getInstance().sendEvent(EventFactory.obtain(LoginEventType.LOGIN_CANCEL,
                            new com.yy.yylite.login.event.LoginCancelEvent()));
                }

                uiCallbacks.onBackClick();
            }
        });
        if (EnvConfig.debuggable) {
            settingButton = (ImageView) rootView.findViewById(R.id.icon_setting);
            settingButton.setVisibility(View.VISIBLE);
            settingButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    uiCallbacks.onSettingClick();
                }
            });
        }
    }


    /**
     * Runs inside the constructor. Only the null-checked isXiaomiLoginEnabled call uses
     * uiCallbacks at this point; the other listeners reach it later, when they fire.
     */
    private void initLoginForm(View rootView) {
        loginContainer = rootView.findViewById(R.id.login_container);
        loginCenterBox = rootView.findViewById(R.id.login_center_box);
        loadingProgress = (ProgressBar) rootView.findViewById(R.id.loading_progress);
        loginStatusText = (TextView) rootView.findViewById(R.id.login_text);
        xiaomiLoginLayout = rootView.findViewById(R.id.xiaomi_login_layout);

        if (uiCallbacks != null && uiCallbacks.isXiaomiLoginEnabled()) {
            xiaomiLoginLayout.setVisibility(View.VISIBLE);
        } else {
            xiaomiLoginLayout.setVisibility(View.GONE);
        }

        loginViews = new LoginViews();
        loginViews.accountContainer = rootView.findViewById(R.id.account_container);
        loginViews.accountIcon = (RecycleImageView) rootView.findViewById(R.id.account_icon);
        loginViews.passwordIcon = (RecycleImageView) rootView.findViewById(R.id.password_icon);
        loginViews.accountEdit = (EditText) rootView.findViewById(R.id.EdtAccount);
        loginViews.passwordEdit = (EditText) rootView.findViewById(R.id.EdtPassword);
        loginViews.registerButton = (TextView) rootView.findViewById(R.id.register_btn);
        loginViews.registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.e("LoginFragment", "registerEntry clicked");
                uiCallbacks.onRegisterClick();
            }
        });
        loginViews.accountEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    loginViews.accountEdit.setCursorVisible(true);
                }
            }
        });
        loginViews.accountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Every account edit, including the one made by setUserName, clears the password,
            // resets the head icon and reports the trimmed account. A host must therefore call
            // setUserName before setPassword, or the password is wiped.
            @Override
            public void afterTextChanged(Editable editable) {
                loginViews.passwordEdit.setText("");
                updateLoginButtonState();
                //加载默认的头像
                ImageLoader.loadImage(R.drawable.default_portrait_140_140, userHeadIcon, ImageConfig.portraitConfig());
                uiCallbacks.onAccountChanged(editable.toString().trim());
            }
        });
        loginViews.passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateLoginButtonState();
            }
        });

        // Swaps the icon pair so the highlighted variant follows focus: password focus highlights
        // the password icon, and losing it highlights the account icon.
        loginViews.passwordEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ImageLoader.loadImage(R.drawable.icon_login_account, loginViews.accountIcon, ImageConfig.defaultConfig());
                    ImageLoader.loadImage(R.drawable.icon_login_password_select, loginViews.passwordIcon, ImageConfig.defaultConfig());
                } else {
                    ImageLoader.loadImage(R.drawable.icon_login_account_select, loginViews.accountIcon, ImageConfig.defaultConfig());
                    ImageLoader.loadImage(R.drawable.icon_login_password, loginViews.passwordIcon, ImageConfig.defaultConfig());
                }
            }
        });
        loginViews.loginButton = (TextView) rootView.findViewById(R.id.btn_login);
        loginViews.statusText = (TextView) rootView.findViewById(R.id.login_status);
        loginViews.feedbackText = (TextView) rootView.findViewById(R.id.tv_feedback);
        loginViews.feedbackText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isActionAllowed()) {
                    uiCallbacks.onFeedbackClick();
                }
            }
        });
        // Clears focus, asks isPasswordSaved for the current account to decide whether the
        // password was typed, persists that flag, then starts login and reports an analytics
        // event.
        loginViews.loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loginViews.accountEdit.clearFocus();
                loginViews.passwordEdit.clearFocus();
                userInputPassword = !uiCallbacks.isPasswordSaved(loginViews.accountEdit.getText().toString());
                SharedPrefUtils.getDefaultPrefs().edit().putString("isUserInputPassword", userInputPassword ? "0" : "1").apply();
                uiCallbacks.onLoginClick();
                HiidoSDK.instance().reportTimesEvent(com.yy.appbase.login.LoginUtil.getUid(), "51405", "0001");

            }
        });
        showListButton = (ImageView) rootView.findViewById(R.id.show_list);
        findPasswordText = (TextView) rootView.findViewById(R.id.tv_findpwd);
        findPasswordText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uiCallbacks.onFindPasswordClick();
            }
        });

        // Each third-party button records its type in thirdType before calling onThirdLoginClick,
        // because the timeout task and onPageResume read it later. The message-login button leaves
        // thirdType unchanged.
        rootView.findViewById(R.id.sina_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoginPager.this.thirdType = ThirdType.SINA;
                Logger.e("LoginFragment", "ThirdLogin sina clicked");
                ImageLoader.loadImage(R.drawable.default_portrait_140_140, userHeadIcon, ImageConfig.portraitConfig());
                uiCallbacks.onThirdLoginClick(ThirdType.SINA);
                HiidoSDK.instance().reportTimesEvent(com.yy.appbase.login.LoginUtil.getUid(), "51405", "0004");
            }
        });
        rootView.findViewById(R.id.qq_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.e("LoginFragment", "ThirdLogin qq clicked");
                LoginPager.this.thirdType = ThirdType.QQ;
                ImageLoader.loadImage(R.drawable.default_portrait_140_140, userHeadIcon, ImageConfig.portraitConfig());
                uiCallbacks.onThirdLoginClick(ThirdType.QQ);
                HiidoSDK.instance().reportTimesEvent(com.yy.appbase.login.LoginUtil.getUid(), "51405", "0006");
            }
        });

        rootView.findViewById(R.id.xiaomi_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.e("LoginFragment", "ThirdLogin xiaomi clicked");
                LoginPager.this.thirdType = ThirdType.MI;
                ImageLoader.loadImage(R.drawable.default_portrait_140_140, userHeadIcon, ImageConfig.portraitConfig());
                uiCallbacks.onThirdLoginClick(ThirdType.MI);
                HiidoSDK.instance().reportTimesEvent(com.yy.appbase.login.LoginUtil.getUid(), "51405", "0007");
            }
        });
        rootView.findViewById(R.id.wechat_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.e("LoginFragment", "ThirdLogin wechat clicked");
                LoginPager.this.thirdType = ThirdType.WECHAT;
                ImageLoader.loadImage(R.drawable.default_portrait_140_140, userHeadIcon, ImageConfig.portraitConfig());
                uiCallbacks.onThirdLoginClick(ThirdType.WECHAT);
                HiidoSDK.instance().reportTimesEvent(com.yy.appbase.login.LoginUtil.getUid(), "51405", "0005");
            }
        });
        rootView.findViewById(R.id.msg_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.e("LoginFragment", "MsgLogin clicked");
                ImageLoader.loadImage(R.drawable.default_portrait_140_140, userHeadIcon, ImageConfig.portraitConfig());
                uiCallbacks.onMsgLoginClick();
                HiidoSDK.instance().reportTimesEvent(com.yy.appbase.login.LoginUtil.getUid(), "51405", "0008");
            }
        });

    }

    /**
     * Posted by showLoadingProgressBar with the delay from getLoginTimeout. It marks the attempt
     * as timed out, shows a long toast and restores the form. Only for SINA, QQ or WECHAT does it
     * also report onThirdLoginTimeout; MI is not in that set.
     */
    private Runnable loginTimeoutTask = new Runnable() {
        @Override
        public void run() {
            Logger.e("LoginPager", "login timeout");
            loginTimedOut = true;
            Toast.makeText(LoginPager.this.getContext(), "登录超时请重新登录", Toast.LENGTH_LONG).show();
            hideLoadingProgressBar();
            uiCallbacks.onLoginTimeout();
            if (uiCallbacks != null && (thirdType == ThirdType.SINA || thirdType == ThirdType.QQ || thirdType == ThirdType.WECHAT)) {
                uiCallbacks.onThirdLoginTimeout();
            }

        }
    };

    /**
     * Enables the login button only when both fields are non-empty. Length is checked on the raw
     * text without trimming, so a lone space counts. Otherwise the button is grey and unclickable.
     */
    private void updateLoginButtonState() {
        if (loginViews != null) {
            if (loginViews.accountEdit.getText().toString().length() > 0
                    && loginViews.passwordEdit.getText().toString().length() > 0) {
                loginViews.loginButton.setTextColor(Color.BLACK);
                loginViews.loginButton.setBackgroundResource(R.drawable.bg_preview_btn_selector);
                loginViews.loginButton.setClickable(true);
            } else {
                loginViews.loginButton.setTextColor(getResources().getColor(R.color.btn_grey_text_color));
                loginViews.loginButton.setBackgroundResource(R.drawable.btn_dis_corner);
                loginViews.loginButton.setClickable(false);
            }
        }
    }

    private void setupContextView(View rootView) {
        initHeader(rootView);
        initLoginForm(rootView);
    }


    @Override
    public void updateAccountList() {
        setupAccountList(rootView);
    }

    /**
     * When accounts are saved, it releases any earlier popup's adapter, builds a new popup and
     * shows the dropdown button. When none are saved, it clears the input unless shouldKeepInput
     * says not to, and hides the button.
     */
    private void setupAccountList(final View rootView) {

        if (uiCallbacks.hasAccountList()) {
            final View anchor = rootView.findViewById(R.id.center_list);
            if (accountListPopup != null) {
                accountListPopup.release();
            }
            accountListPopup = new AccountListPopup(rootView.getContext());
            showListButton.setVisibility(View.VISIBLE);
            showListButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Drops the popup below center_list, shifted left by 3dp in pixels; at density
                    // 3 that is 9 px.
                    int offsetY = (int) DensityUtils.dpToPx(3.0f, anchor.getContext());
                    accountListPopup.showAsDropDown(anchor, -offsetY, 0);
                    showListButton.setImageResource(R.drawable.btn_hide_account_list);
                    //埋点
                    HiidoSDK.instance().reportTimesEvent(com.yy.appbase.login.LoginUtil.getUid(), "51405", "0010");
                }
            });

        } else {
            if (!uiCallbacks.shouldKeepInput()){
                clearInput();
            }

            showListButton.setVisibility(View.GONE);
        }
    }

    /**
     * Setting the account text also fires the account watcher, which empties the password again
     * and reports an empty account to onAccountChanged.
     */
    @Override
    public void clearInput() {
        if (loginViews != null) {
            if (loginViews.accountEdit != null) {
                loginViews.accountEdit.setText("");
                loginViews.accountEdit.requestFocus();
            }
            if (loginViews.passwordEdit != null) {
                loginViews.passwordEdit.setText("");
            }
        }

        //清空头像
        loadUserPortrait(null);
    }

    /**
     * Compares the height captured at the first loading show with the current height. Before any
     * show the saved value is 0, so a container 600 px tall reports true.
     */
    @Override
    public boolean isContentResized() {
        return savedContainerHeight != loginContainer.getHeight();
    }

    /**
     * Shows the spinner, status text and mask and hides the center box. It then animates
     * loginContainer's height from the saved value down to 0 over 300 ms and arms the timeout.
     */
    @Override
    public void showLoadingProgressBar() {
        Logger.debug("LoginPager", "showLoadingProgressbar");
        loadingShowing = true;
        if (loginContainer != null && loginCenterBox != null) {
            try {
                loadingProgress.setVisibility(View.VISIBLE);
                loginStatusText.setVisibility(View.VISIBLE);
                maskView.setVisibility(View.VISIBLE);
                loginCenterBox.setVisibility(View.INVISIBLE);
                // Captured only once, so a later call made while the form is collapsed does not
                // record 0 as the full height.
                if (savedContainerHeight == 0) {
                    savedContainerHeight = loginContainer.getHeight();
                }

                ValueAnimator an = ValueAnimator.ofInt(savedContainerHeight, 0);
                an.setDuration(300).start();
                an.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        Integer value = (Integer) animation.getAnimatedValue();
                        loginContainer.getLayoutParams().height = value.intValue();
                        loginContainer.requestLayout();
                    }
                });
                // Cleared before posting, so only a timeout from this attempt marks the page as
                // timed out.
                loginTimedOut = false;
                TaskExecutor.postDelayed(loginTimeoutTask, uiCallbacks.getLoginTimeout());
            } catch (Throwable e) {
                Logger.i(this, "showLoadingProgressbar error:" + e);
            }
        }
    }

    private boolean loginTimedOut = false;

    /**
     * Logined cancels the pending timeout before the text is set. Other states only change the
     * status text, and states without a case leave it unchanged.
     */
    @Override
    public void setLoginStatusText(LoginStateType newState) {
        if (newState == LoginStateType.Logined) {
            TaskExecutor.removeTask(loginTimeoutTask);
        }
        switch (newState) {
            case Connecting:
                loginViews.statusText.setText(getContext().getText(R.string.str_connect_retry_gentle));
                break;
            case Disconnect:
                loginViews.statusText.setText(getContext().getText(R.string.str_conn_unready));
                break;
            case Failed:
                loginViews.statusText.setText(getContext().getText(R.string.str_auto_login_fail_msg));
                break;
            case Logined:
                loginViews.statusText.setText(getContext().getText(R.string.str_login_yet));
                break;
            case Logining:
                loginViews.statusText.setText(getContext().getText(R.string.str_login_gentle));
                break;
            case NotLogin:
                loginViews.statusText.setText(getContext().getText(R.string.str_not_login_yet));
                break;
            default:
                break;
        }
    }

    @Override
    public String getUserName() {
        return loginViews.accountEdit.getText().toString();
    }

    @Override
    public void setUserName(String name) {
        loginViews.accountEdit.setText(name);

        // A prefilled account shows no cursor; the focus listener turns it back on when the field
        // gains focus.
        if (!StringUtils.isEmpty(name)) {
            loginViews.accountEdit.setCursorVisible(false);
        }
    }

    @Override
    public String getPassword() {
        return loginViews.passwordEdit.getText().toString();
    }

    @Override
    public void setPassword(String passwd) {
        // 长度超过20时显示占位密码
        if (passwd != null && passwd.length() > 20) {
            // getPassword then returns this placeholder rather than the saved value; for example,
            // a 32-character value shows the placeholder.
            loginViews.passwordEdit.setText("00011178");
        } else {
            loginViews.passwordEdit.setText(passwd);
        }
    }

    @Override
    public void setUserPortrait(String url) {
        loadUserPortrait(url);
    }

    /**
     * Returns at once unless a show is active, so the timeout task calling it after a manual hide
     * does nothing. Otherwise it cancels the timeout and animates the container from 0 back to
     * savedContainerHeight over 300 ms.
     */
    @Override
    public void hideLoadingProgressBar() {
        Logger.debug("LoginPager", "hideLoadingProgressBar");
        if (!loadingShowing) {
            return;
        }

        TaskExecutor.removeTask(loginTimeoutTask);

        loadingShowing = false;
        if (loginContainer != null && loginCenterBox != null) {
            try {
                loadingProgress.setVisibility(GONE);
                loginStatusText.setVisibility(GONE);
                maskView.setVisibility(GONE);
                loginContainer.setVisibility(VISIBLE);
                loginCenterBox.setVisibility(VISIBLE);
                ValueAnimator an = ValueAnimator.ofInt(0, savedContainerHeight);
                an.setDuration(300).start();
                an.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        Integer value = (Integer) animation.getAnimatedValue();
                        loginContainer.getLayoutParams().height = value.intValue();
                        loginContainer.requestLayout();
                    }
                });

            } catch (Throwable e) {
                Logger.i(this, "hideLoadingProgressBar error:" + e);
            }
        }
    }

    @Override
    public void showToastRes(@StringRes int messageRes) {
        showToastText(getContext().getString(messageRes));
    }

    @Override
    public void showToast(String msg) {
        showToastText(msg);
    }

    private void showToastText(String text) {
        Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
    }

    private void resetThirdLogin() {
        uiCallbacks.resetThirdLogin();
    }

    @Override
    public void hideSoftKeyboard() {
        // The cast requires the page to be created with an Activity context.
        KeyboardUtils.hideActivityKeyboard((Activity) getContext());
    }

    /**
     * Dropdown of saved accounts backed by AccountAdapter. A non-null uiCallbacks must also
     * implement AccountListCallbacks, or the cast in the constructor throws ClassCastException.
     */
    private class AccountListPopup extends BasePopup implements PopupListener {

        private ListView accountListView;

        private final AccountAdapter accountAdapter;

        AccountListPopup(Context context) {
            super(context);
            setContentLayout(R.layout.account_list);
            accountAdapter = new AccountAdapter(this, (AccountListCallbacks) uiCallbacks);
        }

        @SuppressWarnings("unused")
        @Override
        public Context getPopupContext() {
            return super.getPopupContext();
        }

        @SuppressWarnings("ConstantConditions")
        @Override
        protected void initPopup() {
            // Sets the popup width to account_container's current width, which is only non-zero
            // after layout. Dismissing the popup restores the show-list icon.
            super.initPopup();
            View contentView = LoginPager.this.getLoginView().findViewById(R.id.account_container);
            int width = contentView.getWidth();
            popupWindow.setWidth(width);
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

            popupWindow.setBackgroundDrawable(getPopupContext().getResources().getDrawable(R.drawable.null_bg));

            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                /**
                 * Called when this popup window is dismissed.
                 */
                @Override
                public void onDismiss() {
                    showListButton.setImageResource(R.drawable.btn_show_account_list);
                }
            });
            accountListView = (ListView) getContentView().findViewById(R.id.account_list);
            accountListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Picking a saved account marks the password as not typed and persists 1
                    // before selectAccount is called with the chosen position.
                    userInputPassword = false;
                    SharedPrefUtils.getDefaultPrefs().edit().putString("isUserInputPassword", userInputPassword ? "0" : "1").apply();
                    accountAdapter.selectAccount(position);
                    closeAndRelease();
                    //埋点
                    HiidoSDK.instance().reportTimesEvent(com.yy.appbase.login.LoginUtil.getUid(), "51405", "0011");
                }
            });
            accountListView.setAdapter(accountAdapter.getListAdapter());
        }

        @Override
        public void onRemoveAccount(LoginAccount account) {
            String title = getPopupContext().getString(R.string.str_remove_account);
            String message = MessageFormat.format(getPopupContext().getString(R.string.str_want_to_remove_account), account.name);
            LoginPager.AccountRemovalCallback callback = new LoginPager.AccountRemovalCallback(account);
            if (uiCallbacks != null) {
                uiCallbacks.showRemoveAccountDialog(title, message, callback);
            }
        }

        @Override
        public void closeAndRelease() {
            super.closeAndRelease();
            accountAdapter.release();
        }

        /**
         * Frees only the adapter, not the window. Used when the popup is replaced or the page is
         * destroyed.
         */
        public void release() {
            accountAdapter.release();
        }
    }

    /**
     * Handed to the removal dialog. Confirming removes the account, notifies the host, closes the
     * popup and rebuilds the dropdown, which hides the button once no accounts remain. Cancel does
     * nothing.
     */
    public class AccountRemovalCallback {
        private LoginAccount account;

        AccountRemovalCallback(LoginAccount account) {
            this.account = account;

        }

        public void confirmRemoval() {
            uiCallbacks.removeAccount(account);
            uiCallbacks.onAccountRemoved();
            accountListPopup.closeAndRelease();
            //看看是否还需要显示下拉
            setupAccountList(rootView);
        }

        public void cancel() {

        }
    }

}
