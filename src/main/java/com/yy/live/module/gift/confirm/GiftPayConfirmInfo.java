package com.yy.live.module.gift.confirm;

import com.yy.live.module.gift.protocol.GiftPayConfirmProtocol;

/**
 * Description：支付确认信息的载体
 */
public class GiftPayConfirmInfo {
    // 后台bc信息
    GiftPayConfirmProtocol.PMoneyConfirmReq confirmBc;
    // 显示信息
    String displayMessage;
}
