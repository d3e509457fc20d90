package com.yy.sdk.report.api;

import android.content.Context;
import android.webkit.WebView;

import com.yy.sdk.common.EssentialInfo;
import com.yy.sdk.report.entity.KeyValue;
import com.yy.sdk.report.entity.StrategyEnum;

/**
 * 对业务层提供的调用接口。
 */
public interface ReportApi {

    /**
     * 初始化方法。
     * @param context
     */
    void init(Context context);

    /**
     * onStart() or onResume()
     *
     * @param context
     */
    void onStart(Context context);

    /**
     * 设置LOG_LEVEL。
     * @param level
     */
    void setLogger(EssentialInfo level);

    /**
     * 设置模式。
     * @param mode
     */
    void setMode(int mode);

    /**
     * 设置数据上报的策略。
     * @param strategy
     */
    void setStrategy(StrategyEnum strategy);

    /**
     * 设置间隔时间,单位秒。
     * @param interval
     */
    void setInterval(final int interval);

    /**
     * 设置环境，正式环境和测试环境。
     * @param b
     */
    void setDebug(boolean b);

    /**
     * 数据存储Size.
     * @param size
     */
    void setCacheSize(int size);

    /**
     * 上报异常。
     * @param name
     * @param message
     * @param exception
     */
    void reportException(String name, String message, Throwable exception);

    /**
     * Reports a tag, key and value as three strings. Unlike reportEvent, it needs no Context and
     * no KeyValue parameters.
     */
    void reportInfo(String tag, String key, String value);

    /**
     * 上报事件。
     * @param context
     * @param tag
     * @param eventId
     * @param params
     */
    void reportEvent(Context context, String tag, String eventId, KeyValue... params);

    /**
     * Reports a free-form message. It takes no Context, so it can be called where none is at hand.
     */
    void reportText(final String message);

    /**
     * Reports a page by its tag alone. No Context is passed here, unlike onStart(Context).
     */
    void reportPage(final String tag);

    /**
     * 绑定WebView。
     * @param context
     * @param webView
     */
    void bindWebView(Context context, WebView webView);

    /**
     * 提交一个job。
     *
     * @param job2
     */
    void flush(Job2 job2);

    /**
     * 带计数的事件上报.
     *
     * @param context
     * @param category
     * @param action
     * @param count
     * @param params
     */
    void reportEventWithCount(Context context, String category, String action, int count, KeyValue... params);

    /**
     * @param column
     */
    void reportCrash(String column);

    /**
     * @param column
     */
    void reportStat(String column);

    /**
     * @param column
     */
    void reportEventName(String column);

    /**
     * @param column
     */
    void reportChannel(String column);

    /**
     * @param column
     */
    void reportGame(String column);

    /**
     * @param value
     */
    void reportNetwork(String value);

    /**
     * @param value
     */
    void reportHeartbeat(String value);

    /**
     * @param column
     */
    void reportRoom(String column);

    /**
     * @param column
     */
    void reportOs(String column);

    /**
     * @param column
     */
    void reportMachine(String column);

    /**
     * @param column
     */
    void reportProduct(String column);

    /**
     * Description column, one of the single-string column reports listed above.
     */
    void reportDesc(String column);
}
