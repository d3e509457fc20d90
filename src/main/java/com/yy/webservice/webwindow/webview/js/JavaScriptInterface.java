/*
 * Lets page JavaScript call invoke(module, method, arguments, asyncCallbacks) and routes the call
 * to a replaceable ICallBack, logging each call and its result. Its string constants are script
 * templates for calling back into the page. Whatever happens, JavaScript always gets a string
 * back: the callback's result, or a JSON failure result.
 */
package com.yy.webservice.webwindow.webview.js;

import android.webkit.JavascriptInterface;

import com.yy.appbase.web.base.ResultData;
import com.yy.base.logger.ChannelLog;
import com.yy.base.utils.DontProguardClass;
import com.yy.base.utils.json.JsonParser;

@DontProguardClass
public class JavaScriptInterface {
    /**
     * Narrow callback holding only the invoke method, so a host can take part without implementing
     * the wider bridge interfaces.
     */
    public interface ICallBack {
        String invoke(String module, String method, String arguments, String asyncCallbacks);
    }

    private ICallBack mCallBack;

    /**
     * Template with two %s slots: the first lands inside quotes as the web method name, the second
     * is inserted as raw script. Any script error is caught and written to the console.
     */
    public static final String INVOKE_WEB_METHOD =
            "javascript:try{window.YYApiCore.invokeWebMethod('%s',%s)}catch(e){if(console)console.log(e)}";

    /**
     * Same as INVOKE_WEB_METHOD, except the second slot is passed through JSON.parse, so it must
     * be a JavaScript string literal holding JSON.
     */
    public static final String INVOKE_WEB_METHOD_TWO =
            "javascript:try{window.YYApiCore.invokeWebMethod('%s',JSON.parse(%s))}catch(e){if(console)console.log(e)}";

    public static final String INVOKE_WEB_METHOD_EVENT_PUSH = "javascript:try{ window.appEventPush(%s) }catch(e){if(console)console.log(e)}";

    public JavaScriptInterface(ICallBack callBack) {
        mCallBack = callBack;
    }

    public void setCallBack(ICallBack callBack) {
        mCallBack = callBack;
    }

    @JavascriptInterface
    public String invoke(String module, String method, String arguments, String asyncCallbacks) {
        try {
            if (mCallBack != null) {
                String result = mCallBack.invoke(module, method, arguments, asyncCallbacks);
                ChannelLog.info("LitesWebView JavaScriptInterface", "module %s name %s params %s callback %s result %s", module, method, arguments, asyncCallbacks, result);
                return result;
            }
        } catch (Throwable e) {
            StringBuilder logContent = new StringBuilder();
            logContent.append("invoke ");
            logContent.append("module = ").append(module).append(", ");
            logContent.append("name = ").append(method).append(", ");
            logContent.append("parameters = ").append(arguments).append(", ");
            logContent.append("error happen e = ").append(e);

            ChannelLog.error(this, logContent.toString(), e);
        }
        // Reached when no callback is set or the callback throws; for example, a null mCallBack
        // gives the JSON form of ResultData(-1) instead of null.
        return JsonParser.toJson(new ResultData(-1));
    }
}
