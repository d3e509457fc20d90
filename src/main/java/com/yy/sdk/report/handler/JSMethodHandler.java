/*
 * Bridges calls from page JavaScript to ReportApi. Each @JavascriptInterface method forwards the
 * product and event identifiers, and the variants that take an events argument first turn a JSON
 * object string into KeyValue pairs. Event text judged absent is passed on as a null array rather
 * than an empty one.
 */
package com.yy.sdk.report.handler;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import com.yy.sdk.log.Logger;
import com.yy.sdk.report.api.ReportApi;
import com.yy.sdk.report.entity.KeyValue;

@SuppressLint("SetJavaScriptEnabled")
public class JSMethodHandler {

    /**
     * A quoted empty string, treated the same as a missing events argument.
     */
    private final static String EMPTY_JSON = "\"\"";
    private final static String UNDEFINED_VALUE = "undefined";

    private ReportApi reporter;
    private Context context;

    public JSMethodHandler(Context context, ReportApi reporter) {
        this.reporter = reporter;
        this.context = context;
    }

    @JavascriptInterface
    public void onEvent(String product, String eventId) {
        Logger.debug("onEvent()");
        reporter.reportEvent(context, product, eventId);
    }

    @JavascriptInterface
    public void onEvent(String product, String eventId, String events) {
        KeyValue[] eventArray = null;
        if (isValidJson(events)) {
            List<KeyValue> eventList = parseEvents(events);
            try {
                eventArray = eventList.toArray(new KeyValue[] {});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // eventArray is null when events was empty, a quoted empty string or "undefined".
        reporter.reportEvent(context, product, eventId, eventArray);
    }

    @JavascriptInterface
    public void onError(String product, String message, String stackTrace) {
        reporter.reportInfo(product, message, stackTrace);
    }

    @JavascriptInterface
    public void onEventValue(String product, String eventId, String events, int value) {
        KeyValue[] eventArray = null;
        if (isValidJson(events)) {
            List<KeyValue> eventList = parseEvents(events);
            try {
                eventArray = eventList.toArray(new KeyValue[] {});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // value is passed as the event count together with the parsed pairs.
        reporter.reportEventWithCount(context, product, eventId, value, eventArray);
    }

    /**
     * Only screens out the three absent forms; text that is not JSON passes here and is handled by
     * parseEvents.
     */
    private boolean isValidJson(String str) {
        if (TextUtils.isEmpty(str))
            return false;

        if (EMPTY_JSON.equals(str))
            return false;

        if (UNDEFINED_VALUE.equals(str))
            return false;

        return true;
    }

    private List<KeyValue> parseEvents(String events) {
        List<KeyValue> list = new ArrayList<KeyValue>();
        try {
            JSONObject jsonObj = new JSONObject(events);
            Iterator<String> keys = jsonObj.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // getString coerces non-string values, so {"level":3} yields the pair level to
                // "3", and nested objects become their JSON text.
                String value = jsonObj.getString(key);
                KeyValue event = new KeyValue();
                event.setKey(key);
                event.setValue(value);
                list.add(event);
            }
        } catch (Exception e) {
            // A parse error returns the pairs read so far, usually none, which gives callers an
            // empty array rather than null.
            e.printStackTrace();
        }
        return list;

    }
}
