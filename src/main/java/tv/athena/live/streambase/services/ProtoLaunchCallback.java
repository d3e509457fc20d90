/*
 * Adapts launch callbacks for replies that are protobuf nano messages. The reply bytes are merged
 * into a new instance of getMessageClass and handed to onLaunchSuccess. Start, success and failure
 * are each reported to StreamReportUtil.
 */
package tv.athena.live.streambase.services;

import com.google.protobuf.nano.MessageNano;

import tv.athena.live.streambase.report.StreamReportUtil;
import tv.athena.live.streambase.log.StreamLog;
import tv.athena.live.streambase.services.core.IncomingPacket;

public abstract class ProtoLaunchCallback<T extends MessageNano> extends Service.LaunchCallback {
    private static final String TAG = "LaunchCompletionWrapper";

    @Override
    public void onStarted(int requestId) {
        super.onStarted(requestId);
        StreamReportUtil.INSTANCE.recordRequestStart(requestId,getMessageClass());
    }

    @Override
    public void onSuccess(int requestId, int major, IncomingPacket pack) {
        try {
            // Needs an accessible no-argument constructor on the message class. A throw here,
            // during parsing or inside onLaunchSuccess, becomes a ResponseError failure.
            T newProto = getMessageClass().newInstance();
            byte[] bytes = pack.getBytes();
            MessageNano.mergeFrom(newProto, bytes);
            onLaunchSuccess(requestId, major, newProto);
            StreamReportUtil.INSTANCE.reportSuccess(requestId,newProto);
        } catch (Exception e) {
            e.printStackTrace();
            StreamLog.info(TAG, "onLaunchSuccess mergeFrom failed " + e.getMessage());
            onFailure(Service.LaunchFailure.ResponseError, "实体类解析失败");
        }
    }

    @Override
    public void onFailure(Service.LaunchFailure fail, String message) {
        // Subclasses that override this should call super, or the failure is no longer reported.
        StreamReportUtil.INSTANCE.reportFailed(fail,getMessageClass());
    }

    public abstract Class<T> getMessageClass();

    public void onLaunchSuccess(int requestId, int major, T result) {

    }
}
