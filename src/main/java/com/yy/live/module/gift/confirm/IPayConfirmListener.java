package com.yy.live.module.gift.confirm;

/**
 * Description：支付确认弹框使用的接口
 */
public interface IPayConfirmListener {

    /**
     * 是否选择确认
     *
     * @param bConfirm true为确认，其他为false
     */
    public void onChosen(boolean bConfirm);

}
