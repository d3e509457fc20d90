/*
 * Turns an encrypted gift-payment confirmation reply into fields, then builds the encrypted,
 * URL-encoded answer that goes back. Call parse first, because encryptConfirmData reuses the
 * urlType and urlKey that parse stored. Both methods use the same DES key constant.
 */
package com.yy.live.module.gift.confirm;

import android.net.Uri;

import com.yy.base.logger.MLog;
import com.yy.base.utils.DESUtils;

import org.json.JSONObject;

public class YBGiftPayConfirmInfo extends GiftPayConfirmInfo {
    private static final String RESULT_YES = "1";
    private static final String RESULT_NO = "0";

    private static final String KEY_CLIENT_VER = "ver";
    private static final String KEY_RESULT_CODE = "code";
    private static final String KEY_RESULT_INFO = "info";
    private static final String KEY_URL_TYPE = "urlType";
    private static final String KEY_URL_KEY = "urlKey";
    private static final String KEY_CONFIRM = "confirm";
    private static final String KEY_DEDUCT_SETTINGS = "deductSettings";

    private static final String KEY_SUCCESS = "success";
    private static final String KEY_CALLBACK_ADDR = "callbackAddr";
    private static final String KEY_DUOWANB = "duowanb";
    private static final String KEY_COMMISSION = "commission";
    private static final String KEY_DISPLAY_MESSAGE = "displayMessage";

    private static final String HTTP_QUERY_CONFIRM_URL_DES3_SECRET_KEY = "YOUR_DES3_SECRET_KEY";

    boolean success;
    int code;
    String callbackAddr;

    int money;
    int commission;

    String urlType;
    String urlKey;

    /**
     * Decrypts the reply and reads each field with opt getters, so a missing key gives false, 0 or
     * an empty string instead of throwing. If decryption or JSON parsing fails, fields already
     * read keep their values and displayMessage gets a fixed error text.
     */
    public void parse(String json) {
        try {
            String data = DESUtils.decryptDES(json, HTTP_QUERY_CONFIRM_URL_DES3_SECRET_KEY);
            MLog.debug("GiftPayConfirmController", "parse data: %s", data);
            JSONObject object = new JSONObject(data);
            success = object.optBoolean(KEY_SUCCESS);
            code = object.optInt(KEY_RESULT_CODE);
            callbackAddr = object.optString(KEY_CALLBACK_ADDR);

            money = object.optInt(KEY_DUOWANB);
            commission = object.optInt(KEY_COMMISSION);

            urlKey = object.optString(KEY_URL_KEY);
            urlType = object.optString(KEY_URL_TYPE);

            // When code is 1, the text shown comes from displayMessage. Any other code shows the
            // reply's info text.
            if (code == 1) {
                displayMessage = object.optString(KEY_DISPLAY_MESSAGE);
            } else {
                displayMessage = object.optString(KEY_RESULT_INFO);
            }
        } catch (Exception e) {
            displayMessage = "数据解析错误";
        }
    }


    /**
     * Builds a query such as confirm=1&urlType=T&deductSettings=0&urlKey=K, encrypts it and
     * escapes it. If parse never ran, both url values are formatted as the text null. Returns null
     * if encryption throws.
     */
    public String encryptConfirmData(boolean isConfirm, boolean isDeductSettings) {
        String data = String.format("%s=%s&%s=%s&%s=%s&%s=%s",
                KEY_CONFIRM, isConfirm ? RESULT_YES : RESULT_NO,
                KEY_URL_TYPE, urlType,
                KEY_DEDUCT_SETTINGS, isDeductSettings ? RESULT_YES : RESULT_NO,
                KEY_URL_KEY, urlKey);

        String confirmData = null;
        try {
            confirmData = DESUtils.encrypt(data, HTTP_QUERY_CONFIRM_URL_DES3_SECRET_KEY);
            // Escapes the cipher text so it can be placed inside a URL.
            confirmData = Uri.encode(confirmData);
        } catch (Exception e) {
        }
        return confirmData;
    }
}
