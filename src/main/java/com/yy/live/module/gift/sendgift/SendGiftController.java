/*
 * Handles the SEND_GIFT message for the live room. It runs precondition checks, chooses a path by
 * the gift object's class, and forwards the same SendGiftParam as a synchronous message of a
 * narrower kind (flower, paid or package gift). Checks run in a fixed order: network, login,
 * someone on the top mic, a chosen gift, then rules for each gift type. Most refusals show a toast
 * and return false, and the Boolean reply to the forwarded message becomes the result. AR gift
 * support is read through the SendGiftCallback passed in at construction.
 */
package com.yy.live.module.gift.sendgift;

import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.yy.appbase.service.IBaseLoginService;
import com.yy.lite.bizapiwrapper.appbase.service.ILoginService;
import com.yy.base.env.RuntimeContext;
import com.yy.base.utils.ResourceUtils;
import com.yy.base.utils.ToastUtils;
import com.yy.base.utils.network.NetworkUtils;
import com.yy.framework.core.BaseEnv;
import com.yy.framework.core.Notification2;
import com.yy.framework.core.NotificationCenter;
import com.yy.lite.bizapiwrapper.live.msg.LiveNotificationDef;
import com.yy.lite.plugin.live.R;
import com.yy.live.PluginServiceManager;
import com.yy.live.core.BaseLiveWindowController;
import com.yy.live.module.gift.SendGiftParam;
import com.yy.live.module.gift.ar.ArGiftLockStatus;
import com.yy.live.module.gift.info.GiftType;
import com.yy.live.module.gift.info.IGiftInfo;
import com.yy.live.module.gift.info.bean.BaseGiftInfo;
import com.yy.live.module.gift.info.bean.FlowerGiftInfo;
import com.yy.live.module.gift.info.bean.PackageGiftInfo;
import com.yy.live.module.gift.utils.GiftUtils;
import com.yy.live.module.model.ChannelModel;
import com.yy.live.module.model.MicModel;
import com.yy.live.msg.LiveMsgDef;

/**
 * 直播房间的，各种礼物礼物的只发逻辑
 *
 */
public class SendGiftController extends BaseLiveWindowController {
    private static final String TAG = "SendGiftController";
    /**
     * Supplies AR lock status to canSendArGift, which calls it without a null check, so the
     * constructor needs a non-null callback for AR gifts to work.
     */
    private SendGiftCallback mSendGiftCallback;

    public SendGiftController(BaseEnv env, SendGiftCallback sendGiftCallback) {
        super(env);
        mSendGiftCallback = sendGiftCallback;
        // Without this registration the controller would not receive SEND_GIFT in handleMessage or
        // handleMessageSync.
        registerMessage(LiveMsgDef.SEND_GIFT);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        int msgID = msg.what;
        // Asynchronous path: the same sending logic runs, but its boolean result is dropped, and
        // payloads that are not a SendGiftParam are ignored.
        if (msgID == LiveMsgDef.SEND_GIFT) {
            if (msg.obj instanceof SendGiftParam) {
                sendGift((SendGiftParam) msg.obj);
            }
        }
    }

    @Override
    public Object handleMessageSync(Message msg) {
        // Synchronous path: returns sendGift's boolean so the sender can tell whether the gift
        // went out, and hands any other message to the base class.
        if (msg.what == LiveMsgDef.SEND_GIFT && msg.obj instanceof SendGiftParam) {
            return sendGift((SendGiftParam) msg.obj);
        }
        return super.handleMessageSync(msg);
    }

    /**
     * 发送礼物
     */
    private boolean sendGift(SendGiftParam giftParam) {
        // When offline, show the network toast and refuse before any other check runs.
        if (!NetworkUtils.isNetworkAvailable(RuntimeContext.sApplicationContext)) {
            ToastUtils.showToast(RuntimeContext.sApplicationContext, ResourceUtils.getString(R.string.str_network_not_capable), Toast.LENGTH_SHORT);
            return false;
        }
        IBaseLoginService loginService = PluginServiceManager.INSTANCE.getLoginService();
        // A missing login service counts as logged out. Unlike the other refusals, this branch
        // returns true after trying to show the login popup.
        if (loginService == null || !loginService.isLogined()) {
            gotoLogin();
            return true;
        }
        // A zero uid on the top mic means nobody can receive the gift, and the helper has already
        // shown its toast.
        if (!checkCurrentOnMicUser()) return false;

        IGiftInfo giftInfo = giftParam.giftInfo;
        if (giftInfo == null) {
            // No gift selected: prompt the user to choose one and refuse.
            ToastUtils.showToast(RuntimeContext.sApplicationContext, "请选择您要赠送的礼物", Toast.LENGTH_SHORT);
            return false;
        }

        // Stays false for an IGiftInfo that is none of the three handled classes.
        boolean ret = false;
        // 发送鲜花
        if (giftInfo instanceof FlowerGiftInfo) {
            // Flowers skip the parents-mode check, and a true reply also posts the first-flower
            // newer-task notification.
            ret = doSendFlower((FlowerGiftInfo) giftInfo, giftParam);
            if (ret) {
                NotificationCenter.getInstance().postNotification(Notification2.obtainNotification(
                        LiveNotificationDef.NEWER_TASK_FITST_SEND_FLOWER));
            }
            // 免费包裹礼物
        } else if (giftInfo instanceof PackageGiftInfo) {
            // This branch is tested before the BaseGiftInfo branch, so an object matching both
            // classes takes the package path.
            if (isParentsMode()) {
                return false;
            }
            ret = doSendPackageGift((PackageGiftInfo) giftInfo, giftParam);
        } else if (giftInfo instanceof BaseGiftInfo) {
            if (isParentsMode()) {
                return false;
            }
            ret = doSendPaidGift((BaseGiftInfo) giftInfo, giftParam);
        }

        return ret;
    }

    private boolean doSendFlower(FlowerGiftInfo flowerGiftInfo, SendGiftParam giftParam) {
        // Flowers have no extra checks here, and the param is forwarded as SEND_FLOWER.
        return sendGiftMessage(giftParam, LiveMsgDef.SEND_FLOWER);
    }

    private boolean doSendPaidGift(BaseGiftInfo giftInfo, SendGiftParam giftParam) {
        // Refuses only when both ids are non-positive; for example, topSid 0 with subSid 5 still
        // passes. This assumes getCurrentChannelInfo() returns a non-null value.
        if (ChannelModel.instance.getCurrentChannelInfo().topSid <= 0 && ChannelModel.instance.getCurrentChannelInfo().subSid <= 0) {
            ToastUtils.showToast(RuntimeContext.sApplicationContext, "服务异常，请稍后重试", Toast.LENGTH_SHORT);
            return false;
        }
        // AR gifts need the anchor to support effects. canSendArGift decides this, and an unknown
        // status counts as supported.
        if (giftInfo.getShowGiftType() == GiftType.PAID_AR && !canSendArGift(giftInfo.giftId)) {
            ToastUtils.showToast(RuntimeContext.sApplicationContext, "当前主播设备或版本不支持播放特效，赠送失败", Toast.LENGTH_SHORT);
            return false;
        }
        if (giftInfo.getShowGiftType() == GiftType.PAID_NOBLE) {
            // Noble gifts must pass GiftUtils.checkNobleGift(true); a false result refuses without
            // showing any toast here.
            if (!GiftUtils.checkNobleGift(true)) {
                return false;
            }
        }
        return sendGiftMessage(giftParam, LiveMsgDef.SEND_PAID_GIFT);
    }

    private boolean doSendPackageGift(PackageGiftInfo packageGiftInfo, SendGiftParam giftParam) {
        // A frozen package gift is refused. Its freezeMsg is shown only when non-empty; otherwise
        // the refusal is silent.
        if (!packageGiftInfo.isAvailable) {
            if (!TextUtils.isEmpty(packageGiftInfo.freezeMsg)) {
                ToastUtils.showToast(RuntimeContext.sApplicationContext, packageGiftInfo.freezeMsg, Toast.LENGTH_LONG);
            }
            return false;
        }
        // Business type 2 shows an extra long tip but does not stop the send.
        if (packageGiftInfo.business == 2)
            ToastUtils.showToast(RuntimeContext.sApplicationContext, ResourceUtils.getString(R.string.free_gift_fc_tip), Toast.LENGTH_LONG);
        if (packageGiftInfo.isCountDown) {
            // Countdown gifts are sent without checking remain.
            return sendGiftMessage(giftParam, LiveMsgDef.SEND_PACKAGE_GIFT);
        } else {
            // Without a countdown, a positive remain shows the wait tip and refuses. Zero or below
            // sends the package gift.
            if (packageGiftInfo.remain > 0) {
                // For example, remain 3 puts 3 into the unavailable tip, and the send is refused.
                ToastUtils.showToast(RuntimeContext.sApplicationContext, ResourceUtils.getString(R.string.free_gift_unvailable_tip, packageGiftInfo.remain), Toast.LENGTH_SHORT);
                return false;
            } else {
                return sendGiftMessage(giftParam, LiveMsgDef.SEND_PACKAGE_GIFT);
            }
        }
    }


    /**
     * 给业务层发消息
     */
    private boolean sendGiftMessage(SendGiftParam obj, int what) {
        // Any reply from sendMessageSync that is not a Boolean, including null, is read as
        // failure.
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = obj;
        Object result = sendMessageSync(msg);
        if (result instanceof Boolean) {
            return ((Boolean) result).booleanValue();
        }
        return false;
    }

    /**
     * 是否可以赠送AR 礼物
     */
    private boolean canSendArGift(int giftId) {
        // A null status means there is no lock info for this gift and is treated as supported;
        // otherwise the anchor-support flag decides.
        ArGiftLockStatus arGiftStatus = mSendGiftCallback.getArGiftStatus(giftId);
        if (arGiftStatus != null) {
            return arGiftStatus.isAnchorSup;
        }
        return true;
    }


    /**
     * 检查当前是否有用户上麦可以接受礼物
     */
    private boolean checkCurrentOnMicUser() {
        // Zero means nobody is on the mic; any other uid lets the send continue.
        long currentMicUid = MicModel.instance.getCurrentTopMicId();
        if (currentMicUid == 0) {
            ToastUtils.showToast(RuntimeContext.sApplicationContext, "当前麦上无人,请稍候再试", Toast.LENGTH_SHORT);
            return false;
        }
        return true;
    }

    /**
     * 跳转登录
     */
    private void gotoLogin() {
        // If no login service exists, nothing is shown, but sendGift still returns true.
        ILoginService loginService = PluginServiceManager.INSTANCE.getLoginService();
        if (loginService != null) {
            loginService.showLoginPopupDialog();
        }
    }


    /**
     * 是否是家长模式
     *
     * @return true表示是家长模式，false表示不是家长模式
     */
    private boolean isParentsMode() {
        // Only the package and paid gift paths consult this; flowers never do.
        return false;
    }

}
