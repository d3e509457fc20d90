/*
 * Exposes the "channel" JS module. invoke sends only the "switchVoice" instruction to a check of
 * the enable field in the JSON params, which returns a status string produced by
 * JsonParser.toJson. Any other instruction gets a fixed not-found message.
 */
package com.yy.webservice.js.handler;

import android.text.TextUtils;

import com.yy.base.logger.MLog;
import com.yy.base.utils.json.JsonParser;
import com.yy.framework.core.BaseEnv;
import com.yy.lite.bizapiwrapper.appbase.core.DefaultController;
import com.yy.yylite.webview.JS;
import com.yy.yylite.webview.LoadJS;

import org.json.JSONObject;

/**
 * 频道处理
 */
@JS(name = "channel", handlerClass = IJsApi.class)
public class JSChannelHandler extends DefaultController implements IJsApi {
    private IJsCallBack mJsCallBack;
    private BaseEnv mEnv;

    public JSChannelHandler(BaseEnv env, IJsCallBack jsCallBack) {
        super(env);
        this.mJsCallBack = jsCallBack;
        this.mEnv = env;
    }

    /**
     * 校验 enable 参数；参数为空时回调错误
     * @param params json字符串
     * @param cbName 回调名
     */
    @LoadJS
    private String switchVoice(String params, String cbName) {
        // A non-null params string returns without calling back. It returns "ok" when enable is
        // present and non-empty, "param error" for {} or {"enable":""}, and "error" when the text
        // is not valid JSON.
        if(params != null) {
            try {
                JSONObject paramsObj = new JSONObject(params);
                String enable = paramsObj.optString("enable");
                if (!TextUtils.isEmpty(enable)) {
                    return JsonParser.toJson("ok");
                } else {
                    return JsonParser.toJson("param error");
                }
            } catch (Exception e) {
                MLog.error(this, "switchVoice error=" + e);
                return JsonParser.toJson("error");
            }
        }
        // Only the null-params path notifies JS through the callback. It sends the encoded error
        // text wrapped in single quotes, then also returns the unquoted text.
        if (mJsCallBack != null) {
            mJsCallBack.callback(cbName, "'" + JsonParser.toJson("error") + "'");
        }
        return JsonParser.toJson("error");
    }

    /**
     * @param instruction js运行指令
     * @param param json字符串
     * @param cbName 回调名
     */
    @Override
    public String invoke(String instruction, String param, String cbName) {
        // instruction must be non-null because equals is called on it. The match is exact and
        // case-sensitive.
        if (instruction.equals("switchVoice")) {
            return switchVoice(param, cbName);
        }
        return "LiteWebView1 JS invoke : can not find data module";
    }
}
