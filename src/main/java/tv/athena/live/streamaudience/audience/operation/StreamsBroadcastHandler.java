/*
 * Handles stream-change broadcasts for the current channel. Each packet is decoded as a
 * StreamsLongMessage and checked against the mixSequence stored in LiveSdkContext.lastLeaveTime,
 * then handled by msgType. Type 801 carries full stream info; after channel and version checks it
 * is turned into anchor, audience, group, line and transcoding data, which is delivered on the
 * main thread. Type 800 carries only a version, which is reported through onVersionChanged. For
 * either type, a broadcast version of 0 stops the live. LiveSdkContext.lastJoinTime holds the
 * latest accepted stream version, and this class shares it with other code.
 */
package tv.athena.live.streamaudience.audience.operation;

import com.google.protobuf.nano.MessageNano;
import com.yyproto.utils.CollectionUtils;

import java.util.List;
import java.util.Map;
import java.util.Set;

import tv.athena.live.streamaudience.audience.monitor.AcceptanceRules;
import tv.athena.live.streamaudience.audience.monitor.LiveInfoFactory;
import tv.athena.live.streamaudience.model.GroupInfo;
import tv.athena.live.streamaudience.model.LiveInfo;
import tv.athena.live.streamaudience.model.StreamLineInfo;
import tv.athena.live.streamaudience.model.TransConfig;
import tv.athena.live.streamaudience.utils.LineInfoParser;
import tv.athena.live.streambase.YLKLive;
import tv.athena.live.streambase.LiveSdkContext;
import tv.athena.live.streambase.log.StreamLog;
import tv.athena.live.streambase.protocol.nano.StreamProto;
import tv.athena.live.streambase.device.ProtoUtils;
import tv.athena.live.streambase.thread.MainThreadExecutor;
import tv.athena.live.streambase.model.Channel2;
import tv.athena.live.streambase.services.Service;
import tv.athena.live.streambase.services.core.IncomingPacket;

public class StreamsBroadcastHandler implements Service.BroadcastListener {

    private static final String TAG = "all==pt==bc==OnStreamsBroadcastingV2";

    /**
     * Its visibilityRules are passed to LiveInfoFactory; when they are empty, a full message is
     * reduced to a version-change report.
     */
    private final AcceptanceRules monitor;

    /**
     * Must be non-null: the onVersionChanged calls use it without a check.
     */
    private final StreamsCallback callback;

    public StreamsBroadcastHandler(AcceptanceRules monitor, StreamsCallback callback) {

        this.monitor = monitor;
        this.callback = callback;
    }

    // 消息类型可以是长数据消息(801)，也可以是短数据消息(800)
    @Override
    public void onResponse(IncomingPacket incomingPacket) {

        // === 解析广播
        final StreamProto.StreamsLongMessage longMsg = new StreamProto.StreamsLongMessage();
        byte[] data = incomingPacket.getBody();
        try {
            MessageNano.mergeFrom(longMsg, data);
        } catch (Throwable t) {
            StreamLog.error(TAG, "long msg Throwable:" + t);
            return;
        }

        final long mixSequence = longMsg.mixSequence;
        // A sequence of 0 always passes. Otherwise an older sequence is dropped, e.g. with 100
        // stored, an incoming 90 is ignored while 100 or 120 passes.
        if (mixSequence != 0 && mixSequence < LiveSdkContext.getInstance().lastLeaveTime) {
            StreamLog.infoFormatted(TAG, "ignore sequence msg type:%d, bc sequence:%d, cur sequence:%d", longMsg.msgType, mixSequence, LiveSdkContext.getInstance().lastLeaveTime);
            return;
        }

        // Stored before the type, channel and version checks, so even a message rejected later
        // advances the sequence, and a sequence of 0 resets it to 0.
        LiveSdkContext.getInstance().lastLeaveTime = mixSequence;

        if (longMsg.msgType == 801) {
            // A full message needs stream info, since the version and channel are read from it.
            if (longMsg.streamNotifyLongMessage == null || longMsg.streamNotifyLongMessage.streamInfo == null) {
                StreamLog.errorFormatted(TAG, "long msg streamNotifyLongMessage null:%s", longMsg.streamNotifyLongMessage);
                return;
            }

            long bcVersion = longMsg.streamNotifyLongMessage.streamInfo.version;
            Channel2 bcChannel = new Channel2(longMsg.streamNotifyLongMessage.channelId, longMsg.streamNotifyLongMessage.subChannelId);

            // === 校验主频道号
            Channel2 channel = YLKLive.getInstance().getChannel();
            if (!bcChannel.equals(channel)) {
                StreamLog.error(TAG, "long msg not cur channel so ignore, seq:" + longMsg.seq + ",bcChannel:" + bcChannel + ",channel:" + channel);
                return;
            }

            // === 校验版本
            if (bcVersion == 0) {
                StreamLog.info(TAG, "long msg: bcVersion is 0 and stopLive");
                processStopLive();
                return;
            }

            final long curVersion = LiveSdkContext.getInstance().lastJoinTime;
            // Only strictly newer versions go on, e.g. with 5 stored, an incoming 5 is ignored and
            // 6 passes.
            if (curVersion >= bcVersion) {
                StreamLog.infoFormatted("ig==", "long msg: bcVersion invalid, bcVersion:%d, curVersion:%d", bcVersion, curVersion);
                return;
            }

            // With no rules, the stored version stays unchanged and the callback only gets the old
            // and new versions, as it does for a short message.
            if (CollectionUtils.isEmpty(monitor.visibilityRules)) {
                StreamLog.info(TAG, "long msg: empty accept rules");
                callback.onVersionChanged(LiveSdkContext.getInstance().lastJoinTime, bcVersion);
                return;
            }

            // Recorded before the bundle is built, so a repeat of this broadcast fails the version
            // check above.
            LiveSdkContext.getInstance().lastJoinTime = bcVersion;

            // 解析流信息
            final Map<String, Object> infos = LiveInfoFactory.createBundle(monitor, longMsg.streamNotifyLongMessage.streamInfo);

            final StreamLineInfo avpInfo = StreamLineInfo.fromAvpInfoResMulti(longMsg.streamNotifyLongMessage.avpInfoResMulti);
            final Map<Long, Map<Short, Long>> lineInfoMap = LineInfoParser.parseLineInfos(longMsg.streamNotifyLongMessage.streamInfo);

            String streamInfos = ProtoUtils.toReadableString(longMsg.streamNotifyLongMessage.streamInfo.streams);
            StreamLog.info(TAG, "long msg seq:" + longMsg.seq + ",bcVer:" + bcVersion + ",curVer:" + LiveSdkContext.getInstance().lastJoinTime
                    + ",mix_sequence:" + LiveSdkContext.getInstance().lastLeaveTime + ",bcChannel:" + bcChannel + ",hash:" + this.hashCode() + "\nstreamInfos:" + streamInfos + "\navpInfoResMulti:" + avpInfo);

            // Parsing runs on the receiving thread and only the callbacks move to the main thread,
            // with line info delivered before the stream update. The message's hashCode is passed
            // as the seq argument.
            MainThreadExecutor.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onLineInfo(longMsg.hashCode(), avpInfo);
                        // The casts assume createBundle stores these types under these keys; a
                        // missing key yields null.
                        callback.onStreamsUpdated(longMsg.hashCode(), (List<LiveInfo>) infos.get("AnchorStream"), (Set<LiveInfo>) infos.get("AudienceStream"),
                                (List<GroupInfo>) infos.get("GroupInfo"), lineInfoMap, (Set<TransConfig>) infos.get("TransConfig"));
                    }
                }
            });
        } else if (longMsg.msgType == 800) {
            // A short message gets the same channel, stop and version checks, but carries no
            // stream data and does not update lastJoinTime.
            if (longMsg.streamNotifyShortMessage == null) {
                StreamLog.error(TAG, "short msg streamNotifyShortMessage null");
                return;
            }

            long bcVersion = longMsg.streamNotifyShortMessage.version;
            Channel2 bcChannel = new Channel2(longMsg.streamNotifyShortMessage.channelId, longMsg.streamNotifyShortMessage.subChannelId);

            Channel2 channel = YLKLive.getInstance().getChannel();
            if (!bcChannel.equals(channel)) {
                StreamLog.error(TAG, "short msg not cur channel so ignore seq:" + longMsg.seq + ",bcChannel:" + bcChannel + ",channel:" + channel);
                return;
            }

            if (bcVersion == 0) {
                StreamLog.info(TAG, "short msg: bcVersion is 0 and stopLive");
                processStopLive();
                return;
            }

            final long curVersion = LiveSdkContext.getInstance().lastJoinTime;
            if (curVersion >= bcVersion) {
                StreamLog.infoFormatted("ig==", "short msg: bcVersion invalid, bcVersion:%d, curVersion:%d", bcVersion, curVersion);
                return;
            }

            StreamLog.info(TAG, "short msg seq:" + longMsg.seq + ",bcVer:" + bcVersion + ",curVer:" + LiveSdkContext.getInstance().lastJoinTime
                    + ",mix_sequence:" + LiveSdkContext.getInstance().lastLeaveTime + ",bcChannel:" + bcChannel + ",hash:" + this.hashCode() + ",response:" + longMsg.streamNotifyShortMessage);
            // Called directly on the receiving thread, unlike the posted updates for full
            // messages.
            callback.onVersionChanged(LiveSdkContext.getInstance().lastJoinTime, bcVersion);
        }
    }

    /**
     * Clears the stored version and publishes a bundle built from an empty ChannelStreamInfo. A
     * second stop while the version is already 0 does nothing.
     */
    private void processStopLive() {
        if (LiveSdkContext.getInstance().lastJoinTime == 0) {
            StreamLog.info(TAG, "processStopLive already stop hash:" + this.hashCode());
            return;
        }
        StreamLog.info(TAG, "processStopLive hash:" + this.hashCode());

        // After this reset, the next broadcast with any positive version is accepted.
        LiveSdkContext.getInstance().lastJoinTime = 0;

        final StreamProto.ChannelStreamInfo streamInfo = new StreamProto.ChannelStreamInfo();
        final Map<String, Object> infos = LiveInfoFactory.createBundle(monitor, streamInfo);

        final Map<Long, Map<Short, Long>> lineInfoMap = LineInfoParser.parseLineInfos(streamInfo);
        MainThreadExecutor.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onStreamsUpdated(streamInfo.hashCode(), (List<LiveInfo>) infos.get("AnchorStream"),
                            (Set<LiveInfo>) infos.get("AudienceStream"), (List<GroupInfo>) infos.get("GroupInfo"), lineInfoMap, (Set<TransConfig>) infos.get("TransConfig"));
                }
            }
        });
    }

    @Override
    public int getType() {
        return 10588;
    }

    @Override
    public int getMax() {
        return 9701;
    }

    @Override
    public int getMin() {
        return 1;
    }

    /**
     * onVersionChanged gets the stored version and the broadcast version. The seq arguments are
     * message hash codes, and onLineInfo is not called when the live stops.
     */
    public interface StreamsCallback {

        void onVersionChanged(long curVersion, long bcVersion);

        void onLineInfo(long seq, StreamLineInfo info);

        void onStreamsUpdated(long seq, List<LiveInfo> anchorStreams, Set<LiveInfo> audienceStreams, List<GroupInfo> groupInfos, Map<Long, Map<Short, Long>> lineInfos, Set<TransConfig> railAudiences);
    }
}
