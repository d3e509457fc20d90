/*
 * Builds request URLs for a payment server and turns the server's reply URLs into result objects.
 * The four URL builders (balance query, recharge, order verification and app-pay result check)
 * share one path. A JSON payload is formatted from a template and URL-encoded. A token is fetched
 * for the SHA-1 of the unencoded "data=<json>" string, then URL-encoded. The URL is assembled as
 * "<payUrl><endpoint>?appId=<appId>&sign=<token>&data=<encoded json>". Each parser URL-decodes the
 * reply, takes everything after the first "data=", reads it as JSON and maps statusCode to an int
 * through getCode. All members are static and no mutable state is shared.
 */
package com.yy.yylite.pay.utils;

import android.os.Build;

import com.yy.base.env.RuntimeContext;
import com.yy.base.logger.MLog;
import com.yy.base.utils.AppMetaDataUtil;
import com.yy.base.utils.FP;
import com.yy.base.utils.SHAUtils;
import com.yy.lite.bizapiwrapper.appbase.privacy.SensitiveInfo;
import com.yy.mobile.sdkwrapper.login.LoginProtocol;
import com.yy.yylite.baseapi.AESUtils;
import com.yy.yylite.commonbase.hiido.HiidoUtils;
import com.yy.yylite.pay.IPayService;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付相关工具函数
 */
public final class PayUtils {

	private static final String TAG = "PayUtils";
	/**
	 * Marks where the JSON payload starts inside a returned URL; each parser takes all text after
	 * its first occurrence.
	 */
	private static final String DATA_PREFIX = "data=";
	
	/** 签名支付订单的格式, 后续的 data 用 Url.Encode 后 */
	private static final String SIGN = "sign=%s&%s";
	
	/** 充值的数据 */
	private static final String DATA = "data=%s";
	
	/** 获取 token 时使用的 appId */
	private static final String DEFAULT_UDB_APP_ID = "payplf"; 
	
	/** 余额查询url */
	private static final String QUERY_BALANCE_URL = "%s/ut/yb/balance/query.do?appId=%s&%s";
	
	/** 充值url */
	private static final String RECHARGE_URL = "%s/ut/pay.do?appId=%s&%s";
	
	/** 支付宝app支付结果同步验证URL */
	private static final String RECHARGE_CHECK_SIGN_URL = "%s/ut/ch/util/checkSign.do?appId=%s&%s";
	
	/** 查询充值订单结果url */
	private static final String VERIFY_ORDER_URL = "%s/ut/query.do?appId=%s&%s";
	
	/** 通知URL */
	private static final String NOTIFYURL = "https://payment.example/deposit/mobilePayCallBack.action";
	
	/** 应付金额(元) */
	private static final String PRICE = "price";
	
	/** 返回URL */
	private static final String PAYURL = "payUrl";
	/** 商品ID */
	private static final String PRODUCT_ID = "product_id";
	/** 交易时间 */
	private static final String DATE = "date";
	/** 商店 */
	private static final String STORE = "store";
	/** 名称 */
	private static final String NAME = "name";
	/** 货币名称 */
	private static final String CURRENCY_CODE = "currency_code";
	/** 注册充值URI的路径 */
	private static final String RECHARGE_SESSION = "recharge_session";
	
	/** 获取充值结果字段 */
	private static final String ORDERID = "orderId";
	/** 余额查询结果字段 */
	private static final String DATA_BALANCE = "balance";
	/** 结果状态码字段 */
	private static final String DATA_STATUS_CODE = "statusCode";
	/** 结果状态信息字段 */
	private static final String DATA_STATUS_MSG = "statusMsg";
	/** 余额查询结果字段 */
	private static final String DATA_YY_UID = "yyuid";
	
	/** 获取支付宝app支付充值结果中的订单号字段 */
	private static final String ORDERID_FOR_ALI_APP_PAY = "appOrderId";
	
	
	/**
	 * Joined with RECHARGE_SESSION by registerURI.
	 */
	private static final String SCHEME = "yybridge";
	
	/** 查询余额data数据 */
	private static final String BALANCE_DATA = "{\"yyuid\":\"%d\"}";
	
	/** 获取充值结果数据 */
	private static final String VERIFY_DATA = "{\"orderId\":\"%s\"}";
	
	/** 支付宝app支付订单同步验证 */
	private static final String RECHARGE_CHECK_SIGN_DATA = "{\"chId\":\"%s\",\"payMethod\":\"%s\",\"resultStatus\":\"%s\",\"memo\":\"%s\",\"result\":\"%s\", \"userId\":\"{\\\"yyuid\\\":\\\"%s\\\"}\"}";
	
	/** 充值数据 */
	private static final String RECHARGE_DATA = "{\"userContact\":\"%s\",\"chId\":\"%s\",\"payMethod\":\"%s\",\"prodId\":\"ANDYB\",\"prodName\":\"%s\",\"amount\":\"%.2f\",\"yyOper\":\"a\",\"source\":\"%s\",\"payUnit\":\"%s\",\"returnUrl\":\"%s\",\"userId\":\"%d\",\"category\":{\"source\":\"%s\",\"userAgent\":\"%s\",\"desc\":\"\",\"y1\":\"%s\",\"y0\":\"%s\",\"channelSource\":\"%s\",\"yyversion\":\"%s\",\"topCid\":\"%s\",\"subCid\":\"%s\",\"isCrossPKVersion\":\"true\"},\"orderAddiInfo\":{\"appId\":\"%s\",\"hdid\":\"%s\"}";
	
	/** 默认支付通道 */
	private static final String CHID_SMS = "Vpay";
	/** 支付宝app支付 */
	private static final String CHID_ALIPAY = "Zfb";
	/** 微信支付 */
	private static final String CHID_WEIXIN = "Weixin";
	/** 银联支付 */
	private static final String CHID_UNIONPAY = "Unionpay";
	/** 默认支付方式 */
	private static final String PAYMETHOD_SMS = "Sms";
	/** 支付宝支付 */
	private static final String PAYMETHOD_ALIPAY = "WapApp";
	/**
	 * payMethod returns this for WeiXin; AliAppPay gets PAYMETHOD_ALIPAY, which holds the same
	 * string, and every other type gets PAYMETHOD_SMS.
	 */
	private static final String PAYMETHOD_WEIXIN = "WapApp";
	private static final String PAYMETHOD_UNIONPAY = "WapAdvance";
	private static final String PAYMETHOD_ALIPAY_APP = "WapApp";
	
	/**
	 * Used as a key in the recharge category JSON, where getRechargeDataContent stores 12 under
	 * it.
	 */
	private static final String KEY_SRC_TYPE = "10";
	
	/**
	 * 获取注册充值URI
	 * @return
	 */
	public static String registerURI() {
		return SCHEME + "://" + RECHARGE_SESSION;
	}
	
	/**
	 * Null or empty input logs and returns "". Otherwise the text is form-encoded as UTF-8, so a
	 * space becomes '+' and '{' becomes "%7B". If the encoding throws, the text is returned
	 * unchanged.
	 */
	private static String encode(String text) {
		if (FP.empty(text)) {
			MLog.error(TAG, "YYPay YYPayUtils encode text is null");
			return "";
		}
		try {
			text = URLEncoder.encode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			/*
			 * don't care
			 */
			MLog.error(TAG, "YYPay YYPayUtils encode exception: " + e);
		}
		return text;
	}
	
	/**
	 * Null or empty input returns "". '+' decodes to a space. A malformed percent escape raises
	 * IllegalArgumentException, which propagates because only UnsupportedEncodingException is
	 * caught here.
	 */
	private static String decode(String text) {
		if (FP.empty(text)) {
			MLog.error(TAG, "YYPay YYPayUtils decode text is null");
			return "";
		}
		try {
			text = URLDecoder.decode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			/*
			 * don't care
			 */
			MLog.error(TAG, "YYPay YYPayUtils decode exception: " + e);
		}
		return text;
	}
	
	/**
	 * AliAppPay maps to "Zfb" and WeiXin to "Weixin"; any other pay type falls through to "Vpay".
	 * Both the recharge payload and the check-sign payload take their chId from here.
	 */
	private static String chid(final IPayService.PayType payType) {
		if (payType == IPayService.PayType.AliAppPay) {
			return CHID_ALIPAY;
		} else if (payType == IPayService.PayType.WeiXin) {
			return CHID_WEIXIN;
		} else {
			return CHID_SMS;
		}
	}
	
	/**
	 * Pairs with chid: AliAppPay and WeiXin both give "WapApp", and every other type gives "Sms".
	 */
	private static String payMethod(final IPayService.PayType payType) {
		if (payType == IPayService.PayType.AliAppPay) {
			return PAYMETHOD_ALIPAY;
		} else if (payType == IPayService.PayType.WeiXin) {
			return PAYMETHOD_WEIXIN;
		} else {
			return PAYMETHOD_SMS;
		}
	}
	
	/**
	 * Returns its argument unchanged; every payload passes the uid through it before formatting.
	 */
	private static long uid(final long uid) {
		return uid;
	}
	
	/**
	 * Matching ignores case: "CODE_SUCCESS" gives 1, "CODE_PENDING" gives -2, and anything else
	 * gives -1. Callers pass optString results, which are "" rather than null for a missing key,
	 * so a reply without statusCode maps to -1.
	 */
	private static int getCode(final String codeString) {
		if (codeString.equalsIgnoreCase("CODE_SUCCESS")) {
			return 1;
		} else if (codeString.equalsIgnoreCase("CODE_PENDING")) {
			return -2;
		} else {
			return -1;
		}
	}
	
	/**
	 * 获取指定字符串中的目标内容
	 * @param text 源字符串
	 * @param fromStr 起始关键字
	 * @param toStr 终止关键字
	 * @return 目标内容, 截取失败时返回源字符串
	 */
	private static String getContent(String text, String fromStr, String toStr) {
		// Null text or null start key gives "" before any searching.
		if (text == null || fromStr == null) {
			return "";
		}
		String value = text;
		
		// The value starts right after fromStr. For "resultStatus=9000;memo=x;result=" and
		// "memo=", indexOf gives 18, so offset is 23. If fromStr is absent, indexOf gives -1 and
		// offset becomes fromStr.length() - 1.
		int offset = text.indexOf(fromStr) + fromStr.length();
		// With "memo=" and ";", the end is the ';' at 24, giving "x". If toStr is not found after
		// offset, substring throws, the exception is logged, and the whole source text is
		// returned.
		try {
			if (toStr != null) {
				int end = text.indexOf(toStr, offset);
				value = text.substring(offset, end);
			} else {
				value = text.substring(offset);
			}
		} catch (Exception e) {
			MLog.error(TAG, e);
		}
		
		return value;
	}
	
	/**
	 * @return 原样返回传入的数据, 不做额外签名
	 */
	private static String sign(final String dataUrl) {
		// Identity: the token passes through unchanged, so callers that wrap the token in sign()
		// build the same URL as those that do not.
		return dataUrl;
	}
	
	/**
	 * 获取机型信息, 格式 "Android 系统版本"
	 * @return
	 */
	private static String userAgent() {
		// Gives e.g. "Android 10"; the recharge payload sends it as category.userAgent.
		StringBuilder result = new StringBuilder();
		result.append("Android ").append(Build.VERSION.RELEASE);
		return result.toString();
	}
	
	/**
	 * 解析支付宝app支付订单充值接口返回结果
	 * @param getUrl
	 * @return
	 */
	public static AliAppPayRechargeResult parseAliAppPayRechargeGetUrl(String getUrl) {
		// A null or empty reply gives null. A JSON parse failure also leaves the result null.
		if (FP.empty(getUrl)) {
			return null;
		}
		
		// Decoding must come before the search so that the JSON is read in plain form.
		getUrl = decode(getUrl);
		
		// Without "data=", indexOf gives -1 and the substring starts at index 4, dropping only the
		// first four characters.
		int offset = getUrl.indexOf(DATA_PREFIX);
		String content = getUrl.substring(offset + DATA_PREFIX.length());
		
		AliAppPayRechargeResult result = null;
		if (!FP.empty(content)) {
			try {
				AliAppPayRechargeResult parsed = new AliAppPayRechargeResult();
				JSONObject json = new JSONObject(content);
				parsed.payUrl = json.optString(PAYURL);
				parsed.codeString = json.optString(DATA_STATUS_CODE);
				parsed.code = getCode(parsed.codeString);
				parsed.statusMsg = json.optString(DATA_STATUS_MSG);
				// The format call is skipped unless debug logging is enabled.
				if (!MLog.isLogLevelAboveDebug()) {
					MLog.debug(TAG, "YYPay parseAliAppPayRechargeGetUrl code: %s, statusMsg: %s", parsed.codeString, parsed.statusMsg);
				}
				result = parsed;
			} catch (JSONException e) {
				MLog.error(TAG, "YYPay parseAliAppPayRechargeGetUrl JSONException error: %s", e);
			}
		}
		
		return result;
	}
	
	/**
	 * 解析流程如下
	 * 
	 * 模拟器返回结果
	 * {
	 *   resultStatus=6001;memo=您取消了支付;result=;
	 * }
	 * 真机返回结果
	 * resultStatus={9000};memo={};result={...}
	 * @param result
	 * @return
	 */
	public static AliPayResult parseAliPayResult(String result) {
		// Both reply forms in the comment above end up in the same flat "key=value;" shape.
		if (FP.empty(result)) {
			return null;
		}
		
		AliPayResult aliPayResult = new AliPayResult();
		// Removes every brace, including any inside the result payload.
		// "resultStatus={9000};memo={};result={}" becomes "resultStatus=9000;memo=;result=", which
		// yields "9000", "" and "".
		result = result.replace("{", "");
		result = result.replace("}", "");
		aliPayResult.resultStatus = PayUtils.getContent(result, "resultStatus=", ";");
		aliPayResult.memo = PayUtils.getContent(result, "memo=", ";");
		// No end key is given, so result runs to the end of the string and may itself contain ';'.
		aliPayResult.result = PayUtils.getContent(result, "result=", null);
		// Escapes double quotes so that result can sit inside a quoted value in
		// RECHARGE_CHECK_SIGN_DATA: a"b becomes a\"b.
		aliPayResult.result = aliPayResult.result.replace("\"", "\\\"");
		return aliPayResult;
	}
	
	/**
	 * userId is itself a quoted JSON string holding an escaped {"yyuid":"<uid>"}. memo and
	 * resultStatus are inserted without escaping.
	 */
	private static String getCheckSignDataContent(final AliPayResult result, final long uid) {
		return String.format(RECHARGE_CHECK_SIGN_DATA, chid(IPayService.PayType.AliAppPay), payMethod(IPayService.PayType.AliAppPay), result.resultStatus, result.memo, result.result, uid(uid));
	}
	
	/**
	 * Uses the same steps as getRechargeUrl but targets the checkSign endpoint. Its payload comes
	 * from an AliPayResult and always uses the AliAppPay channel and method.
	 */
	public static String getCheckSignUrl(final AliPayResult result, final long uid, final String appId, final String payUrl) {
		String dataContent = getCheckSignDataContent(result, uid);
		
		/*
		 * 1. 对数据进行 encode
		 * 2. 获取 token
		 * 3. 进行签名
		 * 4. 签名结束后对 token/sign 进行 encode
		 */
		String encodeData = PayUtils.encode(dataContent);
		
		// The token is computed over the unencoded "data=<json>" string, while the URL carries the
		// encoded form in dataInUrl.
		String data = String.format(DATA, dataContent);
		String dataInUrl = String.format(DATA, encodeData);
		// The token is URL-encoded so it can sit in the query string; sign() adds nothing.
		String sign = sign(PayUtils.encode(getToken(data)));
		// The sign parameter comes before data: "sign=<token>&data=<encoded json>".
		String middle = String.format(SIGN, sign, dataInUrl);
		return String.format(RECHARGE_CHECK_SIGN_URL, payUrl, appId, middle);
	}
	
	/**
	 * Takes the SHA-1 of the exact string passed in and asks the login provider for a token under
	 * app id "payplf". Builders must pass "data=" plus the unencoded JSON, so one changed
	 * character changes the hash.
	 */
	public static String getToken(final String data) {
		String hashStr = SHAUtils.getSHA1(data);
		return LoginProtocol.Provider.getInstance().getToken2(DEFAULT_UDB_APP_ID, hashStr);
	}
	
	/**
	 * 解析获取充值结果
	 * @param getUrl 
	 * @return
	 */
	public static VerifyOrderResult parseVerifyOrderResult(String getUrl) {
		// Same decode and "data=" steps as the other parsers. Null input or unparsable JSON gives
		// null, and missing fields become "".
		if (FP.empty(getUrl)) {
			return null;
		}
		
		getUrl = decode(getUrl);
		
		int offset = getUrl.indexOf(DATA_PREFIX);
		String content = getUrl.substring(offset + DATA_PREFIX.length());
		
		VerifyOrderResult result = null;
		if (!FP.empty(content)) {
			try {
				VerifyOrderResult parsed = new VerifyOrderResult();
				JSONObject json = new JSONObject(content);
				parsed.orderId = json.optString(ORDERID);
				parsed.codeString = json.optString(DATA_STATUS_CODE);
				parsed.code = getCode(parsed.codeString);
				parsed.statusMsg = json.optString(DATA_STATUS_MSG);
				result = parsed;
			} catch (JSONException e) {
				MLog.error(TAG, "YYPay parseVerifyOrder JSONException error: %s", e);
			}
		}
		
		return result;
	}
	
	/**
	 * 解析充值接口返回
	 * @param getUrl 
	 * @return
	 */
	public static RechargeResult parseRechargeResult(String getUrl) {
		// A null or empty reply gives null. A JSON parse failure also gives null.
		if (FP.empty(getUrl)) {
			return null;
		}
		
		getUrl = decode(getUrl);
		
		int offset = getUrl.indexOf(DATA_PREFIX);
		String content = getUrl.substring(offset + DATA_PREFIX.length());
		
		RechargeResult result = null;
		if (!FP.empty(content)) {
			try {
				RechargeResult parsed = new RechargeResult();
				JSONObject json = new JSONObject(content);
				parsed.payUrl = json.optString(PAYURL);
				parsed.codeString = json.optString(DATA_STATUS_CODE);
				parsed.code = getCode(parsed.codeString);
				parsed.orderId = json.optString(ORDERID);
				// Replies for app pay carry the order number under "appOrderId", so that key is
				// read when "orderId" is missing or empty.
				if (FP.empty(parsed.orderId)) {
					parsed.orderId = json.optString(ORDERID_FOR_ALI_APP_PAY);
				}
				parsed.statusMsg = json.optString(DATA_STATUS_MSG);
				result = parsed;
			} catch (JSONException e) {
				MLog.error(TAG, "YYPay parseRecharge JSONException error: %s", e);
			}
		}
		
		return result;
	}
	
	/**
	 * 解析余额查询结果
	 * @param getUrl
	 * @return 为 null 表示解析失败
	 */
	public static BalanceResult parseBalanceResult(String getUrl) {
		// A null or empty reply gives null. A JSON parse failure also gives null.
		if (FP.empty(getUrl)) {
			return null;
		}
		
		getUrl = decode(getUrl);
		
		int offset = getUrl.indexOf(DATA_PREFIX);
		String data = getUrl.substring(offset + DATA_PREFIX.length());
		
		BalanceResult result = null;
		if (!FP.empty(data)) {
			try {
				BalanceResult parsed = new BalanceResult();
				JSONObject json = new JSONObject(data);
				// A missing or non-numeric balance becomes NaN, and a missing yyuid becomes 0.
				parsed.balance = json.optDouble(DATA_BALANCE);
				parsed.uid = json.optInt(DATA_YY_UID);
				parsed.codeString = json.optString(DATA_STATUS_CODE);
				parsed.code = getCode(parsed.codeString);
				parsed.statusMsg = json.optString(DATA_STATUS_MSG);
				result = parsed;
			} catch (JSONException e) {
				MLog.error(TAG, "YYPay parseBalance JSONException error: %s", e);
			}
		}
		
		return result;
	}
	
	/**
	 * 获取余额查询url
	 * @param uid
	 * @param payUrl
	 * @param appId
	 * @return
	 */
	public static String getQueryBalanceUrl(final long uid, final String payUrl, final String appId) {
		// Formats the uid with %d, e.g. 123 gives {"yyuid":"123"}.
		String dataContent = String.format(BALANCE_DATA, uid(uid));
		
		/*
		 * 1. 对数据进行 encode
		 * 2. 获取 token
		 * 3. 对 token 进行 encode
		 */
		String encodeData = PayUtils.encode(dataContent);
		
		String data = String.format(DATA, dataContent);
		String dataInUrl = String.format(DATA, encodeData);
		// No sign() wrapper here, which yields the same output because sign is the identity.
		String sign = PayUtils.encode(getToken(data));
		String middle = String.format(SIGN, sign, dataInUrl);
		return String.format(QUERY_BALANCE_URL, payUrl, appId, middle);
	}

	/**
	 * 获取充值接口中的 data 字段内容
	 * @param productName
	 * @param price
	 * @param payUnit
	 * @param returnUrl
	 * @param uid
	 * @param source
	 * @param payType
	 * @param userContact
	 * @param category
	 * @param topCid
	 * @param subCid
	 * @return
	 */
	public static String getRechargeDataContent(final String productName, final double price, final IPayService.PayUnit payUnit,
			final String returnUrl, final long uid, final String source, final IPayService.PayType payType,
			final String userContact, JSONObject category, final long topCid, final long subCid ) {
		
		// These defaults are always overwritten below.
		String chan = "", macName = "", imeiName = "";
		// A null category is replaced so the payEntry and source-type entries are always merged
		// in. A caller's non-null object is changed in place.
		if( category == null ) {
			category = new JSONObject();
		}
		
		try {
			// Failures while adding these two entries are only logged, and building continues.
			category.put("payEntry", 6);
			category.put(KEY_SRC_TYPE, 12);
		} catch( Throwable e ) {
			MLog.error(TAG, e);
		}
		chan = AppMetaDataUtil.getChannelID( RuntimeContext.sApplicationContext );
		// The MAC address and IMEI are AES-encrypted before they go into category.y1 and
		// category.y0.
		macName = AESUtils.aesEncryptHttpParam(SensitiveInfo.INSTANCE.getMacAddress());
		imeiName = AESUtils.aesEncryptHttpParam(SensitiveInfo.INSTANCE.getImei());
		
		String versionName = RuntimeContext.sVersion;
		String packageName = RuntimeContext.sAppid;
		
		// 微信支付使用微信的 appId
		String appId = (payType == IPayService.PayType.WeiXin) ? "WEIXIN_APP_ID_PLACEHOLDER" : packageName;
	
		// Locale.US keeps the decimal separator a '.', so a price of 6 becomes "6.00" on any
		// device locale. The 19 arguments follow the template placeholders in order. Values are
		// inserted without JSON escaping.
		String dataContent = String.format(java.util.Locale.US, RECHARGE_DATA, userContact, chid(payType), payMethod(payType), productName,
				price, source, payUnit.name(), returnUrl, uid(uid), source, userAgent(), macName, imeiName,
				chan, versionName, topCid, subCid, appId,  HiidoUtils.getDeviceId());
		
		// The template leaves the top-level object open, so notifyUrl is appended and then the
		// closing brace.
		dataContent += ",\"notifyUrl\":" + "\"" + NOTIFYURL +"\"";

        dataContent += "}";
        
        // The full payload is logged only in debuggable builds.
        if(RuntimeContext.sIsDebuggable) {
        	MLog.info( TAG, "ret = " + dataContent);
        }
		
        try {
			// The string is re-parsed so the caller's category keys can be merged into the
			// template's category object. If parsing fails, the formatted string is returned
			// without the merge.
			JSONObject j = new JSONObject(dataContent);
        	if( category != null ) {
				// getJSONObject throws instead of returning null, so a missing category ends in
				// the catch below.
				JSONObject oorinal = j.getJSONObject("category");
				if( oorinal != null ) {
					// A caller key that matches a template key, such as "source", replaces the
					// template value.
					Iterator<String> it = category.keys();
					if(it != null) {
						while(it.hasNext()) {
							String key = it.next();
							// Every value is read with getString and written back as a string, so
							// payEntry 6 is sent as "6".
							Object v = category.getString(key);
							oorinal.put(key, v);
						}
					}
					
					// The returned payload becomes the compact re-serialized JSON rather than the
					// formatted text.
					dataContent = j.toString();
				}
        	}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		

		// The format call is skipped unless debug logging is enabled.
		if (!MLog.isLogLevelAboveDebug()) {
			MLog.debug(TAG, "YYPay getDataContent ret: %s", dataContent);
		}
		return dataContent;
	}
	
	/**
	 * 获取充值url
	 * @param dataContent
	 * @param payUrl
	 * @param appId
	 * @return
	 */
	public static String getRechargeUrl(final String dataContent, final String payUrl, final String appId) {
		/*
		 * 1. 对数据进行 encode
		 * 2. 获取 token
		 * 3. 进行签名
		 * 4. 签名结束后对 token/sign 进行 encode
		 */
		
		String encodeData = PayUtils.encode(dataContent);
		
		// dataContent should be the output of getRechargeDataContent. The hash is taken over its
		// raw form, while the URL carries the encoded copy.
		String data = String.format(DATA, dataContent);
		String dataInUrl = String.format(DATA, encodeData);
		// The token is URL-encoded so it can sit in the query string; sign() returns it unchanged.
		String sign = sign(PayUtils.encode(getToken(data)));
		String middle = String.format(SIGN, sign, dataInUrl);
		return String.format(RECHARGE_URL, payUrl, appId, middle);
	}
	
	/**
	 * 获取充值结果查询 URL
	 * @param orderId
	 * @param payUrl
	 * @param appId
	 * @return
	 */
	public static String getVerifyOrderUrl(final String orderId, final String payUrl, final String appId) {
		// orderId is inserted without JSON escaping.
		String dataContent = String.format(VERIFY_DATA, orderId);
		
		/*
		 * 1. 对数据进行 encode
		 * 2. 获取 token
		 * 3. 对 token 进行 encode
		 */
		String encodeData = PayUtils.encode(dataContent);
		
		String data = String.format(DATA, dataContent);
		String dataInUrl = String.format(DATA, encodeData);
		String sign = PayUtils.encode(getToken(data));
		String middle = String.format(SIGN, sign, dataInUrl);
		return String.format(VERIFY_ORDER_URL, payUrl, appId, middle);
	}
	
	/**
	 * Filled by parseAliPayResult and read by getCheckSignDataContent. result is package-private,
	 * so code outside this package sees it only through toString.
	 */
	public static class AliPayResult {
		/** 返回代码 */
        public String resultStatus;
        /** 返回原因 */
        public String memo;
        /** 返回内容 */
        String result;
        
		/**
		 * Null-safe comparison of all three fields; null equals only null.
		 */
		@Override
		public boolean equals(Object o) {
			if (this == o) {
				return true;
			}
			
			if (!(o instanceof AliPayResult)) {
				return false;
			}
			
			AliPayResult that = (AliPayResult)o;
			return (this.resultStatus == null ? that.resultStatus == null : this.resultStatus.equals(that.resultStatus))
				&& (this.memo == null ? that.memo == null : this.memo.equals(that.memo))
				&& (this.result == null ? that.result == null : this.result.equals(that.result));
		}
		
		/**
		 * Mixes the same three fields as equals, with a 17/31 seed and multiplier, so equal
		 * objects hash alike.
		 */
		@Override
		public int hashCode() {
			int hashcode = 17;
			
			hashcode = 31 * hashcode + (resultStatus == null ? 0 : resultStatus.hashCode());
			hashcode = 31 * hashcode + (memo == null ? 0 : memo.hashCode());
			hashcode = 31 * hashcode + (result == null ? 0 : result.hashCode());
			
			return hashcode;
		}
		
		@Override
		public String toString() {
			return "AliPayResult [resultStatus=" + resultStatus + ", memo=" + memo + ", result=" + result + "]";
		}
		
	}
	
	/**
	 * 余额查询返回结果
	 */
	public static class BalanceResult {
		/** 用户 */
		public int uid;
		/** 余额 */
		public double balance;
		/** 返回 code */
		public int code = -1;
		/** 返回字符串 code */
		public String codeString;
		/** 返回字符串 statusMsg */
		public String statusMsg;
		
		/**
		 * balance is compared with ==, so two distinct results whose balance is NaN (the
		 * missing-field value) compare unequal, even though their hash codes match.
		 */
		@Override
		public boolean equals(Object o) {
			if (this == o) {
				return true;
			}
			
			if (!(o instanceof BalanceResult)) {
				return false;
			}
			
			BalanceResult that = (BalanceResult)o;
			return this.uid == that.uid 
				&& this.balance == that.balance
				&& this.code == that.code
				&& (this.codeString == null ? that.codeString == null : this.codeString.equals(that.codeString))
				&& (this.statusMsg == null ? that.statusMsg == null : this.statusMsg.equals(that.statusMsg));
		}
		
		/**
		 * Seeded with 12 rather than the 17 the other result classes use; the fields match those
		 * in equals.
		 */
		@Override
		public int hashCode() {
			int hashcode = 12;
			
			hashcode = 31 * hashcode + uid;
			hashcode = 31 * hashcode + code;
			// Folds the 64-bit pattern of the double into an int, the same way Double.hashCode
			// does.
			hashcode = 31 * hashcode + (int)(Double.doubleToLongBits(balance) ^ (Double.doubleToLongBits(balance) >>> 32));
			hashcode = 31 * hashcode + (codeString == null ? 0 : codeString.hashCode());
			hashcode = 31 * hashcode + (statusMsg == null ? 0 : statusMsg.hashCode());
			
			return hashcode;
		}
		
		@Override
		public String toString() {
			return "BalanceResult [uid=" + uid + ", balance=" + balance + ", code=" + code + ", codeString=" + codeString + ", statusMsg=" + statusMsg + "]";
		}
	}
	
	/**
	 * 充值接口解析返回结构
	 */
	public static class RechargeResult {
		/** 订单号 */
		public String orderId;
		/** code */
		public int code = -1;
		/** 状态码 */
		public String codeString;
		/** 状态信息 */
		public String statusMsg;
		/** 接口返回的URL */
		public String payUrl;
		
		/**
		 * Compares all five fields, using null-safe checks for the four strings.
		 */
		@Override
		public boolean equals(Object o) {
			if (this == o) {
				return true;
			}
			
			if (!(o instanceof RechargeResult)) {
				return false;
			}
			
			RechargeResult that = (RechargeResult)o;
			return this.code == that.code
				&& (this.orderId == null ? that.orderId == null : this.orderId.equals(that.orderId))
				&& (this.codeString == null ? that.codeString == null : this.codeString.equals(that.codeString))
				&& (this.statusMsg == null ? that.statusMsg == null : this.statusMsg.equals(that.statusMsg))
				&& (this.payUrl == null ? that.payUrl == null : this.payUrl.equals(that.payUrl));
		}
		
		/**
		 * Covers the same five fields as equals.
		 */
		@Override
		public int hashCode() {
			int hashcode = 17;
			
			hashcode = 31 * hashcode + code;
			hashcode = 31 * hashcode + (orderId == null ? 0 : orderId.hashCode());
			hashcode = 31 * hashcode + (codeString == null ? 0 : codeString.hashCode());
			hashcode = 31 * hashcode + (statusMsg == null ? 0 : statusMsg.hashCode());
			hashcode = 31 * hashcode + (payUrl == null ? 0 : payUrl.hashCode());
			
			return hashcode;
		}
		
		@Override
		public String toString() {
			return "RechargeResult [orderId=" + orderId + ", code=" + code + ", codeString=" + codeString + ", statusMsg=" + statusMsg + ", payUrl=" + payUrl + "]";
		}
	}
	
	/**
	 * 获取充值结果解析返回结构
	 */
	public static class VerifyOrderResult {
		/** 订单号 */
		public String orderId;
		/** code */
		public int code = -1;
		/** 状态码 */
		public String codeString;
		/** 状态信息 */
		public String statusMsg;
		
		/**
		 * Compares the int code plus the three strings, using null-safe checks.
		 */
		@Override
		public boolean equals(Object o) {
			if (this == o) {
				return true;
			}
			
			if (!(o instanceof VerifyOrderResult)) {
				return false;
			}
			
			VerifyOrderResult that = (VerifyOrderResult)o;
			return this.code == that.code
				&& (this.orderId == null ? that.orderId == null : this.orderId.equals(that.orderId))
				&& (this.codeString == null ? that.codeString == null : this.codeString.equals(that.codeString))
				&& (this.statusMsg == null ? that.statusMsg == null : this.statusMsg.equals(that.statusMsg));
		}
		
		/**
		 * Hashes the same four fields as equals.
		 */
		@Override
		public int hashCode() {
			int hashcode = 17;
			
			hashcode = 31 * hashcode + code;
			hashcode = 31 * hashcode + (orderId == null ? 0 : orderId.hashCode());
			hashcode = 31 * hashcode + (codeString == null ? 0 : codeString.hashCode());
			hashcode = 31 * hashcode + (statusMsg == null ? 0 : statusMsg.hashCode());
			
			return hashcode;
		}
		
		@Override
		public String toString() {
			return "VerifyOrderResult [orderId=" + orderId + ", code=" + code + ", codeString=" + codeString + ", statusMsg=" + statusMsg + "]";
		}
	}
	
	/**
	 * 支付宝app支付充值接口解析返回结构
	 */
	public static class AliAppPayRechargeResult {
		/** code */
		public int code = -1;
		/** 状态码 */
		public String codeString;
		/** 状态信息 */
		public String statusMsg;
        /** 支付地址 */
        public String payUrl;
		
		/**
		 * code starts at -1, the value getCode gives for unknown status strings, so an unfilled
		 * result matches a failed one.
		 */
		@Override
		public boolean equals(Object o) {
			if (this == o) {
				return true;
			}
			
			if (!(o instanceof AliAppPayRechargeResult)) {
				return false;
			}
			
			AliAppPayRechargeResult that = (AliAppPayRechargeResult)o;
			return this.code == that.code
				&& (this.codeString == null ? that.codeString == null : this.codeString.equals(that.codeString))
				&& (this.statusMsg == null ? that.statusMsg == null : this.statusMsg.equals(that.statusMsg))
				&& (this.payUrl == null ? that.payUrl == null : this.payUrl.equals(that.payUrl));
		}
		
		/**
		 * Hashes the same four fields as equals.
		 */
		@Override
		public int hashCode() {
			int hashcode = 17;
			
			hashcode = 31 * hashcode + code;
			hashcode = 31 * hashcode + (codeString == null ? 0 : codeString.hashCode());
			hashcode = 31 * hashcode + (statusMsg == null ? 0 : statusMsg.hashCode());
			hashcode = 31 * hashcode + (payUrl == null ? 0 : payUrl.hashCode());
			
			return hashcode;
		}
		
		@Override
		public String toString() {
			return "AliAppPayRechargeResult [code=" + code + ", codeString=" + codeString + ", payUrl=" + payUrl + ", statusMsg=" + statusMsg + "]";
		}
	}

}
