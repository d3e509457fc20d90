/*
 * Builds the account-security screen by inflating one layout into this frame, wiring each row to a
 * navigator action, and showing or hiding rows according to login state and a stored preference.
 * Construction runs initView, which looks up the views and sets their listeners in a fixed
 * sequence, then sets the phone row's visibility. Every onShow re-checks login and, when logged
 * in, asks the navigator to refresh account info and request safe-center info. The public setters
 * (setRenpingzhiScore, onRealNameVerifyStatus, setPhoneBindStatus) update row text and color from
 * the values passed in. onHide clears session cookies.
 */
package com.yy.yylite.login.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.URLUtil;
import android.widget.TextView;
import android.widget.Toast;

import com.yy.appbase.envsetting.urls.EnvConstants;
import com.yy.appbase.envsetting.urls.WebUrls;
import com.yy.appbase.login.LoginUtil;
import com.yy.appbase.ui.widget.bar.SimpleTitleBar;
import com.yy.base.logger.Logger;
import com.yy.base.memoryrecycle.views.YYFrameLayout;
import com.yy.base.utils.PrefUtils;
import com.yy.yylite.login.R;

import java.text.DecimalFormat;

public class SafeCenterPager extends YYFrameLayout {

    /**
     * Receives every user action from the rows; it is assigned only by the constructor that takes
     * it.
     */
    private SafeCenterNavigator navigator;
    private View rootView;
    private SimpleTitleBar titleBar;

    private ViewGroup violationQueryGroup;
    private TextView renpingzhiScoreText;
    private TextView realNameStatusText;

    private ViewGroup renpingzhiQueryGroup;
    private ViewGroup findPwdGroup;
    private TextView findPwdTitle;
    private TextView findPwdDesc;
    private ViewGroup accountLiftbanGroup;
    private ViewGroup overseasLoginGroup;
    private ViewGroup phoneNumGroup;

    private TextView phoneNumText;
    private ViewGroup loginDevicesGroup;

    /**
     * The navigator is stored before initView runs because initRenpingzhi may call
     * navigator.requestRenpingzhiScore during construction.
     */
    public SafeCenterPager(Context context, SafeCenterNavigator navigator) {
        super(context);
        this.navigator = navigator;
        initView(context, null);
    }

    public SafeCenterPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, null);
    }

    public SafeCenterPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context, null);
    }

    private void initView(Context context, Bundle savedInstanceState) {
        // With this pager as root, inflate attaches the layout to it and returns the root, so
        // rootView is this pager itself.
        rootView = LayoutInflater.from(context).inflate(R.layout.activity_safecenter, this);
        realNameStatusText = (TextView) findViewById(R.id.mAuthText);

        // Order matters: initPhoneNum must run before updatePhoneItemVisibility, which reads
        // phoneNumGroup and would otherwise hit a null field.
        initTitleBar();
        initViolationQuery();
        initFindPwd();
        initAccountLiftban();
        initOverseasLogin();
        initPhoneNum();
        initLoginDevices();
        initRenpingzhi();

        updatePhoneItemVisibility();
    }

    @Override
    public void onHide() {
        super.onHide();

        // CookieSyncManager.createInstance must precede getInstance; removeSessionCookie then
        // drops cookies without an expiry from the WebView cookie store each time this page is
        // hidden.
        CookieSyncManager.createInstance(getContext());
        CookieSyncManager.getInstance().startSync();
        CookieManager.getInstance().removeSessionCookie();
    }

    //人品值
    private void initRenpingzhi() {
        renpingzhiQueryGroup = (ViewGroup) findViewById(R.id.ll_renpingzhi_query);
        renpingzhiScoreText = (TextView) findViewById(R.id.tv_renpingzhi_fenshu);
        renpingzhiQueryGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the connection dropped but a login session exists, the web page is opened
                // directly; otherwise the navigator handles the query.
                if (LoginUtil.isDisconnectButHaveLogined())
                    navigator.openUrl(WebUrls.RENPINGZHI_URL);
                else
                    navigator.onRenpingzhiQuery();
            }
        });

        // The row appears only when the stored flag is exactly "1" and the user is logged in; a
        // never-written key reads as "0" and hides it, and the score is requested only when shown.
        String flag = PrefUtils.getInstance().getString("me_geidview_renpingzhi_item", "0");
        if (flag != null && flag.equals("1") && LoginUtil.isLogined()) {
            navigator.requestRenpingzhiScore();
            findViewById(R.id.ll_renpingzhi).setVisibility(VISIBLE);
            findViewById(R.id.renpingzhi_down_devide).setVisibility(VISIBLE);
        } else {
            findViewById(R.id.ll_renpingzhi).setVisibility(GONE);
            findViewById(R.id.renpingzhi_down_devide).setVisibility(GONE);
        }

    }

    /**
     * The phone row and its divider below are always toggled together so no stray divider remains.
     */
    private void updatePhoneItemVisibility() {
        if (LoginUtil.isLogined()) {
            phoneNumGroup.setVisibility(View.VISIBLE);
            findViewById(R.id.phone_down_devide).setVisibility(View.VISIBLE);
        } else {
            phoneNumGroup.setVisibility(View.GONE);
            findViewById(R.id.phone_down_devide).setVisibility(View.GONE);
        }
    }

    /**
     * Same visibility rule as updatePhoneItemVisibility, plus refresh requests that are issued
     * only when logged in.
     */
    private void refreshLoginState() {
        if (LoginUtil.isLogined()) {
            phoneNumGroup.setVisibility(View.VISIBLE);
            findViewById(R.id.phone_down_devide).setVisibility(View.VISIBLE);
            navigator.refreshAccountInfo();
            navigator.requestInfo(EnvConstants.SAFE_CENTER_INFO);
        } else {
            phoneNumGroup.setVisibility(View.GONE);
            findViewById(R.id.phone_down_devide).setVisibility(View.GONE);
        }
    }

    @Override
    public void onShow() {
        super.onShow();
        // Runs on every show, so a login or logout that happened while the page was hidden is
        // picked up.
        refreshLoginState();
    }

    private void initTitleBar() {
        titleBar = (SimpleTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitlte(getContext().getString(R.string.str_safe_center));
        titleBar.setLeftBtn(R.drawable.icon_nav_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigator.goBack();
            }
        });
    }

    public void initViolationQuery() {
        violationQueryGroup = (ViewGroup) findViewById(R.id.ll_violation_query);
        violationQueryGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openViolationQuery();
            }
        });
    }

    public void initFindPwd() {
        findPwdGroup = (ViewGroup) findViewById(R.id.ll_find_pwd);
        findPwdTitle = (TextView) findViewById(R.id.tv_fp_title);
        findPwdDesc = (TextView) findViewById(R.id.tv_fp_desc);
        // Title and description are chosen once here, from the login state at construction time;
        // onShow does not change them.
        if (LoginUtil.isLogined()) {
            findPwdTitle.setText("重置密码");
            findPwdDesc.setText("设置密码，修改密码，在这里操作！");
        } else {
            findPwdTitle.setText("忘记密码");
            findPwdDesc.setText("忘记Acme密码，从这里找回！");
        }
        findPwdGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.e("SafeCenterActivity", "mFindPwdGroup clicked");
                // The find-password page opens only when checkCanOperate() returns true.
                if (checkCanOperate()) {
                    navigator.openFindPassword();
                }
            }
        });
    }

    public void initAccountLiftban() {
        accountLiftbanGroup = (ViewGroup) findViewById(R.id.ll_account_liftban);
        accountLiftbanGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    public void initOverseasLogin() {
        overseasLoginGroup = (ViewGroup) findViewById(R.id.ll_overseas_login);
        overseasLoginGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigator.openUrl("https://order.example/mobile/html/auth/register.html");
            }
        });
    }

    private void initPhoneNum() {
        phoneNumGroup = (ViewGroup) findViewById(R.id.ll_phone_num);
        phoneNumText = (TextView) findViewById(R.id.tv_phone_num);
        phoneNumGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.e("SafeCenterActivity", "BindPhoneNumBtn clicked.");
                navigator.openPhoneBind();
            }
        });
    }

    private void initLoginDevices() {
        loginDevicesGroup = (ViewGroup) findViewById(R.id.ll_login_devices);
        loginDevicesGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    private void openViolationQuery() {
        String url = WebUrls.VIOLATION_QUERY_URL;

        if (url != null && url.length() > 0 && !url.startsWith("http://") && !url.startsWith("https://"))
            url = "http://" + url;

        if (URLUtil.isValidUrl(url)) {
            navigator.openViolationQueryPage(url);
        } else {
            Toast.makeText(getContext(), "invalid url!", Toast.LENGTH_SHORT).show();
        }
    }

    public void setRenpingzhiScore(int score) {
        // The score arrives in hundredths: 1234 becomes 12.34 and displays as "12.3分"; the "#0.0"
        // pattern keeps the leading zero, so 50 shows "0.5分".
        DecimalFormat df = new DecimalFormat("#0.0");
        renpingzhiScoreText.setText(df.format((float) (score / 100.0)) + "分");
    }

    public void onRealNameVerifyStatus(int result, long uid, int status) {
        Logger.e(this, "onRequestRealNameVerifyStatus:result:" + result + "uid:" + uid + "status:" + status);
        // Nothing changes unless result is 0; status 0 shows the verified text, 3 the under-review
        // text, and any other value the unverified text.
        if (realNameStatusText != null && result == 0) {
            if (status == 0) {
                realNameStatusText.setText(getResources().getString(R.string.str_safe_personal_state_auth));
                realNameStatusText.setTextColor(Color.parseColor("#5bd505"));
            } else if (status == 3) {
                realNameStatusText.setText(getResources().getString(R.string.str_safe_personal_state_check));
                realNameStatusText.setTextColor(Color.parseColor("#999999"));
            } else {
                realNameStatusText.setText(getResources().getString(R.string.str_safe_personal_state_unauth));
                realNameStatusText.setTextColor(Color.parseColor("#999999"));
            }
        }
    }

    /**
     * Status 0 shows the bound text, any other value the unbound text; the login-devices row is
     * hidden in both branches.
     */
    public void setPhoneBindStatus(int status) {
        if (phoneNumText != null) {
            if (status == 0) {
                loginDevicesGroup.setVisibility(GONE);
                phoneNumText.setText(getResources().getString(R.string.str_safe_phone_bind));
                phoneNumText.setTextColor(Color.parseColor("#5bd505"));
            } else {
                loginDevicesGroup.setVisibility(GONE);
                phoneNumText.setText(getResources().getString(R.string.str_safe_phone_unbind));
                phoneNumText.setTextColor(Color.parseColor("#999999"));
            }
        }

    }
}
