/*
 * Gathers payment constants in one class: keys for extras and saved settings, amount limits per
 * payment method, display formats, payment type indexes, result and error codes, shortcut-pay
 * entry sources and currency property ids. Nothing here holds state or logic. The int and String
 * fields are compile-time constants, so code that reads them gets the value copied in when it is
 * compiled, and a change takes effect only once that code is rebuilt.
 */
package com.yy.yylite.pay.constant;

public class PayConstant {

    public static final String EXTRA_AUTO_RECHARGE = "extra_auto_recharge";

    public static final String EXTRA_KEY = "EXTRA_KEY";

    /**
     * Keys for saved recharge choices; changing one of these string values leaves entries stored
     * under the old key unread.
     */
    public static final String PREF_IS_ALIAPY_LARGE_AMOUNT_RECHARGE = "pref_is_alipay_large_amount_recharge";

    public static final String PREF_RECHARGE_AMOUNT = "pref_recharge_amount";

    public static final String PREF_RECHARGE_WAY = "pref_recharge_way";

    public static final String PREF_RECHARGE_AMOUNT_CUSTOM = "pref_recharge_amount_custom";

    /**
     * 超过多少元使用微信支付需要提供提示
     */
    public static final int LARGE_RECHARGE_AMOUNT_WX = 3000;

    /**
     * 超过多少元使用支付宝支付需要提供提示
     * 支付宝网银支付2000/次
     * 联通话费支付30/次
     */
    public static final int LARGE_RECHARGE_AMOUNT = 2000;

    /**
     * 最大单次充值数量
     */

    public static final int MAX_RECHARGE_AMOUNT = 500000;


    /**
     * 最大单次用联通充值数量
     */
    public static final int MAX_RECHARGE_UNICOM_AMOUNT = 30;


    /**
     * 最大单次用支付宝充值网银数量
     */
    public static final int MAX_RECHARGE_AMOUNT_ALIPAY_APP = 2000;

    /**
     * 最大单次用银联充值数量
     */
    public static final int MAX_RECHARGE_AMOUNT_UNION = 2000;

    public static final String WEIXIN_APP_ID = "WECHAT_APP_ID_PLACEHOLDER";

    /**
     * 注册微信appid方法标志
     */
    public static final String WEIXING_APPID_REGITSTER = "weixing_appid_register";

    /**
     * Takes the balance as a string, so callers format the number first; for example "12.5" gives
     * 余额：12.5Y币.
     */
    public static final String balanceFormat = "余额：%sY币";

    /**
     * Both placeholders are %d, so both arguments must be integer types:
     * String.format(rechargePriceFormat, 100, 10) yields 100Y币（10元）, while passing a double or a
     * String throws IllegalFormatConversionException.
     */
    public static final String rechargePriceFormat = "%dY币（%d元）";

    public static final String ALIPAY_PACKAGE_NAME = "com.eg.android.AlipayGphone";

    /**
     * Labels are indexed by ALIPAY_TYPE and WEIXIN_TYPE below, so index 0 is Alipay and 1 is
     * WeChat; the array order and those two ints must change together.
     */
    public static final String[] PayTypes = new String[]{"支付宝支付", "微信支付"};
    public static final int ALIPAY_TYPE = 0;
    public static final int WEIXIN_TYPE = 1;

    /**
     * Preset recharge amounts in ascending order from 1 to 500, each under the 2000
     * LARGE_RECHARGE_AMOUNT threshold, though 50 and above exceed MAX_RECHARGE_UNICOM_AMOUNT of
     * 30.
     */
    public static final int defaultRechargeMoneys[] = {1, 10, 50, 100, 500};





	/*************************************************** 通用错误 *****************************************************************************/

    /**
     * 充值成功
     */
    public static final int ERROR_CODE_OK = 1;
    /**
     * 服务器异常
     */
    public static final int ERROR_CODE_SERVER_ERROR = 0;
    /**
     * 充值失败
     */
    public static final int ERROR_CODE_PAYSDK = -1;
    /**
     * 参数问题
     */
    public static final int ERROR_CODE_PARAM = 3;
    /**
     * 服务器返回的json解析问题
     */
    public static final int ERROR_CODE_RESOLVE = 4;
    /**
     * 获取充值账号失败
     */
    public static final int ERROR_CODE_ACCOUNT = 5;
    /**
     * 请求超时
     */
    public static final int ERROR_CODE_CXT = 2;
    /**
     * 获取预支付包1
     */
    public static final int ERROR_CODE_SDK_REVERSE_1 = 6;
    /**
     * 获取预支付包
     */
    public static final int ERROR_CODE_SDK_REVERSE_2 = 7;
    /**
     * 生产签名失败
     */
    public static final int ERROR_CODE_SDK_REVERSE_3 = 8;
    /**
     * 客户端支付错误
     */
    public static final int ERROR_CODE_SDK_REVERSE_4 = 9;
    /**
     * 充值不存在
     */
    public static final int ERROR_CODE_SDK_REVERSE_5 = 10;
    /**
     * 充值失败（服务器查询异常）
     */
    public static final int ERROR_CODE_SDK_REVERSE_6 = 11;

    /**
     * Result codes for a payment attempt, following the event classes' convention of 1 for success
     * and -2 for backend processing. CODE_SUCCESS and CODE_FAIL share the values 1 and -1 with
     * ERROR_CODE_OK and ERROR_CODE_PAYSDK, so one int can be compared against either group.
     */
    public static final int CODE_SUCCESS = 1;

    public static final int CODE_FAIL = -1;

    public static final int CODE_PENDING = -2;

    public static final int CODE_NET = -3;

    /**
     * String forms of three of the result codes; CODE_NET has no string counterpart here.
     */
    public static final String CODE_SUCCESS_STR = "CODE_SUCCESS";


    public static final String CODE_FAIL_STR = "CODE_FAIL";

    public static final String CODE_PENDING_STR = "CODE_PENDING";

    /**
     * Together with WEB_ATOMP_SHORTCUT_PAY and WEB_BIGWHEEL_SHORTCUT_PAY, these shortcut-pay
     * source ids are numbered 1 to 4, and no two of them share a value.
     */
    public static final int WEB_NOBLE_SHORTCUT_PAY = 1;

    public static final int WEB_TRUELOVE_SHORTCUT_PAY = 2;

    /**
     * 点击商城页直接入口
     */
    public static final int WEB_ATOMP_SHORTCUT_PAY = 3;

    public static final int WEB_BIGWHEEL_SHORTCUT_PAY = 4;

    public static final int FIRSTRECHARGE_WEBSOURCE = 5;

    /**
     * glive首次充值websource参数（web页面参数）
     * 5：appapi首次充值，6 glive首次充值
     */
    public static final int CHANNELPK_FIRSTRECHARGE_WEBSOURCE = 6;

    /**
     * 首次充值，是从pk 对战页面进入页面打开
     */
    public static final int FROM_PK_FIRSTCHARGE = 2;

    /**
     * 首次充值，是从 送礼物-->贵族，超过时限，直接打开
     */
    public static final int FROM_GIFTNOBLE_FIRSTCHARGE = 1;


    /**
     * 点击页面
     */
    public static final int CHANNELPK_FIRSTRECHARGE_PAYENTRY = 1;

    /**
     * pk首次充值入口
     */
    public static final int YYPayEntryTypePKFirstRecharge = 1;

    /**
     * 点击礼包常规充值按钮
     */
    public static final int YYPayEntryTypeGiftPackageRechargeBtn = 4;



    /**
     * 贵族限定时间，购买 贵族月卡
     */
    public static final String TO_RECHARGE_BY_SHORTCUT_PAY = "to_recharge_by_shortcut_pay";

    public static final String TO_RECHARGE_BY_SHORTCUT_PAY_AMOUNT = "to_recharge_by_shortcut_pay_amount";

    // 常见对象类型
    /**
     * 货币类型
     */
    public static final int CURRENCY_PROPERTY_TYPE = 1;
    /**
     * 货币数量
     */
    public static final int CURRENCY_PROPERTY_NUM = 2;
    /**
     * 货币有效期
     */
    public static final int CURRENCY_PROPERTY_EFFECTIVE_DATE = 3;
    /**
     * 货币过期时间
     */
    public static final int CURRENCY_PROPERTY_DUE_DATE = 4;
    /**
     * 货币状态 0: 失效 1:生效
     */
    public static final int CURRENCY_PROPERTY_STATUS = 5;
    /**
     * 货币子类型
     * 1: 开通,续费神秘人
     * 8: 元素席位
     */
    public static final int CURRENCY_PROPERTY_SUBTYPE = 6;

    /**
     * 系统时间
     */
    public static final String CURRENCY_PROPERTY_SYSTIME = "SYSTIME";

    public static final int CURRENCY_DWB = 10;

    public static final int MONEY_TYPE_RED_DIAMOND = 9;

    /**
     * 贵族金券
     */
    public static final int CURRENCY_NOBLE_GOLD_VOUCHER = 8;

    /**
     * 是否显示联通支付方式的入口
     */
    public static final boolean SHOW_RECHARGE_UNICOMPAY = false;

    /**
     * 计费接口，多钻石赠送活动支付方式
     */
    public static final int MONEY_TYPE_ACTIVITY_RED_DIAMOND = 7;

    /**
     * 多钻石赠送活动，仅仅使用彩虹号支付
     */
    public static final int CURRENCY_ONLY_DWB = 29;

}
