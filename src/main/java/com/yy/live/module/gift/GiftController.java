/*
 * Coordinates the live-room gift panels. It builds the AR, flower, package, combo, send, paid-gift
 * and pay-confirm sub-controllers, listens for login, pay and gift-effect events and routed
 * messages, and forwards the results to whichever of the portrait and landscape GiftPanel
 * instances currently exist. Panels are created lazily in getGiftPanel and dropped on the
 * Notifi_idSecond notification, so every push to a panel checks for null first. Y coin and change
 * balances arrive asynchronously through PAY notifications and are cached in fields, which
 * checkPayType later reads when a gift is sent. Channel join and exit callbacks reset the
 * template, the tip flag and the stream light controller, which is only created when the gift
 * effect switch reads on.
 */
package com.yy.live.module.gift;

import android.annotation.SuppressLint;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.yy.base.logger.MLog;
import com.yy.base.utils.SharedPreferencesUtils;
import com.yy.base.utils.StringUtils;
import com.yy.base.utils.TimeUtils;
import com.yy.base.utils.ToastUtils;
import com.yy.framework.core.BaseEnv;
import com.yy.framework.core.Notification2;
import com.yy.framework.core.NotificationCenter;
import com.yy.framework.core.EventIds2;
import com.yy.framework.core.ui.dialog.panel.AbstractPanel;
import com.yy.lite.bizapiwrapper.appbase.data.live.JoinChannelData;
import com.yy.lite.bizapiwrapper.appbase.live.channel.ChannelInfo;
import com.yy.lite.bizapiwrapper.appbase.login.LoginStatusObserver;
import com.yy.lite.bizapiwrapper.appbase.login.LoginStatusSubscriber;
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil;
import com.yy.lite.bizapiwrapper.live.msg.LiveNotificationDef;
import com.yy.live.PluginServiceManager;
import com.yy.live.core.BaseLiveWindowController;
import com.yy.live.module.bottomBar.utils.TipManager;
import com.yy.live.module.channel.flexible.LiveFlexibleService;
import com.yy.live.module.channel.revenue.act.ConfigManager;
import com.yy.live.module.gift.ar.ArGiftCallback;
import com.yy.live.module.gift.ar.ArGiftController;
import com.yy.live.module.gift.ar.ArGiftLockStatus;
import com.yy.live.module.gift.combo.GiftComboController;
import com.yy.live.module.gift.confirm.GiftPayConfirmController;
import com.yy.live.module.gift.event.GoldCoinToMoneyEventArgs;
import com.yy.live.module.gift.event.MoneyToYCoinEventArgs;
import com.yy.live.module.gift.event.QueryMoneyEventArgs;
import com.yy.live.module.gift.flower.FlowerCallback;
import com.yy.live.module.gift.flower.FlowerController;
import com.yy.live.module.gift.info.GiftInfoModel;
import com.yy.live.module.gift.info.GiftType;
import com.yy.live.module.gift.info.IGiftInfo;
import com.yy.live.module.gift.info.OnGiftInfoChangedListener;
import com.yy.live.module.gift.info.bean.BaseGiftInfo;
import com.yy.live.module.gift.info.bean.GiftUIModel;
import com.yy.live.module.gift.info.bean.PackageGiftInfo;
import com.yy.live.module.gift.info.bean.PaidLuckyGiftInfo;
import com.yy.live.module.gift.packagegift.PackageGiftController;
import com.yy.live.module.gift.paidgift.PaidGiftController;
import com.yy.live.module.gift.sendgift.ISendPackageGiftCallback;
import com.yy.live.module.gift.sendgift.SendGiftCallback;
import com.yy.live.module.gift.sendgift.SendGiftController;
import com.yy.live.module.gift.streamlight.GiftStreamLightController;
import com.yy.live.module.gift.streamlight.IGiftStreamLightCallback;
import com.yy.live.module.gift.streamlight.StreamLightContainer;
import com.yy.live.module.gift.ui.GiftPanel;
import com.yy.live.module.gift.ui.dialog.CoinToMoneyDialog;
import com.yy.live.module.gift.ui.dialog.MoneyPayTipDialog;
import com.yy.live.module.gift.utils.GiftUtils;
import com.yy.live.module.gift.utils.MoneyUtils;
import com.yy.live.module.model.ChannelModel;
import com.yy.live.module.model.MicModel;
import com.yy.live.msg.LiveMsgDef;
import com.yy.yylite.pay.event.OnQueryMoneyBalanceEventArgs;
import com.yy.yylite.pay.info.MoneyBalance;
import com.yy.yylite.pay.msg.PayNotificationDef;
import com.yy.yylite.plugin.apis.UnifyConfigApi;
import com.garvato.core.channel.ChannelState;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

/**
 * Implements the panel-facing GiftUiCallback plus the AR gift, flower, send and stream light
 * callbacks, so the sub-controllers and the panels all call back into this single object.
 */
public class GiftController extends BaseLiveWindowController implements LoginStatusObserver,GiftUiCallback,ArGiftCallback,FlowerCallback,SendGiftCallback,IGiftStreamLightCallback {

    private static final String TAG="GiftController";

    /**
     * Sub-controllers are built once in the constructor and never reassigned in this class; the AR
     * and flower ones receive this object as their callback.
     */
    private ArGiftController mArGiftController;
    private FlowerController mFlowerController;
    private PackageGiftController mPackageGiftController;
    private GiftComboController mGiftComboController;
    private SendGiftController mSendGiftController;
    private PaidGiftController mPaidGiftController;
    private GiftPayConfirmController mGiftPayConfirmController;

    /**
     * Created only in createGiftStreamLightController and deInit'd before every replacement or
     * drop, so at most one instance is attached to the gift layout at a time.
     */
    private GiftStreamLightController mGiftStreamLightController;
    /**
     * Supplies the gift layout and current template; while it is null, combo buttons and stream
     * light are skipped and getCurTemplate returns -1.
     */
    private IGiftControllerCallback mGiftCallback;

    /**
     * Template id of the last successfully joined channel, compared in onJoinChannalStarted to
     * decide whether the panels' gift lists must be rebuilt.
     */
    private String mLastTemplateId;

    /**
     * May replace a callback given to the constructor; setting null later turns off the combo
     * button and the stream light.
     */
    public void setGiftCallback(IGiftControllerCallback callback) {
        mGiftCallback = callback;
    }

    /**
     * Both panels are created lazily in getGiftPanel and cleared on Notifi_idSecond, so every
     * method that forwards to them checks each one for null.
     */
    private GiftPanel mGiftPortraitPanel;
    private GiftPanel mGiftLandscapePanel;

    /**
     * Prefix of a per-user preference key with the uid appended; when that flag is true,
     * sendMoneyBannerRequest skips the money tip.
     */
    public static final String CHARGE_CLICK = "CHARGE_CLICK";


    /**
     * Prefix of two per-user keys, GIFT_TIP + "COUNT" + uid and GIFT_TIP + "TIME" + uid, which
     * hold the daily tip count and the last request time.
     */
    public static String GIFT_TIP = "GIFT_TIP";

    /**
     * Written and read by the panels through setSelectGift and getSelectGift; null means nothing
     * is selected.
     */
    private IGiftInfo mCurSelectedGiftInfo = null;

    /**
     * Makes sendMoneyBannerRequest run its check at most once per channel join;
     * onJoinChannalSuccessed resets it.
     */
    private boolean isTipShowed = false;

    /**
     * Raw Y coin balance from the last successful query; the display shows it divided by 100,
     * while checkPayType compares it directly against price times count.
     */
    private long mBalance;

    /**
     * One-shot flag set by a panel; the next SHOW_GIFT_COMBO_BUTTON message consumes it, and if it
     * was true no combo button is shown.
     */
    private boolean mIsMoneyPayGift = false;

    /**
     * Last successful change query; while it is null, checkPayType falls back to YCOIN whenever
     * the Y coin balance is short.
     */
    private QueryMoneyEventArgs mQueryMoneyEventArgs;


    /**
     * Starts with no callback, so setGiftCallback must be called before combo buttons or stream
     * light can appear.
     */
    public GiftController(BaseEnv env){
        this(env,null);

    }

    public GiftController(BaseEnv env,IGiftControllerCallback callback){
        super(env);

        // A null callback leaves the field unset instead of overwriting it.
        if(callback != null ){
            this.mGiftCallback = callback;
        }

        mArGiftController = new ArGiftController(env,this);
        mFlowerController = new FlowerController(env,this);
        mPackageGiftController = new PackageGiftController(env);
        mGiftComboController = new GiftComboController(env);
        mSendGiftController = new SendGiftController(env,this);
        mPaidGiftController = new PaidGiftController(env);
        mGiftPayConfirmController = new GiftPayConfirmController(env);

        // Registration happens after the sub-controllers exist, so any login or pay event
        // delivered right away finds them ready.
        LoginStatusSubscriber.INSTANCE.registerObserver(this);
        NotificationCenter.getInstance().addObserver(EventIds2.Notifi_idSecond, this);
        NotificationCenter.getInstance().addObserver(PayNotificationDef.PAY, this);
        NotificationCenter.getInstance().addObserver(LiveNotificationDef.LIVE_ROOM_SWITCH_GIFT_EFFECT, this);
        registerMessage(LiveMsgDef.SHOW_GIFT_COMBO_BUTTON);
        registerMessage(LiveMsgDef.LIVE_ROOM_HIDE_GIFT_PANEL);
        registerMessage(LiveMsgDef.LIVE_ROOM_SHOW_GIFT_PANEL);
        registerMessage(LiveMsgDef.LIVE_FLEXIBLE_GET_GIFT_WHEEL_BANNER_VIEW);
        // Gift list and package changes from the shared GiftInfoModel are pushed to whichever
        // panels exist at that moment.
        GiftInfoModel.INSTANCE.setInfoChangeListener(new OnGiftInfoChangedListener() {
            @Override
            public void onGiftInfoChanged(String template) {
                updateGift(template);
            }

            @Override
            public void onPackageInfoChanged() {
                updatePackageGift();
            }
        });

        // mGiftCallback is read when a package gift is sent, so a callback set after construction
        // still receives the count.
        mPackageGiftController.setSendPackageGiftCallback(new ISendPackageGiftCallback() {
            @Override
            public void onSendPackageGift(int num) {
                if(mGiftCallback != null){
                    mGiftCallback.onSendPackageGift(num);
                }
            }
        });
    }


    @Override
    public void notify(Notification2 arg) {
        // The base class handles the notification first, then this class reacts to its own ids.
        super.notify(arg);
        final int id = arg.id;
        if(id == EventIds2.Notifi_idSecond){
            // The panels are dropped without being dismissed; the next getGiftPanel call builds
            // fresh ones.
            mGiftLandscapePanel = null;
            mGiftPortraitPanel = null;
        }else if(id == PayNotificationDef.PAY){
            // The payload is tested against each event type in turn rather than with else-if, so
            // each matching handler runs.
            if(arg.data instanceof OnQueryMoneyBalanceEventArgs) {
                onQueryYCoinBalance((OnQueryMoneyBalanceEventArgs)arg.data);
            }

            if (arg.data instanceof QueryMoneyEventArgs){
                onQuaryMoney((QueryMoneyEventArgs) arg.data);
            }

            if (arg.data instanceof GoldCoinToMoneyEventArgs){
                onGoldCoinToMoney((GoldCoinToMoneyEventArgs) arg.data);
            }

            if (arg.data instanceof MoneyToYCoinEventArgs){
                onMoneyToYCoin((MoneyToYCoinEventArgs) arg.data);
            }
        }else if(id == LiveNotificationDef.LIVE_ROOM_SWITCH_GIFT_EFFECT){
            checkGiftEffect();
        }
    }

    @Override
    public void onLoginSucceed(long uid, boolean autoLogin) {
        if(PluginServiceManager.INSTANCE.getPayExternalService() != null)
        PluginServiceManager.INSTANCE.getPayExternalService().queryBalance();
        if (ConfigManager.isPaymentIncreaseSwitchOpen())
            MoneyUtils.INSTANCE.queryMoneyBalance(null);

    }

    @Override
    public void onLoginFailed(@NotNull FailStatus type) {

    }

    @Override
    public void onLogout() {
        updateBalance(0);
        setPackageEmpty();
    }

    @Override
    public void onKickoff() {
        // A kick-off is handled exactly like a logout.
        onLogout();
    }

    private void updateGift(String template){
        if(mGiftPortraitPanel != null){
            mGiftPortraitPanel.updateGift(template,true);
        }
        if(mGiftLandscapePanel != null){
            mGiftLandscapePanel.updateGift(template, true);
        }
    }

    private void updatePackageGift(){
        // Package refreshes use the current channel's template, because the change event carries
        // none.
        String currentTemplate = ChannelModel.instance.getChannelTemplateId();
        if(mGiftPortraitPanel != null){
            mGiftPortraitPanel.updatePackage(currentTemplate,false);
        }
        if(mGiftLandscapePanel != null){
            mGiftLandscapePanel.updatePackage(currentTemplate,false);
        }
    }

    private void setPackageEmpty(){
        if(mGiftPortraitPanel != null){
            mGiftPortraitPanel.clearPackage();
        }
        if(mGiftLandscapePanel != null){
            mGiftLandscapePanel.clearPackage();
        }
    }

    @Override
    public Object handleMessageSync(Message message) {
        if(message.what == LiveMsgDef.SHOW_GIFT_COMBO_BUTTON){
            // The flag is consumed whether or not the button is shown, so only the single combo
            // message that follows a change-paid send is suppressed.
            if (! mIsMoneyPayGift) {
                // The giftType int is used as an ordinal into GiftType.values(); a value outside
                // that range throws ArrayIndexOutOfBoundsException. arg1 and arg2 carry the combo
                // count and combo flag.
                showComboBtn(GiftType.values()[message.getData().getInt("giftType")], message.arg1, message.arg2);
            }
            mIsMoneyPayGift = false;

        }else if(message.what == LiveMsgDef.LIVE_ROOM_HIDE_GIFT_PANEL){
            terminateGiftPanel();

        }else if(message.what == LiveMsgDef.LIVE_ROOM_SHOW_GIFT_PANEL){
            // A payload that is not a GiftUIModel is passed as null.
            showGiftPanel(message.arg1, message.obj instanceof GiftUIModel ? (GiftUIModel) message.obj : null);

        }else if(message.what == LiveMsgDef.LIVE_FLEXIBLE_GET_GIFT_WHEEL_BANNER_VIEW){
            MLog.info(TAG, "LIVE_FLEXIBLE_GET_GIFT_WHEEL_BANNER_VIEW");
            // Only a View payload is accepted. This is the only route by which the landscape panel
            // gets the banner; the portrait panel also fetches it itself in getGiftPanel.
            if (message.obj instanceof View){
                if (mGiftPortraitPanel != null) {
                    mGiftPortraitPanel.updateWheelBannerView((View) message.obj);
                }
                if (mGiftLandscapePanel != null) {
                    mGiftLandscapePanel.updateWheelBannerView((View) message.obj);
                }
            }
        }
        // Every branch falls through to the base handler, and its return value is what the sender
        // receives.
        return super.handleMessageSync(message);
    }

    @Override
    protected void onJoinChannalSuccessed(ChannelInfo channelInfo) {
        super.onJoinChannalSuccessed(channelInfo);
        // Stored only on success, so during the next join mLastTemplateId still holds this
        // channel's template for comparison.
        mLastTemplateId = channelInfo.getTemplateId();
        // Re-reading the switch here rebuilds the stream light controller for the new channel's
        // layout.
        checkGiftEffect();
        // Lets the money tip be checked once more in the new channel.
        isTipShowed = false;
    }

    @Override
    protected void onLeaveChannel(ChannelInfo channelInfo) {
        super.onLeaveChannel(channelInfo);
    }

    @Override
    protected void onChannelViewExited() {
        super.onChannelViewExited();
        // Torn down when the channel view exits; checkGiftEffect builds a new one on the next
        // successful join.
        if(mGiftStreamLightController != null){
            mGiftStreamLightController.deInit();
            mGiftStreamLightController = null;
        }
    }

    @Override
    protected void onJoinChannalStarted(JoinChannelData joinChannelData) {
        super.onJoinChannalStarted(joinChannelData);
        String templateId = joinChannelData.templateId;

        // An empty template id, or one not of the same type as the last joined template, clears
        // and reloads both panels' gift lists. A template of the same type keeps the lists that
        // are already loaded.
        if(TextUtils.isEmpty(templateId) || !GiftUtils.isSameTypeYYTemplate(mLastTemplateId,templateId)){
            if(mGiftPortraitPanel != null){
                mGiftPortraitPanel.clearGift();
                mGiftPortraitPanel.updateGift(templateId,true);
            }
            if(mGiftLandscapePanel != null){
                mGiftLandscapePanel.clearGift();
                mGiftLandscapePanel.updateGift(templateId,true);
            }
        }
    }

    /**
     * The switch defaults to on when the preference was never written. Turning it off deInits the
     * stream light controller and drops it.
     */
    private void checkGiftEffect(){
        if(isGiftEffectOpen()){
            // The container flag is set before the controller is created or destroyed, so it
            // matches the switch even when no callback or layout is available.
            StreamLightContainer.instance().setIsNeedPutGift(true);
            createGiftStreamLightController();
        }else{
            StreamLightContainer.instance().setIsNeedPutGift(false);
            if(mGiftStreamLightController != null){
                mGiftStreamLightController.deInit();
                mGiftStreamLightController = null;
            }
        }
    }

    /**
     * Needs both a callback and a gift layout; without either it does nothing and leaves any
     * previous controller in place. Otherwise it shows the layout, deInits the old controller,
     * then creates and attaches a new one with initArea.
     */
    private void createGiftStreamLightController(){
        if(mGiftCallback != null ){
            RelativeLayout giftLayout = mGiftCallback.getGiftLayout();
            if(giftLayout != null ){
                giftLayout.setVisibility(View.VISIBLE);
                if(mGiftStreamLightController != null){
                    mGiftStreamLightController.deInit();
                    mGiftStreamLightController = null;
                }
                mGiftStreamLightController = new GiftStreamLightController(getEnvironment(),this);
                mGiftStreamLightController.initArea(mContext,giftLayout);
            }
        }
    }


    /**
     * Reuses the panel for the orientation, shows it, starts the Y coin and (if the switch is
     * open) change balance queries, and may request the money tip. Only the portrait branch pulls
     * the wheel banner from the flexible service here.
     */
    public AbstractPanel getGiftPanel(int orientation, GiftUIModel giftUIModel) {
        // 3 is the landscape orientation
        if (orientation == 3){
            if(mGiftLandscapePanel == null){
                mGiftLandscapePanel = new GiftPanel(this);
            }

            // The panel is shown before the queries start, so it exists and receives the balances
            // when the PAY notifications come back.
            mGiftLandscapePanel.show(orientation,giftUIModel);

            if (PluginServiceManager.INSTANCE.getPayExternalService() != null)
                PluginServiceManager.INSTANCE.getPayExternalService().queryBalance();
            if (ConfigManager.isPaymentIncreaseSwitchOpen())
                MoneyUtils.INSTANCE.queryMoneyBalance(null);

            sendMoneyBannerRequest(orientation);
            return mGiftLandscapePanel;
        }else {
            if(mGiftPortraitPanel == null){
                mGiftPortraitPanel = new GiftPanel(this);
            }

            mGiftPortraitPanel.show(orientation, giftUIModel);

            mGiftPortraitPanel.updateWheelBannerView(getWheelBannerView());

            if (PluginServiceManager.INSTANCE.getPayExternalService() != null)
                PluginServiceManager.INSTANCE.getPayExternalService().queryBalance();
            if (ConfigManager.isPaymentIncreaseSwitchOpen())
                MoneyUtils.INSTANCE.queryMoneyBalance(null);

            sendMoneyBannerRequest(orientation);
            return mGiftPortraitPanel;
        }

    }

    /**
     * Returns null when the routed flexible service is not a LiveFlexibleService; the panel
     * receives that null as is.
     */
    private View getWheelBannerView(){
        View mView = null;
        if (PluginServiceManager.INSTANCE.getRouterService().getLiveFlexibleService() instanceof LiveFlexibleService){
            mView = ((LiveFlexibleService) PluginServiceManager.INSTANCE.getRouterService().getLiveFlexibleService()).getMGiftBannerView();
        }
        return mView;
    }

    private void sendMoneyBannerRequest(final int orientation){
        // Runs only when the unified config value "canShowMoneyTip" equals "1".
        if ("1".equals(PluginServiceManager.INSTANCE.getPluginApis().get(UnifyConfigApi.class).liveDataOf("canShowMoneyTip").getValue())){
            boolean chargeClick = SharedPreferencesUtils.INSTANCE.getDefaultPrf().getBoolean(CHARGE_CLICK + String.valueOf(LoginUtil.INSTANCE.getUid()), false);
            int moneyToYYCount;
            long lastRequestTime;
            // Requires a logged-in user who has not clicked charge, and no earlier check in this
            // channel join.
            if (LoginUtil.INSTANCE.isLogined() && !chargeClick && !isTipShowed) {
                // Set before the daily cap is tested, so a check blocked by the cap still uses up
                // this join's one attempt.
                isTipShowed = true;
                moneyToYYCount = SharedPreferencesUtils.INSTANCE.getDefaultPrf().getInt(GIFT_TIP + "COUNT" + LoginUtil.INSTANCE.getUid(), 0);
                lastRequestTime = SharedPreferencesUtils.INSTANCE.getDefaultPrf().getLong(GIFT_TIP + "TIME" + LoginUtil.INSTANCE.getUid(), 0L);
                // Example: a stored time from today with a count of 3 returns here. A stored time
                // of 0 (never written) or one from an earlier day skips this test and resets the
                // count to 0 below.
                if (TimeUtils.isSameDay(lastRequestTime, System.currentTimeMillis())) {
                    TipManager manager = TipManager.INSTANCE;
                    if (moneyToYYCount >= 3) {
                        return;
                    }
                }
                if (!TimeUtils.isSameDay(lastRequestTime, System.currentTimeMillis())) {
                    SharedPreferencesUtils.INSTANCE.getDefaultPrf().edit().putInt(GIFT_TIP + "COUNT" + LoginUtil.INSTANCE.getUid(), 0).apply();
                }
                // The callback receives the total cash amount and the minimum as strings. Example:
                // "12.5" and "10" parse to 12.5 >= 10, so the tip is shown; "8" and "10" show
                // nothing.
                PluginServiceManager.INSTANCE.getPayExternalService().queryCashBalance(new Function2<String, String, Unit>() {
                    @Override
                    public Unit invoke(String s, String s2) {
                        MLog.info(TAG,"getCashBalance totalAmount" + s+" setminYB"+s2);
                        if(StringUtils.safeParseFloat(s) >= StringUtils.safeParseFloat(s2)){
                            showMoneyToYYTip(orientation);
                        }
                        return null;
                    }
                });
            }
        }
    }

    /**
     * Relies on getGiftPanel having created the panel for this orientation before the cash query
     * was sent.
     */
    private void showMoneyToYYTip(int orientation){
        if (orientation == 3){
            mGiftLandscapePanel.showTipView();
        } else {
            mGiftPortraitPanel.showTipView();
        }

    }

    private void onQueryYCoinBalance(final OnQueryMoneyBalanceEventArgs eventArgs){
        final int result = eventArgs.getResult();
        final MoneyBalance moneyBalance = eventArgs.getMoneyBalance();
        // Only result 0 with a balance object updates anything; any other result keeps the
        // previous mBalance and display.
        if(result == 0 && moneyBalance != null){
            mBalance =  moneyBalance.balance;
            // The raw value is divided by 100 for display. Example: 1234 is shown as 12.34, while
            // mBalance keeps 1234.
            updateBalance(StringUtils.safeParseDouble(String.valueOf(moneyBalance.balance)) / 100);
        }
    }

    private void onQuaryMoney(QueryMoneyEventArgs userInfo){
           // Failed queries are ignored, so the last successful change data stays cached for
           // checkPayType.
           if(userInfo.mSuccess){
               mQueryMoneyEventArgs = userInfo;
               updateMoney(userInfo);
           }
    }

    private void updateBalance(double money){
        // Negative amounts are ignored; onLogout passes 0 to clear the display.
        if(money >= 0){
            if(mGiftPortraitPanel != null){
                mGiftPortraitPanel.setBalance(GiftUtils.getMathValue(money));
            }

            if(mGiftLandscapePanel != null){
                mGiftLandscapePanel.setBalance(GiftUtils.getMathValue(money));
            }

        }
    }

    private void updateMoney(QueryMoneyEventArgs userInfo){
        if(mGiftPortraitPanel != null){
            mGiftPortraitPanel.setMoney(userInfo);
        }
        if(mGiftLandscapePanel != null){
            mGiftLandscapePanel.setMoney(userInfo);
        }

    }

    private void onGoldCoinToMoney(GoldCoinToMoneyEventArgs userInfo){
        // On success the change balance is queried again, and the panels update when that
        // QueryMoneyEventArgs arrives. On failure the panels are told through the same
        // onMoneyToYCoin hook used for Y coin conversion.
        if (userInfo.mSuccess){
            MoneyUtils.INSTANCE.queryMoneyBalance(null);
        }else {
            ToastUtils.showToast(mContext, userInfo.message,Toast.LENGTH_SHORT);
            if(mGiftPortraitPanel != null){
                mGiftPortraitPanel.onMoneyToYCoin(userInfo.mSuccess);
            }

            if(mGiftLandscapePanel != null){
                mGiftLandscapePanel.onMoneyToYCoin(userInfo.mSuccess);
            }
        }

    }

    private void onMoneyToYCoin(MoneyToYCoinEventArgs userInfo){
        // Only a failure shows a toast; both outcomes are passed to the panels.
        if (! userInfo.mSuccess) {
            ToastUtils.showToast(mContext, userInfo.message,Toast.LENGTH_SHORT);
        }

        if(mGiftPortraitPanel != null){
            mGiftPortraitPanel.onMoneyToYCoin(userInfo.mSuccess);
        }

        if(mGiftLandscapePanel != null){
            mGiftLandscapePanel.onMoneyToYCoin(userInfo.mSuccess);
        }

    }

    @Override
    public void gotoWeb(String url) {
        // An empty url, or an unavailable web service, is ignored silently.
        if(PluginServiceManager.INSTANCE.getLiteWebService() != null && !TextUtils.isEmpty(url)){
            PluginServiceManager.INSTANCE.getLiteWebService().loadUrl(url, "");
        }
    }

    @Override
    public void gotoLogin() {
        PluginServiceManager.INSTANCE.getLoginService().showLoginPopupDialog();
    }

    @Override
    public void requestArGiftLockStatus(int giftId) {
        // The lock status is always requested for the current top-mic user, not for the gift's
        // receiver.
        long topMicUid = MicModel.instance.getCurrentTopMicId();
        if(mArGiftController != null){
            mArGiftController.requestArGiftLockStatus(topMicUid,giftId);
        }
        return;
    }

    @Override
    public ArGiftLockStatus getArGiftStatus(int giftId) {
        // Relies on mArGiftController, which the constructor always sets.
        return mArGiftController.getArGiftStatus(giftId);
    }

    @Override
    public boolean sendGift(IGiftInfo sendGiftInfo,int sendNum,long giftreceiverUid,long topSid) {
        // Sends the gift through the synchronous SEND_GIFT message. It returns true only when the
        // handler answers Boolean true; any other reply, including null, gives false. The topSid
        // argument is stored in param.fromUid.
        Message msg = Message.obtain();
        msg.what = LiveMsgDef.SEND_GIFT;
        SendGiftParam param = new SendGiftParam();
        param.giftInfo = sendGiftInfo;
        param.num = sendNum;
        param.toUid = giftreceiverUid;
        param.fromUid = topSid;
        msg.obj = param;
        Object obj = sendMessageSync(msg);
        return obj instanceof Boolean? (boolean)obj: false;
    }

    @Override
    public void startFlowerTimer() {
        mFlowerController.startTimer();
    }

    @Override
    public void stopFlowerTimer() {
        mFlowerController.stopTimer();
    }

    @Override
    public void onGiftPanelHide() {
        // Broadcasts panel visibility so other modules can react when the panel is hidden or
        // shown.
        NotificationCenter.getInstance().sendNotification(Notification2.create(LiveNotificationDef.LIVE_ROOM_HIDE_GIFT));
    }

    @Override
    public void onGiftPanelShow() {
        NotificationCenter.getInstance().sendNotification(Notification2.create(LiveNotificationDef.LIVE_ROOM_SHOW_GIFT));
    }

    @SuppressLint("WrongConstant")
    public void showComboBtn(final GiftType type,final int comboMsgNum,final int isCombMsg) {
        // 不在频道中 不触发连击
        if (ChannelModel.instance.getCurrentChannelState() == ChannelState.In_Channel ) {
            // A combo needs both the callback and its gift layout; the layout is made visible
            // before the combo is placed in it.
            if(mGiftCallback != null ){
                RelativeLayout giftLayout = mGiftCallback.getGiftLayout();
                if(giftLayout == null){
                    return;
                }
                giftLayout.setVisibility(View.VISIBLE);
                // The current template's type is passed to the combo controller as its layout
                // variant.
                int view = mGiftCallback.getCurrentTemplate().templateType;
                mGiftComboController.showSmallCombo(giftLayout,view,type,comboMsgNum,isCombMsg);
            }
        }
    }

    @Override
    public void gotoRecharge() {
        if (PluginServiceManager.INSTANCE.getPayExternalService() != null) {
            PluginServiceManager.INSTANCE.getPayExternalService().halfRechargeShow(1);
        }
    }

    @Override
    public void onUpdateFlower(int flowerSeconds, int couldSendFlower, int secondsSinceLastUseFlower, final int templateType) {
        if(mGiftPortraitPanel != null){
            // Flower timer updates go to both panels so each shows the same countdown.
            mGiftPortraitPanel.onUpdateFlower(flowerSeconds,couldSendFlower,secondsSinceLastUseFlower,templateType);
        }

        if(mGiftLandscapePanel != null){
            mGiftLandscapePanel.onUpdateFlower(flowerSeconds,couldSendFlower,secondsSinceLastUseFlower,templateType);
        }

    }

    /**
     * Dismisses the panels but keeps the instances, so the next show reuses them.
     */
    private void terminateGiftPanel(){
        if(mGiftPortraitPanel != null){
            mGiftPortraitPanel.dismiss();
        }

        if(mGiftLandscapePanel != null){
            mGiftLandscapePanel.dismiss();
        }
    }

    @Override
    public int getCurTemplate() {
        if(mGiftCallback != null && mGiftCallback.getCurrentTemplate() != null){
            return mGiftCallback.getCurrentTemplate().templateType;
        }
        // -1 means there is no callback or no current template.
        return -1;
    }

    private boolean isGiftEffectOpen(){
        // The switch defaults to on when the preference has never been written.
        return SharedPreferencesUtils.INSTANCE.getDefaultPrf().getBoolean("ENV_LIVE_ROOM_GIFT_EFFECT_SWITCH", true);
    }

    @Override
    public IGiftInfo getSelectGift() {
        return mCurSelectedGiftInfo;
    }

    @Override
    public void setSelectGift(IGiftInfo giftInfo) {
        mCurSelectedGiftInfo = giftInfo;
        MLog.info(TAG, "[setSelectGift] giftId = %s",
                giftInfo == null ? "null" : giftInfo.getGiftId());
    }

    @Override
    public MoneyUtils.PayType checkPayType(IGiftInfo selectedGift, int sendNum) {
        if (!ConfigManager.isPaymentIncreaseSwitchOpen()) {
            return MoneyUtils.PayType.YCOIN;
        }

        if (selectedGift.isFreeGift()) {
            return MoneyUtils.PayType.YCOIN;
        }

        // 背包礼物不能使用零钱支付
        if (selectedGift instanceof PackageGiftInfo) {
            return MoneyUtils.PayType.YCOIN;
        }
        BaseGiftInfo giftInfo = null;
        if (selectedGift instanceof BaseGiftInfo) {
            giftInfo = (BaseGiftInfo) selectedGift;
        } else {
            return MoneyUtils.PayType.YCOIN;
        }

        // The total is the unit price times the count, in the same unit as mBalance, compared
        // below without rounding.
        long sendGiftYcoinPrice = Long.valueOf(giftInfo.price) * sendNum;

        if (mBalance >= sendGiftYcoinPrice) {
            return MoneyUtils.PayType.YCOIN;
        } else {
            if (mQueryMoneyEventArgs != null){
                // Change values are multiplied by 100 and cast to long, so fractional parts beyond
                // two places are dropped before comparing.
                long balanceMoney = (long)(mQueryMoneyEventArgs.mMoneyBalance*100);
                long limitLeft = (long)(mQueryMoneyEventArgs.mLimitLeft*100);

                if (balanceMoney >= sendGiftYcoinPrice){ // 零钱足够支付 用零钱支付
                    if (limitLeft < sendGiftYcoinPrice){
                        ToastUtils.showToast(mContext, "今日零钱购买礼物已达上限，正在使用Y币充值", Toast.LENGTH_SHORT);
                        return MoneyUtils.PayType.YCOIN;
                    }
                    return MoneyUtils.PayType.MONEY;
                }else {
                    // When change alone is short, gold coin is used only if mGoldCoin is at least
                    // 100 and the remaining daily limit covers the total; otherwise the result is
                    // YCOIN.
                    if (mQueryMoneyEventArgs.mGoldCoin < 100){
                        return MoneyUtils.PayType.YCOIN;
                    }else {
                        if (limitLeft < sendGiftYcoinPrice){
                            ToastUtils.showToast(mContext, "今日零钱购买礼物已达上限，正在使用Y币充值", Toast.LENGTH_SHORT);
                            return MoneyUtils.PayType.YCOIN;
                        }
                        return MoneyUtils.PayType.GOLDCOIN;
                    }
                }
            }

            // No cached change data means Y coin is used even though mBalance is short.
            return MoneyUtils.PayType.YCOIN;
        }
    }

    @Override
    public void showCoinToMoneyDialog(final FragmentManager fragmentManager,
                                      int giftyb,
                                      final int sendNum,
                                      final CoinToMoneyDialog.OnExchangeListener listener) {
        // Each call creates and shows a new dialog under the same tag.
        CoinToMoneyDialog dialog = new CoinToMoneyDialog(giftyb, sendNum, listener);
        dialog.show(fragmentManager, "CoinToMoneyDialog");
    }

    @Override
    public void showMoneyPayTipDialog(FragmentManager fragmentManager, MoneyPayTipDialog.OnTipListener listener) {
        boolean tipLock = SharedPreferencesUtils.INSTANCE.getDefaultPrf().getBoolean("money_pay_dont_tip_key", false);
        // When the user has chosen not to be asked again, the listener is called directly without
        // a dialog. With a null listener the dialog is still shown.
        if (tipLock && listener != null) {
            listener.onResult();
        } else {
            MoneyPayTipDialog dialog = new MoneyPayTipDialog(listener);
            dialog.show(fragmentManager, "MoneyPayTipDialog");
        }
    }

    @Override
    public void showGiftPanel(int orientation,GiftUIModel giftUIModel) {
        // The panel returned by getGiftPanel is not needed here.
        getGiftPanel(orientation, giftUIModel);
    }

    @Override
    public void setIsMoneyPayGift(Boolean isMoneyPayGift) {
        // A null Boolean throws NullPointerException when it is unboxed into the field.
        mIsMoneyPayGift = isMoneyPayGift;
    }

    @Override
    public void onSelected(PaidLuckyGiftInfo giftInfo, int num) {
        if(giftInfo==null){
            return;
        }
        ArrayList<String> currentResult=new ArrayList<>();
        // If any attribute or attrInfo throws, the error is logged and the list keeps only the
        // entries added before it, so it may hold fewer than five values.
        try{
            currentResult.add(giftInfo.attrInfo.attr1.toString());
            currentResult.add(giftInfo.attrInfo.attr2.toString());
            currentResult.add(giftInfo.attrInfo.attr3.toString());
            currentResult.add(giftInfo.attrInfo.attr4.toString());
            currentResult.add(giftInfo.attrInfo.attr5.toString());

        }catch (Exception e){
            MLog.error(TAG,e);
        }

        MLog.info(TAG,"PaidLuckyGiftInfo name:%s,\tnum:%d",giftInfo.name,num);

        // The selection is forwarded only when the routed flexible service is a
        // LiveFlexibleService; otherwise it is just logged.
        if (PluginServiceManager.INSTANCE.getRouterService().getLiveFlexibleService() instanceof LiveFlexibleService) {
            ((LiveFlexibleService) PluginServiceManager.INSTANCE.getRouterService().getLiveFlexibleService()).onGiftSelected(currentResult, giftInfo.name, num);
        }
    }
}
