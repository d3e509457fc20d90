/*
 * Builds the settings screen by inflating a layout into this view and wiring its rows: the back
 * button, a list of items added in code, a security-center entry, an app-market entry, a logout
 * button and switches for push notices, live voice and hardware decoding. Most user actions go to
 * the SettingCallback given at construction, and confirmation dialogs go through the UiManager's
 * dialog manager. With the XML-style constructors both are null, so actions that check for them do
 * nothing. The hardware-decoder switch writes straight to a shared decoder config singleton, while
 * the other two switches read and write their state through the callback. setPushNoticeChecked
 * lets the controller push the push-notice state back into its switch.
 */
package com.yy.yylite.module.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil;
import com.yy.appbase.ui.widget.SwitchButton;
import com.yy.appbase.ui.widget.bar.SimpleTitleBar;
import com.yy.base.env.EnvConfig;
import com.yy.base.logger.Logger;
import com.yy.base.memoryrecycle.views.YYFrameLayout;
import com.yy.base.utils.VersionUtils;
import com.yy.framework.core.ui.UiManager;
import com.yy.framework.core.ui.dialog.DialogCallback;
import com.yy.framework.core.ui.dialog.DialogParams;
import com.yy.yylite.R;
import com.garvato.core.media.HardwareDecoderConfig;

public class SettingPager extends YYFrameLayout implements SettingView
{
    private SwitchButton pushNoticeSwitch;
    private SettingCallback callback;
    private SimpleTitleBar titleBar;
    private ViewGroup itemContainer;
    private ViewGroup safeCenterContainer;//账号安全
    private UiManager uiManager;
    private SwitchButton hardwareDecoderSwitch;
    private SwitchButton liveVoiceSwitch;
    private View rootView;

    /**
     * The callback and uiManager are assigned before initView, because the switch setup reads the
     * initial states from the callback.
     */
    public SettingPager(Context context, SettingCallback callback, UiManager uiManager) {
        super(context);
        this.uiManager = uiManager;
        this.callback = callback;
        initView(context, null);
    }

    /**
     * Here callback and uiManager stay null, so the push and live-voice switches start checked and
     * actions that need the callback are ignored.
     */
    public SettingPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, null);
    }

    public SettingPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, null);
    }

    /**
     * The layout must be inflated into this view first, because every later step finds its views
     * with findViewById on this view.
     */
    private void initView(Context context, Bundle savedInstanceState){
        rootView = LayoutInflater.from(context).inflate(R.layout.activity_setting, this);
        initTitleBar();
        initItems();
        initSafeCenter();
        initMarketEntry();
        initLogout();
        initPushNoticeSetting();
        initLiveVoiceSetting();
        initHardwareDecoderSetting();
    }
    private void initTitleBar(){
        titleBar = (SimpleTitleBar) this.findViewById(R.id.title_bar);
        titleBar.setTitlte(getContext().getString(R.string.str_setting));
        titleBar.setLeftButton(R.drawable.icon_nav_back, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(callback != null) callback.onBack();
            }
        });
    }

    /**
     * The initial state comes from the decoder config singleton, and a change is written back
     * there before the callback is told, so the config changes even when there is no callback.
     */
    private void initHardwareDecoderSetting(){
        View mH264Setting = findViewById(R.id.live_h264_decoder_setting);
        TextView textView = (TextView) mH264Setting.findViewById(R.id.setting_item_title);
        textView.setText(R.string.setting_h264_hardware_decoder);
        hardwareDecoderSwitch = (SwitchButton) mH264Setting.findViewById(R.id.setting_switch);
        // This runs before the listener is attached, so setting the initial state cannot reach the
        // listener below.
        hardwareDecoderSwitch.setChecked(HardwareDecoderConfig.INSTANCE.isEnabled());
        hardwareDecoderSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton buttonView, boolean isChecked, boolean fromUser) {
                HardwareDecoderConfig.INSTANCE.setEnabled(isChecked);
                if(callback != null) callback.onHardwareDecoderChanged();
            }
        });
    }

    private void initPushNoticeSetting(){
        View mPushSetting = findViewById(R.id.push_notice_setting);
        TextView textView = (TextView) mPushSetting.findViewById(R.id.setting_item_title);
        textView.setText(R.string.setting_push_notice);
        pushNoticeSwitch = (SwitchButton) mPushSetting.findViewById(R.id.setting_switch);
        // With a callback the stored preference decides the state; without one the switch is
        // forced on if the layout left it off.
        if(callback != null) {
            pushNoticeSwitch.setChecked(callback.isPushNoticeEnabled());
        }else if(!pushNoticeSwitch.isChecked()){
            pushNoticeSwitch.setChecked(true);
        }
        pushNoticeSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton buttonView, boolean isChecked, boolean fromUser) {
                if(callback != null) callback.setPushNoticeEnabled(isChecked);
            }
        });
    }


    private void initLiveVoiceSetting(){
        View mLiveVoiceSetting = findViewById(R.id.live_voice_setting);
        TextView textView = (TextView) mLiveVoiceSetting.findViewById(R.id.setting_item_title);
        textView.setText(R.string.setting_live_voice);
        liveVoiceSwitch = (SwitchButton) mLiveVoiceSetting.findViewById(R.id.setting_switch);
        // Same rule as the push switch: the callback's stored value wins, otherwise the switch
        // defaults to on.
        if(callback != null) {
            liveVoiceSwitch.setChecked(callback.isLiveVoiceEnabled());
        }else if (!liveVoiceSwitch.isChecked()) {
            liveVoiceSwitch.setChecked(true);
        }
        liveVoiceSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton buttonView, boolean isChecked, boolean fromUser) {
                if(callback != null) callback.setLiveVoiceEnabled(isChecked);
            }
        });


    }


    private void initMarketEntry(){
        View container = findViewById(R.id.ll_to_market);
        View toMarket = container.findViewById(R.id.to_market);
        toMarket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The toast is shown before the launch is tried, so it appears even when the
                    // launch then fails.
                    Toast.makeText(getContext(), "正在打开手机内的应用市场", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://details?id=" + getContext().getPackageName()));
                    ActivityCompat.startActivity((Activity) getContext(), intent, null);
                } catch (Exception e) {
                    Toast.makeText(getContext(), "未检测到有安装应用市场", Toast.LENGTH_SHORT).show();
                    Logger.i("toAppMarket", "no market installed");
                }
            }
        });
    }

    private void initSafeCenter(){
        safeCenterContainer = (ViewGroup) findViewById(R.id.ll_safe_center);
        View safeCenter = safeCenterContainer.findViewById(R.id.safe_center);
        safeCenter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(callback != null) callback.openSafeCenter();
            }
        });

    }
    /**
     * Rows are appended in call order: the test-setting row only when EnvConfig.isTestEnv is true,
     * then clear cache, about and contact us, which is the only row that hides its divider.
     */
    private void initItems(){
        itemContainer = (ViewGroup) findViewById(R.id.ll_item_container);
        if(EnvConfig.isTestEnv) {
            View view = addSettingItem(itemContainer);
            bindItem(view, "", true, true, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(callback != null) callback.openTestSetting();
                }
            });
        }
        bindItem(addSettingItem(itemContainer), getContext().getString(R.string.str_clean_cache), true, true, new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a uiManager there is no way to ask for confirmation, so the click is
                // ignored.
                if(uiManager == null) return;
                uiManager.getDialogLinkManager().showDialog(new DialogParams(getContext().getString(R.string.str_clean_cache_confirm), true, new DialogCallback() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onOk() {
                        callback.cleanCache();
                    }
                }));

            }
        });
        // The about row uses its iv_arrow TextView as a label showing the version prefix string
        // followed by the local version name.
        View aboutView = addSettingItem(itemContainer);
        TextView tv = (TextView) aboutView.findViewById(R.id.iv_arrow);
        VersionUtils.VersionInfo versionInfo = VersionUtils.getLocalVersion(getContext());
        tv.setText(getContext().getString(R.string.str_about_version_str_prefix) + versionInfo.getVersionName(getContext()));
        // The trailing true keeps the arrow drawable beside the version text; false would remove
        // the icon and leave only the text.
        bindItem(aboutView, getContext().getString(R.string.str_about), true, true, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(callback != null) callback.openAbout();
            }
        }, true);
        bindItem(addSettingItem(itemContainer), getContext().getString(R.string.str_contact_us), true, false, new OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "https://act.company.example/act/alpha/contact.html";
                if(callback != null) callback.openWebPage(url);
            }
        });

    }

    /**
     * The row is inflated with no parent and then added, so it gets the container's default layout
     * params when addView is called.
     */
    private View addSettingItem(ViewGroup container){
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_setting_item, null);
        container.addView(view);
        return view;
    }

    /**
     * Short form that always keeps the arrow drawable.
     */
    private void bindItem(View view, String desc, boolean showArrow, boolean showDivider,  OnClickListener listener){
        bindItem(view, desc, showArrow, showDivider, listener, true);
    }

    /**
     * showArrow sets whether the iv_arrow view is visible; showArrowDrawable only removes its
     * compound drawables, so its text can stay visible without the icon. A null desc keeps the
     * layout's title, and a null listener sets no click handler.
     */
    private void bindItem(View view, String desc, boolean showArrow, boolean showDivider,  OnClickListener listener, boolean showArrowDrawable){
        if(listener!=null)view.setOnClickListener(listener);
        if(desc != null)((TextView)view.findViewById(R.id.tv_title)).setText(desc);
        if(showArrow) view.findViewById(R.id.iv_arrow).setVisibility(VISIBLE);
        else view.findViewById(R.id.iv_arrow).setVisibility(View.GONE);
        if(!showArrowDrawable) ((TextView)view.findViewById(R.id.iv_arrow)).setCompoundDrawables(null, null, null, null);
        if(showDivider) view.findViewById(R.id.divider).setVisibility(VISIBLE);
        else view.findViewById(R.id.divider).setVisibility(GONE);
    }

    /**
     * Whether the button is visible is decided once, from the login state at build time; this
     * class does not change it later.
     */
    private void initLogout(){
        TextView logoutBtn = (TextView) findViewById(R.id.tv_logout);
        if (LoginUtil.INSTANCE.isLogined()) {
            logoutBtn.setText("");
            logoutBtn.setVisibility(View.VISIBLE);
        } else {
            logoutBtn.setVisibility(View.GONE);
        }
        logoutBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // In the "disconnected but still logged in" state, with a dialog manager
                // available, the user confirms here and the pager then logs out and closes itself.
                // In every other case the choice goes to callback.onLogoutClick.
                if (LoginUtil.INSTANCE.isDisconnectButHaveLogined() && uiManager != null) {
                    uiManager.getDialogLinkManager().showDialog(new DialogParams(
                            getContext().getString(R.string.str_logout_confirm), true, new DialogCallback() {
                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onOk() {
                            callback.logout();
                            callback.onBack();
                        }
                    }));
                } else if(callback != null) {
                    callback.onLogoutClick();
                }
            }
        });
    }

    /**
     * The switch is only changed when the new value differs from its current state.
     */
    @Override
    public void setPushNoticeChecked(boolean checked) {
        if(pushNoticeSwitch!=null && checked != pushNoticeSwitch.isChecked()){
            pushNoticeSwitch.setChecked(checked);
        }
    }

}
