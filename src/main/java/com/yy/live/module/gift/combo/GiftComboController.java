/*
 * Shows a small combo button that lets the user resend the same gift with one tap during a short
 * countdown. showSmallCombo stores the template, gift type, id and count, builds the button once
 * inside the given layout, and starts a main-thread countdown. Each tap resets the countdown and
 * posts a SEND_GIFT message built from the stored gift. Reaching zero, leaving the channel,
 * showing the input bar, moving to a non-zero page and some notifications or messages all call
 * hide(), which stops the timer and clears the stored gift. The idSecond notification drops the
 * button object so the next show builds a new one.
 */
package com.yy.live.module.gift.combo;

import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.yy.base.logger.MLog;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.framework.core.BaseEnv;
import com.yy.framework.core.EventIds2;
import com.yy.framework.core.Notification2;
import com.yy.framework.core.NotificationCenter;
import com.yy.lite.bizapiwrapper.appbase.live.channel.ChannelInfo;
import com.yy.lite.bizapiwrapper.live.msg.LiveNotificationDef;
import com.yy.live.PluginServiceManager;
import com.yy.live.core.BaseLiveWindowController;
import com.yy.live.module.gift.SendGiftParam;
import com.yy.live.module.gift.info.GiftInfoModel;
import com.yy.live.module.gift.info.GiftType;
import com.yy.live.module.gift.info.IGiftInfo;
import com.yy.live.module.gift.info.bean.BaseGiftInfo;
import com.yy.live.module.gift.info.bean.PackageGiftInfo;
import com.yy.live.module.gift.ui.SmallComboButton;
import com.yy.live.module.model.MicModel;
import com.yy.live.msg.LiveMsgDef;

public class GiftComboController extends BaseLiveWindowController {
    private static final String TAG = "GiftComboController";


    /**
     * Tick length in ms; with MAX_COUNTDOWN at 30 ticks, the button stays about three seconds
     * after the last show or tap.
     */
    private static final int INTERVAL = 100;
    private static final int MAX_COUNTDOWN = 30;

    /**
     * Ticks left; reset to MAX_COUNTDOWN on every show and every tap.
     */
    private int curTime = MAX_COUNTDOWN;
    private int curTemplate;
    private int curGiftId;
    private int curNum;
    private GiftType curGiftType = GiftType.UNKNOWN;
    private SmallComboButton mComboBtn;

    public GiftComboController(BaseEnv env) {
        super(env);
        NotificationCenter.getInstance().registerObserver(EventIds2.idSecond, this);
        NotificationCenter.getInstance().registerObserver(LiveNotificationDef.LIVE_ROOM_SHOW_INPUT_BAR, this);
        NotificationCenter.getInstance().registerObserver(EventIds2.idFourth, this);
        NotificationCenter.getInstance().registerObserver(EventIds2.idTwentyFirst, this);

        registerMessage(LiveMsgDef.HIDE_GIFT_COMBO_BUTTON);

    }

    @Override
    public void notify(Notification2 notification) {
        super.notify(notification);
        final int id = notification.id;

        if (id == EventIds2.idSecond) {
            // Drops only the reference. The timer sees null on its next tick and stops without
            // reposting, and the next showSmallCombo builds and adds a new button.
            mComboBtn = null;
        } else if (id == LiveNotificationDef.LIVE_ROOM_SHOW_INPUT_BAR) {
            // 显示输入框时
            hide();
        } else if (id == EventIds2.idFourth) {
            hide();
        } else if (id == EventIds2.idTwentyFirst) {
            // Page 0 keeps the button; any other integer page hides it, and a non-Integer obj is
            // ignored.
            if (notification.obj instanceof Integer) {
                final int page = (Integer) notification.obj;
                if (page != 0) {
                    hide();
                }
            }
        }

    }

    @Override
    public Object handleMessageSync(Message message) {
        if (message.what == LiveMsgDef.HIDE_GIFT_COMBO_BUTTON) {
            hide();
        }
        return super.handleMessageSync(message);
    }

    @Override
    protected void onLeaveChannel(ChannelInfo channelInfo) {
        super.onLeaveChannel(channelInfo);
        hide();
    }

    public void showSmallCombo(RelativeLayout giftLayout, final int template, GiftType giftType, int giftId, int num) {
        MLog.debug(TAG, "showSmallCombo  template: %s, giftType: %s, giftId: %s, num: %s", template, giftType, giftId, num);
        // A repeat call with the same template, gift and count leaves the running countdown alone.
        // hide() resets curTemplate and curGiftId to -1 and curNum to 0, so the same gift can show
        // again afterwards.
        if (template == curTemplate && giftId == curGiftId && curNum == num) {
            return;
        }

        // For template 2 the current live tab is queried; a non-Integer reply such as null does
        // not block showing.
        if (template == 2) {
            // 当前选中的直播tab不为0时不展示
            final Object isTab = sendMessageSync(LiveMsgDef.FATCHED_LIVE_TAB_CURRENT_SELECTED);
            if (isTab instanceof Integer && (Integer) isTab != 0) {
                return;
            }
        }

        // The state is stored before the layout null check, so a null layout updates it without
        // showing anything or starting the timer.
        curTemplate = template;
        curGiftType = giftType;
        curGiftId = giftId;
        curNum = num;


        if (giftLayout != null) {
            // The click listener reads curGiftType, curGiftId and curNum at click time, so it
            // always resends the gift most recently stored.
            if (mComboBtn == null) {
                mComboBtn = new SmallComboButton();
                final View smallComboButton = mComboBtn.getView(giftLayout.getContext());
                mComboBtn.setComboClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // 重置倒计时
                        curTime = MAX_COUNTDOWN;
                        mComboBtn.updateCountDown(curTime);

                        // Removing before posting keeps only one pending timer in the main-thread
                        // queue.
                        YYTaskExecutor.removeRunnableFromMainThread(mComboCountdownTimer);
                        YYTaskExecutor.postToMainThread(mComboCountdownTimer, INTERVAL);


                        sendGift(curGiftType, curGiftId, curNum);
                    }
                });
                giftLayout.addView(smallComboButton);
            }
            mComboBtn.show(template);

            curTime = MAX_COUNTDOWN;

            // Same remove-then-post step as a tap, restarting the countdown from 30.
            YYTaskExecutor.removeRunnableFromMainThread(mComboCountdownTimer);
            YYTaskExecutor.postToMainThread(mComboCountdownTimer, INTERVAL);
        }

    }

    public void hide() {
        MLog.debug(TAG, "hide combo button");
        // The pending tick is cancelled first so it cannot fire on the cleared state. The button
        // object is kept and reused.
        YYTaskExecutor.removeRunnableFromMainThread(mComboCountdownTimer);
        curNum = 0;
        curTemplate = -1;
        curGiftType = GiftType.UNKNOWN;
        curGiftId = -1;

        if (mComboBtn != null) {
            mComboBtn.hide();
        }
    }


    private Runnable mComboCountdownTimer = new Runnable() {
        @Override
        public void run() {
            // Stops the chain once idSecond has dropped the button.
            if (mComboBtn == null) {
                return;
            }
            // Starting from 30, each run shows 29, 28 and so on down to 0, one every 100 ms. The
            // run after that finds 0 and hides the button.
            if (curTime > 0) {
                curTime--;

                mComboBtn.updateCountDown(curTime);

                YYTaskExecutor.removeRunnableFromMainThread(mComboCountdownTimer);
                YYTaskExecutor.postToMainThread(mComboCountdownTimer, INTERVAL);
            } else {
                YYTaskExecutor.removeRunnableFromMainThread(mComboCountdownTimer);

                // 倒计时到0，隐藏按钮
                hide();
            }

        }
    };

    private void sendGift(GiftType giftType, int giftId, int num) {
        MLog.debug(TAG, "combo send gift, giftType: %s, giftId: %s, num: %s", giftType, giftId, num);
        final IGiftInfo comboGift = getComboGift(giftType, giftId);
        // Only BaseGiftInfo results are sent; null or any other IGiftInfo hides the button.
        if (comboGift instanceof BaseGiftInfo) {

            final SendGiftParam param = new SendGiftParam();
            param.giftInfo = comboGift;
            param.num = num;
            // The receiver is the user on the current top mic at the moment of the tap.
            param.fromUid = PluginServiceManager.INSTANCE.getUid();
            param.toUid = MicModel.instance.getCurrentTopMicId();

            final Message message = Message.obtain();
            message.what = LiveMsgDef.SEND_GIFT;
            message.obj = param;
            sendMessage(message);
        } else {
            hide();
        }
    }

    /**
     * Lookup order: for PACKAGE, package gifts first, then the model by type and id, then package
     * gifts again. For example, a PACKAGE gift with a count of 0 fails both package lookups and
     * also fails the typed lookup if the model has no such gift; it then returns null, which makes
     * sendGift hide the button.
     */
    private IGiftInfo getComboGift(GiftType giftType, int giftId) {
        if (giftType == GiftType.UNKNOWN) {
            // UNKNOWN is looked up as PAID_ALL.
            giftType = GiftType.PAID_ALL;
        }

        IGiftInfo giftInfo = null;
        if (giftType == GiftType.PACKAGE) {
            giftInfo = getPackageGiftWithId(giftId);
        }
        if (giftInfo == null) {
            giftInfo = GiftInfoModel.INSTANCE.getGiftInfoWithTypeAndId(giftType, giftId);
        }

        if (giftInfo == null) {
            giftInfo = getPackageGiftWithId(giftId);
        }
        return giftInfo;
    }

    private IGiftInfo getPackageGiftWithId(int giftId) {
        final BaseGiftInfo packageGiftWithId = GiftInfoModel.INSTANCE.getPackageGiftWithId(giftId);
        if (packageGiftWithId instanceof PackageGiftInfo) {
            // A package gift with a count of zero or less counts as not found.
            if (((PackageGiftInfo) packageGiftWithId).num <= 0) {
                return null;
            }
            return packageGiftWithId;
        } else {
            // Non-package results, including null, are returned unchanged.
            return packageGiftWithId;
        }
    }
}
