/*
 * Runs one exchange that pulls a channel's stream information. encodeTo writes a QueryRequest with
 * a request head, device and app attributes and, if asked, an AVP request into the outgoing
 * packet. decodeFrom merges the reply and fills missing parts with empty defaults. It then stores
 * the channel stream version in the shared LiveSdkContext.lastJoinTime and turns the rules,
 * streams and lines into model objects. All of them go to the listener in one callback. Because it
 * overwrites lastJoinTime without comparing, a query reply resets the baseline that
 * UpdateStreamInfoOperation checks later pushes against.
 */
package tv.athena.live.streamaudience.audience.operation;

import android.os.Build;
import android.util.DisplayMetrics;

import com.google.protobuf.nano.MessageNano;
import com.yyproto.utils.CollectionUtils;

import java.util.List;
import java.util.Map;
import java.util.Set;

import tv.athena.live.streamaudience.abtest.AbTestUtil;
import tv.athena.live.streamaudience.abtest.gear.DescGearAbTest;
import tv.athena.live.streamaudience.audience.monitor.AcceptanceRules;
import tv.athena.live.streamaudience.audience.monitor.LiveInfoFactory;
import tv.athena.live.streamaudience.model.GroupInfo;
import tv.athena.live.streamaudience.model.LiveInfo;
import tv.athena.live.streamaudience.model.StreamLineInfo;
import tv.athena.live.streamaudience.model.TransConfig;
import tv.athena.live.streamaudience.utils.AudienceUtils;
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
 * 拉取流信息(主动拉取) cmd:10588
 */
public class QueryStreamInfoOperation implements Service.Operation {

    private static final String TAG = "all==pt==qry==OpQueryStreamInfoV2";
    /**
     * The uid goes into the request head and is the fallback owner of the acceptance rules when
     * the reply carries none.
     */
    private final long uid;
    private final Channel2 channel;
    private final QueryStreamInfoListener listener;
    /**
     * Decides whether encodeTo attaches an AvpRequest, so the reply's avpResponse is only expected
     * when this is true.
     */
    private final boolean needAvp;
    private final boolean clientFlag;

    public QueryStreamInfoOperation(long uid, Channel2 channel, boolean needAvp, boolean clientFlag, QueryStreamInfoListener listener) {
        this.clientFlag = clientFlag;
        this.uid = uid;
        this.channel = channel;
        this.needAvp = needAvp;
        this.listener = listener;
    }

    @Override
    public int getType() {
        // The same command number as the class comment (cmd 10588).
        return 10588;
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

        StreamProto.QueryRequest req = new StreamProto.QueryRequest();

        // The head carries a seq, which is logged below and is matched by the reply head's seq
        // that goes to the listener.
        req.head = ChannelUtils2.createRequestHead(uid, channel);

        StreamProto.ClientAttribute clientAttribute = new StreamProto.ClientAttribute();
        // Sides are ordered by size, not by orientation: a 1080x2340 screen sends shortSide 1080
        // and longSide 2340 whether it is held in portrait or landscape.
        DisplayMetrics dm = LiveSdkContext.getInstance().getContext().getResources().getDisplayMetrics();
        String short_side = Math.min(dm.widthPixels, dm.heightPixels) + "";
        String long_side = Math.max(dm.widthPixels, dm.heightPixels) + "";
        String strAppVer = AppInfoUtil.getAppVersion(LiveSdkContext.getInstance().getContext());

        clientAttribute.terminalType = "mobile";
        clientAttribute.model = Build.MODEL;
        clientAttribute.hardware = Build.HARDWARE;
        clientAttribute.networkType = AudienceUtils.getNetworkType() + "";
        clientAttribute.os = "android";
        clientAttribute.osVersion = Build.VERSION.SDK;
        clientAttribute.extra = "";
        clientAttribute.appName = LiveSdkContext.getInstance().getAppInfo().appName;
        clientAttribute.appVersion = strAppVer;
        clientAttribute.appId = LiveSdkContext.getInstance().getAppIds().appId + "";
        clientAttribute.shortSide = short_side;
        clientAttribute.longSide = long_side;
        clientAttribute.clientType = 2;
        // The boolean goes on the wire as an int, 1 for true and 0 for false.
        clientAttribute.clientFlag = clientFlag ? 1 : 0;
        clientAttribute.totalMemory = AppInfoUtil.getTotalMemory() + "";
        // Unlike totalMemory, the available memory string gets a "B" suffix, so the two fields
        // have different formats.
        clientAttribute.availableMemory = AppInfoUtil.getAvailableMemory(LiveSdkContext.getInstance().getContext()) + "B";
        //上传abtest注册信息
        clientAttribute.abTestInfo = "" + String.valueOf(BusinessAbTest.getInstance().getAbTestMap());
        //添加编码描述测试abtest信息
        clientAttribute.preferEncodeMap = DescGearAbTest.getInstance().getPreferEncodeMap();

        if (needAvp) {
            StreamProto.AvpRequest avpRequest = new StreamProto.AvpRequest();

            // 以秒为单位的当前时间
            int now = (int) (System.currentTimeMillis() / 1000);

            avpRequest.decoderType = 1;
            avpRequest.encoderType = 2;
            avpRequest.timestamp = now;
            avpRequest.version = -1;
            avpRequest.reportMode = LiveSdkContext.getInstance().getReportMode();

            avpRequest.extendMap = AbTestUtil.getAbTestExtendMap();

            req.avpRequest = avpRequest;
        } else {
            // A null message field is left out when nano protobuf serializes, so the request
            // carries no AVP part at all.
            req.avpRequest = null;
        }

        req.clientAttribute = clientAttribute;

        byte[] data = MessageNano.toByteArray(req);
        outgoing.setBody(data);
        // Logs the full client attribute message so a request can be matched to its reply by seq
        // and hash.
        StreamLog.info(TAG, "request seq:" + req.head.seq + ",uid:" + this.uid + ",channel:" + this.channel + ",needReqAvp:" + this.needAvp
                + ",hash:" + hashCode() + "，clientAttribute=" + ProtoUtils.messageToString(clientAttribute));
    }

    @Override
    public void decodeFrom(int len, IncomingPacket incoming) {
        // The reply body is parsed into this message type; the name is kept as it stands in the
        // protocol classes.
        StreamProto.ChannelStreamsQueryRequest result = new StreamProto.ChannelStreamsQueryRequest();
        try {
            MessageNano.mergeFrom(result, incoming.getBody());

        } catch (Throwable thr) {
            StreamLog.error(TAG, "response Throwable:" + thr);
            // On a malformed body the listener is never called, so callers get no result and no
            // error callback.
            return;
        }

        // A missing stream info is replaced by an empty one so the calls below don't hit null; its
        // version is then 0, and that 0 is what gets stored in lastJoinTime.
        if (result.channelStreamInfo == null) {
            result.channelStreamInfo = new StreamProto.ChannelStreamInfo();
        }
        if (result.head == null) {
            StreamLog.info(TAG, "response head is null");
            result.head = new CommonProto.ResponseHead();
        }

        // Stored with no freshness check, so any query reply, even an older one, sets the version
        // that later update replies must beat.
        LiveSdkContext.getInstance().lastJoinTime = result.channelStreamInfo.version;

        //处理
        AcceptanceRules rulesObj = parseRules(result.acceptanceRules);
        // Null when the server sent no AVP part, which matches the listener's documented contract.
        byte[] avpBody = result.avpResponse != null ? result.avpResponse.data : null;
        // The bundle is read back by four string keys; a key that is absent makes the cast below
        // pass null to the listener.
        Map<String, Object> infoMap = LiveInfoFactory.createBundle(rulesObj, result.channelStreamInfo);

        Map<Long, Map<Short, Long>> lineInfoMap = LineInfoParser.parseLineMap(result.channelStreamInfo);
        StreamLineInfo streamLineInfo = StreamLineInfo.fromProto(result.streamLineInfo);

        String strStreamInfo = ProtoUtils.streamInfoToString(result.channelStreamInfo.streams);

        StreamLog.infoFormatted(TAG, "response seq:%d, result:%s, \nstreamInfo:%s, \nstreamLineInfo:%s",
                result.head.seq, result.result, strStreamInfo, streamLineInfo);
        this.listener.onStreamInfo(avpBody,
                result.head.seq,
                this.channel,
                rulesObj,
                (List<LiveInfo>) infoMap.get("AnchorStream"),
                (Set<LiveInfo>) infoMap.get("AudienceStream"),
                (List<GroupInfo>) infoMap.get("GroupInfo"),
                lineInfoMap,
                (Set<TransConfig>) infoMap.get("TransConfig"),
                streamLineInfo);
    }

    /**
     * With a null or empty rule list this falls back to rules for this operation's own uid, so the
     * listener never gets null rules.
     */
    private AcceptanceRules parseRules(StreamProto.AcceptanceRulesProto rulesProto) {
        if (rulesProto == null || CollectionUtils.isEmpty(rulesProto.rules)) {
            return AcceptanceRules.forSelfUid(this.uid);
        }
        AcceptanceRules rulesObj = new AcceptanceRules(rulesProto.rules, this.uid);
        StreamLog.info(TAG, "OpQueryStreamInfoV2 AcceptanceRules rulesObj:" + rulesObj);

        return rulesObj;
    }

    @Override
    public int getMax() {
        return 9701;
    }

    @Override
    public int getMin() {
        return 3;
    }

    /**
     * Gets every piece of one reply in a single call, on whatever thread runs decodeFrom.
     */
    public interface QueryStreamInfoListener {
        void onStreamInfo(
                byte[] avpDataArray,//响应中没有avp信息时为null
                long resSeq,
                Channel2 channelInfo,
                AcceptanceRules rulesObj,//订阅规则
                List<LiveInfo> anchorInfoList,
                Set<LiveInfo> audienceInfoSet,
                List<GroupInfo> groupInfoList,
                Map<Long, Map<Short, Long>> lineInfoMap,
                Set<TransConfig> transConfigSet,
                StreamLineInfo streamLineInfo
        );

    }

}
