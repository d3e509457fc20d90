/*
 * Contract between the gift panel UI and its host. It covers reading and changing the selected
 * gift, sending it and choosing how to pay for it. It also covers AR gift lock state, the flower
 * timer, jumps to recharge, web and login pages, and panel show and hide events. The remaining
 * methods open the gift panel and the coin-exchange and money-pay dialogs.
 */
package com.yy.live.module.gift;

import androidx.fragment.app.FragmentManager;

import com.yy.live.module.gift.ar.ArGiftLockStatus;
import com.yy.live.module.gift.info.IGiftInfo;
import com.yy.live.module.gift.info.bean.GiftUIModel;
import com.yy.live.module.gift.info.bean.PaidLuckyGiftInfo;
import com.yy.live.module.gift.ui.dialog.CoinToMoneyDialog;
import com.yy.live.module.gift.ui.dialog.MoneyPayTipDialog;
import com.yy.live.module.gift.utils.MoneyUtils;

public interface GiftUiCallback {
    public IGiftInfo getSelectGift();

    public void setSelectGift(IGiftInfo selectGiftInfo);

    /**
     * Sender and receiver are passed explicitly, so the implementer decides nothing about who
     * gives or receives the gift.
     */
    public boolean sendGift(IGiftInfo giftInfo, int num, long fromUid, long toUid);

    /**
     * @param sendNum 送礼数量
     */
    public MoneyUtils.PayType checkPayType(IGiftInfo giftInfo, int sendNum);

    /**
     * Pairs with getArGiftStatus, which returns an ArGiftLockStatus for the same gift id.
     */
    public void requestArGiftLockStatus(int giftId);
    public ArGiftLockStatus getArGiftStatus(int giftId);
    /**
     * Starts the flower timer; stopFlowerTimer is its counterpart.
     */
    public void startFlowerTimer();
    public void stopFlowerTimer();
    public void gotoRecharge();
    public void gotoWeb(String url);
    public void gotoLogin();
    public void onGiftPanelShow();
    public void onGiftPanelHide();
    public void onSelected(PaidLuckyGiftInfo giftInfo, int num);

    public void showGiftPanel(int style, GiftUIModel selectGiftModel);
    public void showCoinToMoneyDialog(FragmentManager fragmentManager, int money, int gold, CoinToMoneyDialog.OnExchangeListener onExchangeListener);
    public void showMoneyPayTipDialog(FragmentManager fragmentManager, MoneyPayTipDialog.OnTipListener onTipListener);

    /**
     * Takes a boxed Boolean, so callers may pass null as well as true or false.
     */
    public void setIsMoneyPayGift(Boolean isMoneyPayGift);

}
