/*
 * Runs one exchange that refreshes a channel's stream information while it is being watched.
 * encodeTo sends the stream and line versions the caller already holds, plus a smaller set of
 * client attributes than the query sends. decodeFrom drops unreadable replies and replies with no
 * stream info. It also drops any reply whose nonzero version is not newer than the shared
 * LiveSdkContext.lastJoinTime. Otherwise it advances lastJoinTime and passes the parsed streams,
 * groups, lines and transcode configs to the listener, using acceptance rules built only from the
 * own uid.
 */
package tv.athena.live.streamaudience.audience.operation;

import android.os.Build;
import android.util.DisplayMetrics;

import com.google.protobuf.nano.MessageNano;

import java.util.List;
import java.util.Map;
import java.util.Set;

import tv.athena.live.streamaudience.abtest.gear.DescGearAbTest;
import tv.athena.live.streamaudience.audience.monitor.AcceptanceRules;
import tv.athena.live.streamaudience.audience.monitor.LiveInfoFactory;
import tv.athena.live.streamaudience.model.GroupInfo;
import tv.athena.live.streamaudience.model.LiveInfo;
import tv.athena.live.streamaudience.model.TransConfig;
import tv.athena.live.streamaudience.utils.LineInfoParser;
import tv.athena.live.streambase.abtest.BusinessAbTest;
import tv.athena.live.streambase.log.StreamLog;
import tv.athena.live.streambase.LiveSdkContext;
import tv.athena.live.streambase.protocol.nano.StreamProto;
import tv.athena.live.streambase.protocol.nano.CommonProto;
import tv.athena.live.streambase.device.ProtoUtils;
import tv.athena.live.streambase.device.AppInfoUtil;
import tv.athena.live.streambase.device.ChannelUtils2;
import tv.athena.live.streambase.model.Channel2;
import tv.athena.live.streambase.services.Service;
import tv.athena.live.streambase.services.core.OutgoingPacket;
import tv.athena.live.streambase.services.core.IncomingPacket;

/**
 * 更新流信息(监播)
 */
public class UpdateStreamInfoOperation implements Service.Operation {

    private static final String TAG = "all==pt==up==OpUpdateStreamInfoV2";
    private final long uid;
    private final Channel2 channel;
    private final UpdateStreamInfoListener listener;
    private final boolean clientFlag;

    /**
     * Both versions are copied into the request unchanged, telling the server which stream and
     * line state the caller already holds.
     */
    private final long streamVersion;
    private final long lineVersion;

    public UpdateStreamInfoOperation(long uid, Channel2 channel, boolean clientFlag, long streamVersion, long lineVersion, UpdateStreamInfoListener listener) {
        this.uid = uid;
        this.channel = channel;
        this.clientFlag = clientFlag;
        this.streamVersion = streamVersion;
        this.lineVersion = lineVersion;
        this.listener = listener;
    }

    @Override
    public int getType() {
        return LiveSdkContext.TOP_APP_ID;
    }

    @Override
    public Channel2 getParams() {
        return channel;
    }

    @Override
    public PackType getPackType() {
        return PackType.Normal;
    }

    @Override
    public void encodeTo(OutgoingPacket outgoing) {
        // Used only as the "seq" in the request log; it is the local clock, not the head's seq.
        long now = System.currentTimeMillis();

        StreamProto.UpdateRequest req = new StreamProto.UpdateRequest();
        req.head = ChannelUtils2.createRequestHead(this.uid, this.channel);
        req.streamVersion = this.streamVersion;
        req.lineVersion = this.lineVersion;

        DisplayMetrics dm = LiveSdkContext.getInstance().getContext().getResources().getDisplayMetrics();
        String short_side = Math.min(dm.widthPixels, dm.heightPixels) + "";
        String long_side = Math.max(dm.widthPixels, dm.heightPixels) + "";
        String strAppVer = AppInfoUtil.getAppVersion(LiveSdkContext.getInstance().getContext());

        // Compared with the query request, hardware, network type and memory fields are not set
        // here.
        StreamProto.ClientAttribute clientAttribute = new StreamProto.ClientAttribute();
        clientAttribute.terminalType = "mobile";
        clientAttribute.model = Build.MODEL;
        clientAttribute.os = "android";
        clientAttribute.osVersion = Build.VERSION.SDK;
        clientAttribute.extra = "";
        clientAttribute.appName = LiveSdkContext.getInstance().getAppInfo().appName;
        clientAttribute.appVersion = strAppVer;
        clientAttribute.appId = LiveSdkContext.getInstance().getAppIds().appId + "";
        clientAttribute.shortSide = short_side;
        clientAttribute.longSide = long_side;
        clientAttribute.clientType = 2;
        clientAttribute.clientFlag = clientFlag ? 1 : 0;

        //上传abtest注册信息
        clientAttribute.abTestInfo = String.valueOf(BusinessAbTest.getInstance().getAbTestMap());
        //添加编码描述测试abtest信息
        clientAttribute.preferEncodeMap = DescGearAbTest.getInstance().getPreferEncodeMap();
        req.clientAttribute = clientAttribute;

        byte[] data = MessageNano.toByteArray(req);
        outgoing.setBody(data);
        StreamLog.info(TAG, "request seq:" + now + ",uid:" + this.uid + ",channel:" + this.channel + ",hash:" + hashCode());
    }

    @Override
    public void decodeFrom(int len, IncomingPacket incoming) {
        // The reply body is parsed into this message type; the name is kept as it stands in the
        // protocol classes.
        StreamProto.ChannelStreamsUpdateRequest result = new StreamProto.ChannelStreamsUpdateRequest();

        byte[] dataBody = incoming.getBody();
        try {
            MessageNano.mergeFrom(result, dataBody);

        } catch (Throwable thr) {
            StreamLog.error(TAG, "response Throwable:" + thr);
            return;
        }

        // Unlike the query reply, a missing stream info aborts here, and the listener is not
        // called.
        if (result.channelStreamInfo == null) {
            StreamLog.error(TAG, "response channelStreamInfo null");
            return;
        }

        if (result.head == null) {
            StreamLog.info(TAG, "response head is null");
            result.head = new CommonProto.ResponseHead();
        }

        //解析
        long version = result.channelStreamInfo.version;
        // Worked case with lastJoinTime 100: version 100 or 90 is dropped, and 101 is taken.
        // Version 0 always passes and then resets lastJoinTime to 0, so the next nonzero version
        // is accepted.
        if (LiveSdkContext.getInstance().lastJoinTime >= version && version != 0) {
            StreamLog.infoFormatted(TAG, "processResponse: invalid cur version:%d, version:%d", LiveSdkContext.getInstance().lastJoinTime, version);
            return;
        }

        // Advancing the shared version here is what makes a later, older push fail the check
        // above.
        LiveSdkContext.getInstance().lastJoinTime = version;

        String strStreamInfo = ProtoUtils.streamInfoToString(result.channelStreamInfo.streams);
        StreamLog.info(TAG, "response seq:" + result.head.seq + ",result:" + result.result + ",version:" + version + "\nstreamInfo:" + strStreamInfo);


        // Server acceptance rules are not read for updates; only the own-uid rules are applied
        // when building the bundle.
        Map<String, Object> infoMap = LiveInfoFactory.createBundle(AcceptanceRules.forSelfUid(this.uid), result.channelStreamInfo);

        Map<Long, Map<Short, Long>> lineInfoMap = LineInfoParser.parseLineMap(result.channelStreamInfo);
        // The first argument is the reply object's hashCode, not result.head.seq, so it can't be
        // matched against the request seq.
        listener.onUpdateInfo(
                result.hashCode(),
                this.channel,
                (List<LiveInfo>) infoMap.get("AnchorStream"),
                (Set<LiveInfo>) infoMap.get("AudienceStream"),
                (List<GroupInfo>) infoMap.get("GroupInfo"),
                lineInfoMap,
                (Set<TransConfig>) infoMap.get("TransConfig"));

    }

    @Override
    public int getMax() {
        return 9701;
    }

    @Override
    public int getMin() {
        return 5;
    }

    /**
     * Has no AVP data, rules or StreamLineInfo parameters, unlike the query listener; missing
     * bundle keys reach it as null.
     */
    public interface UpdateStreamInfoListener {

        void onUpdateInfo(
                long resSeq,
                Channel2 channelInfo,
                List<LiveInfo> anchorInfoList,
                Set<LiveInfo> audienceInfoSet,
                List<GroupInfo> groupInfoList,
                Map<Long, Map<Short, Long>> lineInfoMap,
                Set<TransConfig> transConfigSet
        );
    }
}
