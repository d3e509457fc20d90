package com.yy.yylite.commonbase.hiido;

import com.yy.base.logger.MLog;
import com.yy.hiidostatis.api.HiidoSDK;
import com.yy.hiidostatis.api.StatisContent;
import com.yy.hiidostatis.defs.obj.Property;

import java.util.List;
import java.util.Map;

/**
 * The app's way into the statistics SDK: events (id, label, properties) and free content reports.
 */
public class HiidoStatis {
    private static final String TAG = "HiidoStatis";
    /** The act a content report goes under when it names none. */
    private static final String DEFAULT_ACT = "mbsdkprotocol";

    /**
     * Runs the registered interceptors that want the event (they may change its properties), then
     * reports it for its own uid, or the current user's when it has none.
     */
    public static void reportEvent(HiidoEvent event) {
        if (event == null) {
            return;
        }
        List<HiidoEventInterceptor.EventInterceptor> interceptors = HiidoEventInterceptor.INSTANCE.getInterceptors();
        if (interceptors != null) {
            for (HiidoEventInterceptor.EventInterceptor interceptor : interceptors.toArray(new HiidoEventInterceptor.EventInterceptor[0])) {
                if (interceptor.needIntercept(event)) {
                    interceptor.intercept(event);
                }
            }
        }
        Property property = new Property();
        for (Map.Entry<String, String> e : event.getEventProperty().entrySet()) {
            property.putString(e.getKey(), e.getValue());
        }
        long uid = event.getUid() > 0 ? event.getUid() : HiidoStatisInit.INSTANCE.getUid();
        HiidoSDK.instance().reportTimesEvent(uid, event.getEventId(), event.getLabel(), property);
        MLog.debug(TAG, "reportEvent %s", event);
    }

    /**
     * Reports content under the act it carries in its "act" field.
     */
    public static void reportContent(StatisContent content) {
        if (content == null) {
            return;
        }
        String act = content.get("act");
        HiidoSDK.instance().reportContent(act == null || act.isEmpty() ? DEFAULT_ACT : act, content);
    }
}
