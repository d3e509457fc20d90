/*
 * Decides which single bottom-bar tip to show. It tries six candidates in a fixed order and stops
 * at the first one the registered callback reports as shown. Callers set the public screen-state
 * and money/recharge flags and then call showTipIfNeed, which re-checks isCanShowTip before each
 * candidate. Session flags stop repeats until reset. Stored preference values survive resets: they
 * cap each PK tip at three shows, allow the true-love tip once per day per user, and keep a daily
 * recharge count.
 */
package com.yy.live.module.bottomBar.utils;

import com.yy.base.env.RuntimeContext;
import com.yy.base.logger.MLog;
import com.yy.base.utils.TimeUtils;
import com.yy.live.PluginServiceManager;
import com.yy.live.module.channelpk.core.ChannelPkModel;
import com.yy.live.module.richtop.model.TrueLoveInfo;

/**
 * assist for dialog tip show
 * 目前只允许同屏一条~
 */
public enum TipManager {
	/**
	 * The single enum constant makes this one process-wide instance, so every caller shares the
	 * same flags and callback.
	 */
	INSTANCE;

	private static final String TAG = "TipManager";
	private static final String KEY_PK_NORMAL_GIFT = "KEY_PK_NORMAL_GIFT";
	private static final String KEY_PK_WIN_GIFT = "KEY_PK_WIN_GIFT";
	private static final String KEY_PK_FAIL_GIFT = "KEY_PK_FAIL_GIFT";
	private static final String KEY_TRUE_LOVE = "KEY_TRUE_LOVE";
	private static final String KEY_MONEY = "KEY_MONEY";
	public static final String KEY_RECHARGE = "KEY_RECHARGE";

	public static final int RECHARGE_TIP_COUNT = 3;//一天中限制个数

	/**
	 * Each method tries to show its tip and returns whether it appeared; only a true result
	 * records the show and ends the chain.
	 */
	public interface ITipCallBack {
		public boolean showSupportMeTip();
		public boolean showWinGiftTip();
		public boolean showFailGiftTip();
		public boolean showTrueLoveTip();
		public boolean showMoneyTip();
		public boolean showRechargeTip();
	}

	/**
	 * Stays null until setCallBack is called; while it is null, every show method returns false
	 * and records nothing.
	 */
	private ITipCallBack mCallBack;

	public void setCallBack(ITipCallBack callBack) {
		mCallBack = callBack;
	}

	//////////////////////////////////////////////////////
	// 变量有更改 注意reset
	//////////////////////////////////////////////////////
	public boolean canShowMoneyTip = false;
	/**
	 * showMoneyTip needs isHasMoney true and hasSendGift false, on top of canShowMoneyTip and a
	 * logged-in user.
	 */
	public boolean isHasMoney = false;
	public boolean hasSendGift = false;
	/**是否是锁屏*/
	public boolean isLocked = false;
	/**是否是用户信息弹框*/
	public boolean isUserInfoCardShow = false;
	/**是否是键盘输入框*/
	public boolean isInputDialogShow = false;
	/**是否是礼物弹框*/
	public boolean isGiftDialogShow = false;
	/**是否是其他弹框*/
	public boolean isPopDialogShow = false;
	/**是否是真爱助力界面*/
	public boolean isZhenAiPopWebView = false;
	/**是否是聊天tab*/
	public boolean isChatTab = true;
	/**是否清屏*/
	public boolean isClearScreen = false;

	//////////////////////////////////////////////////////
	// 充值
	//////////////////////////////////////////////////////
	public boolean isCanShowRechargeTip = false;
	/**
	 * showRechargeTip tries only when isCanShowRechargeTip and isRechargeMoneyLarge are both true.
	 */
	public boolean isRechargeMoneyLarge = false;
	/**
	 * Session-only guards that reset clears, unlike the stored counters.
	 */
	private boolean hadShowSupportMeTip = false;
	private boolean hadShowPkWinGift = false;
	private boolean hadShowPkFailGift = false;
	private boolean hadShowRechargeTip = false;

	/**
	 * Leaves the stored counts and timestamps alone, so the three-show PK caps and the daily
	 * checks carry across resets.
	 */
	public void reset(){
		hadShowSupportMeTip = false;
		hadShowPkWinGift = false;
		hadShowPkFailGift = false;

		canShowMoneyTip = false;
		isHasMoney = false;
		hasSendGift = false;
		isLocked = false;
		isUserInfoCardShow = false;
		isInputDialogShow = false;
		isGiftDialogShow = false;
		isPopDialogShow = false;
		isZhenAiPopWebView = false;
		isChatTab = true;
		isClearScreen = false;

		hadShowRechargeTip = false;
		isCanShowRechargeTip = false;
		isRechargeMoneyLarge = false;

	}

	/**
	 *  tip显示顺序，当一个显示之后，返回，后面的不调用了
	 */
	public void showTipIfNeed(){
		// The && short-circuits, so a show method runs only while tips are allowed. The chain
		// stops at the first true, so a shown support-me tip keeps the later tips from being tried
		// on this call.
		if(isCanShowTip() && showSupportMeTip()){

		}else if(isCanShowTip() && showPkWinGift()){

		}else if(isCanShowTip() && showPkFailGift()){

		}else if(isCanShowTip() && showTrueLoveTip()){

		}else if(isCanShowTip() && showMoneyTip()){

		}else if(isCanShowTip() && showRechargeTip()) {

		}
	}

	/**
	 * Every blocking flag must be false and the chat tab selected. Otherwise all flags are logged
	 * and false is returned, once for each branch showTipIfNeed tries.
	 */
	public boolean isCanShowTip() {
		if(!isLocked && !isUserInfoCardShow && !isInputDialogShow && !isGiftDialogShow
				&& !isPopDialogShow && !isZhenAiPopWebView && isChatTab && !isClearScreen){
			return true;
		}else {
			MLog.info(TAG, "isLocked:"+isLocked + " isUserInfoCardShow:"+isUserInfoCardShow
					+" isInputDialogShow:"+isInputDialogShow + " isGiftDialogShow:"+isGiftDialogShow
					+" isPopDialogShow:"+isPopDialogShow + " isZhenAiPopWebView:"+isZhenAiPopWebView
					+" isChatTab:"+isChatTab + " isClearScreen:" + isClearScreen);
		}
		return false;
	}

	private int getIntValue(String key) {
		// A missing key reads as 0, so a counter that was never stored starts at zero.
		return PluginServiceManager.INSTANCE.getSharedPreferences().getDefaultPreferences().getInt(key, 0);
	}

	private void saveIntValue(String key, int value) {
		// apply updates the in-memory preferences at once and writes to disk in the background.
		PluginServiceManager.INSTANCE.getSharedPreferences().getDefaultPreferences().edit().putInt(key, value).apply();
	}

	private long getLongValue(String key) {
		return PluginServiceManager.INSTANCE.getSharedPreferences().getDefaultPreferences().getLong(key, 0);
	}

	private void saveLongValue(String key, long value) {
		PluginServiceManager.INSTANCE.getSharedPreferences().getDefaultPreferences().edit().putLong(key, value).apply();
	}

	private boolean showSupportMeTip(){
		MLog.info(TAG, "showSupportMeTip");
		// A lifetime count: with num at 2 the tip can show once more and saves 3, after which num
		// < 3 fails on every later call.
		int num = getIntValue(KEY_PK_NORMAL_GIFT);
		// Also needs an active PK, no earlier show this session, and isStartAtCoverInstalled
		// false.
		if(num < 3 && ChannelPkModel.instance.isPKing() && !hadShowSupportMeTip && !RuntimeContext.isStartAtCoverInstalled()){
			if (mCallBack != null && mCallBack.showSupportMeTip()) {
				hadShowSupportMeTip = true;
				// The count is saved only when the callback succeeds, so a refused attempt uses up
				// none of the three shows.
				saveIntValue(KEY_PK_NORMAL_GIFT, num + 1);
				return true;
			}
		}
		return false;
	}

	private boolean showPkWinGift(){
		MLog.info(TAG, "showPkWinGift");
		int num = getIntValue(KEY_PK_WIN_GIFT);
		// Same three-show rule as the support-me tip, under its own key, gated on the PK model's
		// win-gift state.
		if(num < 3 && ChannelPkModel.instance.isShowWinGift() && !hadShowPkWinGift && !RuntimeContext.isStartAtCoverInstalled()){
			if (mCallBack != null && mCallBack.showWinGiftTip()) {
				hadShowPkWinGift = true;
				saveIntValue(KEY_PK_WIN_GIFT, num + 1);
				return true;
			}
		}
		return false;
	}

	private boolean showPkFailGift(){
		MLog.info(TAG, "showPkFailGift");
		int num = getIntValue(KEY_PK_FAIL_GIFT);
		// Same three-show rule again, under its own key, gated on the PK model's fail-gift state.
		if(num < 3 && ChannelPkModel.instance.isShowFailGift() && !hadShowPkFailGift && !RuntimeContext.isStartAtCoverInstalled()){
			if (mCallBack != null && mCallBack.showFailGiftTip()) {
				hadShowPkFailGift = true;
				saveIntValue(KEY_PK_FAIL_GIFT, num + 1);
				return true;
			}
		}
		return false;
	}


	private boolean showTrueLoveTip() {
		// The uid is prefixed to the key, so each user keeps their own last-shown time, read as 0
		// if never stored.
		long lastTime = getLongValue(PluginServiceManager.INSTANCE.getUid()+KEY_TRUE_LOVE);

		MLog.info(TAG, "[showTrueLoveTip] fstAddGift = %s, uid = %s",
				TrueLoveInfo.MyTrueLoveInfo.currentTreasureGroupData == null
						? "null" :TrueLoveInfo.MyTrueLoveInfo.currentTreasureGroupData.fstAddGift,
				PluginServiceManager.INSTANCE.getUid() );

		// Shows at most once per day for each user, and only when the current group data exists
		// and its fstAddGift equals "1". The null check must come before the field access.
		if(!TimeUtils.isSameDay(lastTime, System.currentTimeMillis()) &&
				TrueLoveInfo.MyTrueLoveInfo.currentTreasureGroupData != null
				&& TrueLoveInfo.MyTrueLoveInfo.currentTreasureGroupData.fstAddGift.equals("1")){
			if (mCallBack != null && mCallBack.showTrueLoveTip()) {
				saveLongValue(PluginServiceManager.INSTANCE.getUid()+KEY_TRUE_LOVE, System.currentTimeMillis());
				return true;
			}
		}
		return false;
	}

	private boolean showMoneyTip() {
		MLog.info(TAG, "showMoneyTip");
		// canShowMoneyTip is cleared after a successful show, so this tip stays blocked until a
		// caller sets the flag again.
		if (canShowMoneyTip && PluginServiceManager.INSTANCE.getLoginService().isLogined() && isHasMoney && !hasSendGift) {
			if (mCallBack != null){
				boolean success = mCallBack.showMoneyTip();
				MLog.info(TAG, "showMoneyTip:success=" + success);
				if(success){
					canShowMoneyTip = false;
					// This timestamp is what isSameDay compares against.
					saveLongValue(KEY_MONEY, System.currentTimeMillis());
					return true;
				}
			}
		}
		return false;
	}

	private boolean showRechargeTip(){
		MLog.info(TAG, "showRechargeTip");
		if(isCanShowRechargeTip && isRechargeMoneyLarge && !hadShowRechargeTip){
			// Both count and time keys are per user. If the stored time is not today, the count is
			// zeroed first; for example, a count of 3 from yesterday becomes 0, then 1 after
			// today's show.
			int num = PluginServiceManager.INSTANCE.getSharedPreferences().getDefaultPreferences().getInt("KEY_RECHARGECOUNT" + PluginServiceManager.INSTANCE.getUid(), 0);
			if(!TimeUtils.isSameDay(getLongValue("KEY_RECHARGETIME" + PluginServiceManager.INSTANCE.getUid()), System.currentTimeMillis())){
				num = 0;
				saveIntValue("KEY_RECHARGECOUNT" + PluginServiceManager.INSTANCE.getUid(), 0);
			}
			if (mCallBack != null && mCallBack.showRechargeTip()) {
				// hadShowRechargeTip limits this tip to once per session, whatever the stored
				// daily count.
				hadShowRechargeTip = true;
				saveIntValue("KEY_RECHARGECOUNT" + PluginServiceManager.INSTANCE.getUid(), num + 1);
				saveLongValue("KEY_RECHARGETIME" + PluginServiceManager.INSTANCE.getUid(), System.currentTimeMillis());
				return true;
			}
		}
		return false;
	}

	/**
	 * Reports whether the money tip was last shown today; it reads only the money timestamp, not
	 * the recharge or true-love ones.
	 */
	public boolean isSameDay() {
		return TimeUtils.isSameDay(getLongValue(KEY_MONEY), System.currentTimeMillis());
	}
}
