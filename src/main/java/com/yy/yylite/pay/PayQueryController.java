/*
 * Asks the payment service for the logged-in user's money balances and turns the broadcast reply
 * into one MoneyBalance that is posted as a PAY notification. queryBalanceDelay schedules the
 * request on YYTaskExecutor, and queryMoneyBalance builds a PayMobQueryMoneyReq and sends it
 * through the router's protocol core. The reply does not come back to the caller: the constructor
 * registers mProtocolCallBack for PayMobQueryMoneyRsp broadcasts, and onReceiveRsp parses each
 * reply. It sums per-type amounts into MoneyBalance.amount and reports success (code 0) or failure
 * (code 1) through postNotify.
 */
package com.yy.yylite.pay;

import com.yy.appbase.service.IYYProtocolCallBack;
import com.yy.base.logger.MLog;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.StringUtils;
import com.yy.base.utils.TimeUtils;
import com.yy.base.yyprotocol.Uint32;
import com.yy.base.yyprotocol.Uint8;
import com.yy.framework.core.BaseEnv;
import com.yy.framework.core.Notification2;
import com.yy.framework.core.NotificationCenter;
import com.yy.lite.bizapiwrapper.appbase.core.DefaultController;
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil;
import com.yy.router.RouterServiceManager;
import com.yy.yylite.pay.event.OnQueryMoneyBalanceEventArgs;
import com.yy.yylite.pay.info.MoneyBalance;
import com.yy.yylite.pay.info.PayMoneyInfo;
import com.yy.yylite.pay.msg.PayNotificationDef;
import com.yy.yylite.pay.protocol.PayProtocol;
import com.yy.yyprotocol.base.EntError;
import com.yy.yyprotocol.base.protos.IEntProtocol;
import com.yy.yyprotocol.base.v2.EntContextV2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PayQueryController extends DefaultController{

    public PayQueryController(BaseEnv baseEnv) {
        super(baseEnv);
        // mProtocolCallBack is an instance field initializer, so Java assigns it after super()
        // returns and before this line runs; the listener being registered is therefore never null
        // here.
        RouterServiceManager.INSTANCE.getYYProtocolService().registerBroadcast(PayProtocol.PayMobQueryMoneyRsp.class, mProtocolCallBack);
    }

    /**
     * 延迟查询货币余额
     */
    public void queryBalanceDelay(long delayMillis) {
        // The login check and the uid lookup happen when the delayed task runs, not when it is
        // scheduled, so a logout during the delay means no request is sent.
        YYTaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (LoginUtil.INSTANCE.isLogined()) {
                    // These are the four money types that onReceiveRsp folds into
                    // MoneyBalance.amount; type 29, which fills balance, is not in this request
                    // list.
                    List<Integer> moneyTypes = new ArrayList<Integer>();
                    moneyTypes.add(10);
                    moneyTypes.add(7);
                    moneyTypes.add(9);
                    moneyTypes.add(8);
                    queryMoneyBalance(LoginUtil.INSTANCE.getUid(), moneyTypes);
                }
            }

        }, delayMillis);
    }

    /**
     * 查询货币余额
     */
    private void queryMoneyBalance(long uid, List<Integer> moneyTypes) {
        // A uid of 0 is rejected with only a log line, so no request is sent and no notification
        // is posted.
        if (uid == 0) {
            MLog.info("AbstractController", "wwd queryMoneyBalance uid is 0!");
            return;
        }
        // accounttype and appData are fixed values; only uid and the money types vary from call to
        // call.
        PayProtocol.PayMobQueryMoneyReq req = new PayProtocol.PayMobQueryMoneyReq();
        req.uid = new Uint32(uid);
        req.accounttype = new Uint8(0);
        req.appData = "yy_xiaomi";
        for (Integer moneyType : moneyTypes) {
            req.moneyTypes.add(new Uint32(moneyType));
        }
        sendEntRequest(req);
    }

    /**
     * Anything other than a non-null mobile-pay SHARE_MOB_QUERY_RSP message is ignored without a
     * notification.
     */
    public void onReceiveRsp(IEntProtocol iEntProtocol) {
        if (iEntProtocol != null) {
            if (iEntProtocol.getMaxType().equals(PayProtocol.MsgMaxType.MSG_MAX_MOBILE_PAY)) {
                if (iEntProtocol.getMinType().equals(PayProtocol.MsgMinType.SHARE_MOB_QUERY_RSP)) {
                    MLog.info("AbstractController", "EntCore [kaede][mipay][PayMobQueryMoneyRsp] ");
                    PayProtocol.PayMobQueryMoneyRsp rsp = (PayProtocol.PayMobQueryMoneyRsp) iEntProtocol;
                    long result = rsp.result.longValue();
                    MLog.info("AbstractController", "[PayMobQueryMoneyRsp]  rsp = " + rsp.payRsp);
                    // Only result 0 is treated as success; any other value posts the failure
                    // event.
                    if (result == 0) {
                        MoneyBalance moneyBalance = new MoneyBalance();
                        // One SYSTIME value from extendInfo serves as the reference date for every
                        // entry in the reply.
                        String systime = rsp.extendInfo.get("SYSTIME");

                        // Each payRsp map describes one balance entry, with Uint32 keys 1 to 6
                        // holding the type, amount, start time, end time, status and sub-type as
                        // strings.
                        for (Map<Uint32, String> payRsp : rsp.payRsp) {
                            int moneyType = StringUtils.safeParseInt(payRsp.get(new Uint32(1)));
                            List<PayMoneyInfo> list = new ArrayList<PayMoneyInfo>();
                            // Each entry gets a fresh list holding only that entry, stored under
                            // its money type.
                            moneyBalance.infos.put(moneyType, list);

                            PayMoneyInfo payMoneyInfo = new PayMoneyInfo();
                            payMoneyInfo.moneyType = moneyType;
                            payMoneyInfo.amount = StringUtils.safeParseLong(payRsp.get(new Uint32(2)));
                            payMoneyInfo.startTime = payRsp.get(new Uint32(3));
                            payMoneyInfo.endTime = payRsp.get(new Uint32(4));
                            payMoneyInfo.status = StringUtils.safeParseInt(payRsp.get(new Uint32(5)));
                            payMoneyInfo.subMoneyType = StringUtils.safeParseInt(payRsp.get(new Uint32(6)));
                            // If the server sends no SYSTIME, the current device time formatted by
                            // TimeUtils is used instead.
                            if (StringUtils.isEmpty(systime)) {
                                payMoneyInfo.systime = TimeUtils.getFormatTimeString(System.currentTimeMillis(), "year-mon-day");
                            } else {
                                payMoneyInfo.systime = systime;
                            }
                            list.add(payMoneyInfo);

                            // Types 9, 7, 8 and 10 add to the same total. For example, type 9 with
                            // amount 5 plus type 10 with amount 3 gives 5 + 10 × 3 = 35.
                            if (moneyType == 9) {
                                moneyBalance.amount += payMoneyInfo.amount;
                            }

                            // 类型 8 和 7 只计入未过期的部分
                            if (moneyType == 8) {
                                // getTimeMillis returns 0 when a date fails to parse, so an entry
                                // with an unparseable endTime is not counted whenever systime
                                // parses to a date after the epoch.
                                if (getTimeMillis(payMoneyInfo.endTime) * 1000 > getTimeMillis(payMoneyInfo.systime)) {
                                    moneyBalance.amount += payMoneyInfo.amount;
                                }
                            }

                            if (moneyType == 7) {
                                if (getTimeMillis(payMoneyInfo.endTime) * 1000 > getTimeMillis(payMoneyInfo.systime)) {
                                    moneyBalance.amount += payMoneyInfo.amount;
                                }
                            }

                            if (moneyType == 10) {
                                moneyBalance.amount += 10 * payMoneyInfo.amount;
                            }

                            // Type 29 does not add to amount; it sets balance directly, so a later
                            // type-29 entry overwrites an earlier one.
                            if (moneyType == 29) {
                                moneyBalance.balance = StringUtils.safeParseLong(payRsp.get(new Uint32(2)));
                            }
                        }

                        postNotify(new OnQueryMoneyBalanceEventArgs(0, moneyBalance));
                    } else {
                        postNotify(new OnQueryMoneyBalanceEventArgs(1, null));
                    }
                }
            }
        }
    }

    /**
     * Only onReceive forwards to onReceiveRsp; errors and context-carrying replies produce no
     * notification.
     */
    IYYProtocolCallBack mProtocolCallBack = new IYYProtocolCallBack() {
        @Override
        public void onReceive(IEntProtocol iEntProtocol) {
            onReceiveRsp(iEntProtocol);
        }

        @Override
        public void onError(IEntProtocol iEntProtocol, EntError error) {

        }

        @Override
        public void onReceiveWithContext(IEntProtocol iEntProtocol, EntContextV2 entContext) {

        }
    };

    /**
     * Reads the leading yyyy-MM-dd part of the string as local midnight in the default locale and
     * time zone. Any exception, such as one from malformed text, is logged and the method returns
     * 0.
     */
    private long getTimeMillis(String dataStr) {
        String pattern = "yyyy-MM-dd";
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        try {
            Date date = format.parse(dataStr);
            return date.getTime();
        } catch (Exception e) {
            MLog.error("AbstractController", e);
        }
        return 0;
    }

    /**
     * Every outcome goes out as a PAY notification carrying the event object, so listeners must
     * check the event's code.
     */
    private void postNotify(Object obj) {
        NotificationCenter.getInstance().post(Notification2.obtain(PayNotificationDef.PAY, obj));
    }

    /**
     * Sending is fire-and-forget; the reply arrives only through the registered broadcast
     * callback.
     */
    private void sendEntRequest(IEntProtocol req) {
        RouterServiceManager.INSTANCE.getYYProtocolService().getYYProtocolCore().send(req);
    }
}
