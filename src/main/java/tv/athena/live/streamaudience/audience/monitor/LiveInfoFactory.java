/*
 * Turns the server's channel stream list into a map of viewer lines, anchor lines, groups and
 * transcoding configs, keyed by the string constants below. createBundle picks the stream array,
 * then runs parseGroupInfos, makeAnchorBundle and makeViewerBundle over it and merges their
 * results. Viewer streams (role 3) are kept if they match any visibility rule, then paired by
 * their pair field and grouped by source. Anchor streams (roles 1 and 2) are keyed by uid and
 * joined with the role 5 transcoded videos of the same uid. Their data JSON also yields the
 * transcoding configs. All methods are static and share no state beyond the constant tables.
 */
package tv.athena.live.streamaudience.audience.monitor;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yyproto.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import tv.athena.live.streamaudience.model.AudioInfo;
import tv.athena.live.streamaudience.model.BuzInfo;
import tv.athena.live.streamaudience.model.GroupInfo;
import tv.athena.live.streamaudience.model.LiveInfo;
import tv.athena.live.streamaudience.model.MixVideoLayout;
import tv.athena.live.streamaudience.model.MixVideoLayout.Params;
import tv.athena.live.streamaudience.model.StreamInfo;
import tv.athena.live.streamaudience.model.VideoGearInfo;
import tv.athena.live.streamaudience.model.VideoInfo;
import tv.athena.live.streamaudience.model.StreamLineInfo;
import tv.athena.live.streamaudience.model.ThunderInfo;
import tv.athena.live.streamaudience.model.TransConfig;
import tv.athena.live.streamaudience.utils.CodeRateParser;
import tv.athena.live.streambase.log.StreamLog;
import tv.athena.live.streambase.protocol.nano.StreamProto.ChannelStreamInfo;
import tv.athena.live.streambase.protocol.nano.StreamProto.Condition;
import tv.athena.live.streambase.protocol.nano.StreamProto.ConditionGroup;
import tv.athena.live.streambase.protocol.nano.StreamProto.StreamData;
import tv.athena.live.streambase.protocol.nano.StreamProto.VisibilityRule;
import tv.athena.live.streambase.device.AppIdUtils;
import tv.athena.live.streambase.device.MediaConfigDefaults;
import tv.athena.live.streambase.device.Pair;
import tv.athena.live.streambase.model.MetaData;
import tv.athena.live.streambase.model.VideoQuality;

/**
 * 工厂类，负责解析和生产 StreamInfo
 */
public class LiveInfoFactory {

    // Log Tag
    private static final String TAG = "LiveInfoFactoryV2";

    // map key names
    public static final String ANCHOR_STREAM    = "AnchorStream";
    public static final String AUDIENCE_STREAM  = "AudienceStream";
    public static final String TRANS_CONFIG     = "TransConfig";
    public static final String GROUP_INFO       = "GroupInfo";
    /**
     * SOURCE, MIC_NUM and STREAM_INFO key the per-uid maps that parseAnchorInfos builds and
     * makeAnchorBundle reads back; they never appear in the map createBundle returns.
     */
    public static final String SOURCE           = "Source";
    public static final String MIC_NUM          = "MicNum";
    public static final String STREAM_INFO      = "StreamInfo";

    // 视频流必需的字段
    private static final String[] REQUIRED_VIDEO_KEYS = {
            "rate",
            "encoderType",
            "width",
            "height",
            "fps"
    };

    /**
     * 创建 Map 数据包
     *
     * @param rule   规则
     * @param server 服务器返回的数据
     * @return AnchorStream: List&lt;{@link LiveInfo}&gt;<br/>
     * AudienceStream: Set&lt;{@link LiveInfo}&gt;<br/>
     * GroupInfo: List&lt;{@link GroupInfo}&gt;<br/>
     * TransConfig: Set&lt;{@link TransConfig}&gt;
     */
    public static Map<String, Object> createBundle(AcceptanceRules rule, ChannelStreamInfo server) {

        // When the server sends no streams, the set from StreamData.defaultStreams() is parsed
        // instead, so the same three parsers always run over some array.
        StreamData[] streams;
        if (CollectionUtils.isArrayEmpty(server.streams)) {
            streams = StreamData.defaultStreams();
        } else {
            streams = server.streams;
        }

        Set<LiveInfo> viewerInfo;
        List<GroupInfo> groupInfos;

        // 创建主播端与观众端信息
        groupInfos  = parseGroupInfos(streams);                             // 解析 group 信息
        // This is a temporary map holding only ANCHOR_STREAM and TRANS_CONFIG; its two values are
        // copied one by one into the result below.
        Map<String, Object> anchorBundle = makeAnchorBundle(streams, rule); // 解析主播端信息
        viewerInfo  = makeViewerBundle(streams, rule);                      // 解析观众端信息

        // 生成 结果 Map 对象
        Map<String, Object> bundle = new HashMap<>();
        // Values differ in type by key: AUDIENCE_STREAM is a Set, GROUP_INFO and ANCHOR_STREAM are
        // Lists, TRANS_CONFIG is a Set, so callers must cast according to the key they read.
        bundle.put(AUDIENCE_STREAM, viewerInfo);                      // 添加 观众端信息
        bundle.put(GROUP_INFO, groupInfos);                           // 添加 分组信息
        bundle.put(ANCHOR_STREAM, anchorBundle.get(ANCHOR_STREAM));   // 添加 主播 视频流数据
        bundle.put(TRANS_CONFIG, anchorBundle.get(TRANS_CONFIG));     // 添加 主播 转码信息

        return bundle;
    }

    /**
     * 生成观众端数据
     *
     * @param streams 服务器返回的数据
     * @param rule    规则
     * @return {@link LiveInfo}
     */
    private static Set<LiveInfo> makeViewerBundle(StreamData[] streams, AcceptanceRules rule) {
        // 生成观众端数据
        Map<Integer, List<StreamInfo>> viewerInfo = parseViewerStreamInfos(streams, rule);
        // Logs the source-to-streams map before it is wrapped in LiveInfo objects, so dropped
        // empty sources can still be seen here.
        StreamLog.infoFormatted(TAG, "makeViewerBundle viewerInfoSize:%d, viewerInfo: %s", CollectionUtils.mapSize(viewerInfo), viewerInfo);
        // 构建 观众端数据
        Set<LiveInfo> builder = new HashSet<>();
        // Each source key yields at most one LiveInfo; a source whose stream list is empty is
        // skipped rather than producing an empty line.
        for (int source : viewerInfo.keySet()) {
            List<StreamInfo> streamInfos = viewerInfo.get(source);
            if (CollectionUtils.isCollectionEmpty(streamInfos)) {
                continue;
            }

            // Viewer lines carry uid 0 and mic number -1. The last argument is true here, while
            // makeAnchorBundle passes false for anchor lines.
            builder.add(new LiveInfo(0, -1, source, streamInfos, true));
        }

        // 过滤 传回来的观众端流
        return filterLiveInfo(builder);
    }

    /**
     * 过滤 传回来的观众端流
     *
     * @param viewerInfo 需要过滤的流
     * @return 过滤后的流信息
     */
    private static Set<LiveInfo> filterLiveInfo(Set<LiveInfo> viewerInfo) {
        // Filtering only applies with two or more lines. It keeps the ones whose hasVideo() is
        // true, but only when both kinds exist. For example, sources 0 (no video) and 1 (video)
        // leave just source 1. If every line has video, or none does, the set comes back
        // unchanged.
        if (CollectionUtils.collectionSize(viewerInfo) > 1) {
            Set<LiveInfo> hasUrlInfos = new HashSet<>();
            Set<LiveInfo> noUrlInfos = new HashSet<>();
            for (LiveInfo liveInfo : viewerInfo) {
                if (liveInfo.hasVideo()) {
                    hasUrlInfos.add(liveInfo);
                } else {
                    noUrlInfos.add(liveInfo);
                }
            }

            if (!CollectionUtils.isCollectionEmpty(hasUrlInfos) && !CollectionUtils.isCollectionEmpty(noUrlInfos)) {
                // A fresh set is returned instead of the input, so the caller's set is never
                // modified.
                viewerInfo = new HashSet<>(hasUrlInfos);
                StreamLog.info(TAG, "filterLiveInfo viewerInfo: " + hasUrlInfos);
            }
        }
        return viewerInfo;
    }

    /**
     * 检查值是否匹配
     *
     * @param condition 值匹配限制条件
     * @param value     值
     * @return true：匹配，false：不匹配
     */
    private static boolean matchesCondition(Condition condition, Object value) {
        // A missing condition or a missing value counts as a match, so absent rule fields never
        // reject a stream.
        if (condition == null || value == null) {
            return true;
        }

        boolean pass = true;
        // 1.key应该是一些数字的范围定义
        if (condition.type == 0 && condition.intSpec != null) {
            // 枚举值列表
            if (condition.intSpec.list != null && !CollectionUtils.isTextBlank(condition.intSpec.list.values)) {
                // With an enumerated list, the value's string form must equal one of the entries
                // that AppIdUtils.splitValues produces from the list text. The list is checked
                // before any range, so a range is ignored when a list is present.
                String[] strArr = AppIdUtils.splitValues(condition.intSpec.list.values);
                List<String> values = Arrays.asList(strArr);
                pass = values.contains(String.valueOf(value));
            }
            // 范围中限制整数大小
            else if (condition.intSpec.range != null) {
                // The cast needs an Integer value; the int-type callers pass role, mediaType or
                // optInt results. Both bounds are inclusive: with min 1 and max 3, 3 passes and 4
                // fails.
                int valueInstance = (int) value;
                int min = condition.intSpec.range.min;
                int max = condition.intSpec.range.max;
                // 在范围内
                pass = min <= valueInstance && valueInstance <= max;
            }
        }

        // 字符串限制
        if (condition.type == 1 && condition.stringSpec != null && !CollectionUtils.isArrayEmpty(condition.stringSpec.values)) {
            // The value object itself is looked up in the string list, so only a String value can
            // match here. Type 0 conditions with neither list nor range, and unknown types, leave
            // pass at true.
            List<String> values = Arrays.asList(condition.stringSpec.values);
            pass = values.contains(value);
        }

        return pass;
    }

    /**
     * 检查对象是否匹配，比如data字段里Map的匹配
     *
     * @param conditionGroup 匹配规则
     * @param value          数据data
     * @return true：有效，false：无效
     */
    private static boolean checkObjectRegion(ConditionGroup conditionGroup, String value) {
        // 条件对象为空或者 数据对象为null
        if (conditionGroup == null || CollectionUtils.isMapEmpty(conditionGroup.conditions) || CollectionUtils.isTextEmpty(value)) {
            // An empty group, a group without conditions, or empty text all count as a match.
            return true;
        }

        boolean pass = true;
        try {
            // The text must be a JSON object. If parsing fails, the Throwable is caught below and
            // true is returned, so a malformed text is accepted.
            JSONObject dataJson = new JSONObject(value);

            for (Map.Entry<String, Condition> entry : conditionGroup.conditions.entrySet()) {
                String key = entry.getKey();
                Condition condition = entry.getValue();

                // Only keys present in the data are checked. A condition whose key is missing from
                // the JSON does not reject the stream.
                if (dataJson.has(key) && dataJson.get(key) != null) {
                    switch (condition.type) {
                        case 0:
                            // 判断有没有数组
                            JSONArray intJsonArr = dataJson.optJSONArray(key);
                            // For a JSON array, the field passes as soon as one element matches;
                            // an empty array leaves pass true. Non-numeric elements read as 0
                            // through optInt.
                            if (intJsonArr != null) {
                                // 数组中有一项满足即可
                                for (int index = 0; index < intJsonArr.length(); index++) {
                                    // to int
                                    int intValue = intJsonArr.optInt(index);
                                    // valid condition
                                    pass = matchesCondition(condition, intValue);
                                    // Stops at the first matching element, so pass stays true for
                                    // this key.
                                    if (pass) {
                                        break;
                                    }
                                }
                            }
                            // 数据中存在的字段都要满足
                            else {
                                // to int
                                int intValue = dataJson.optInt(key);
                                // valid condition
                                pass = matchesCondition(condition, intValue);
                            }

                            // 有一个不满足就返回
                            if (!pass) {
                                // The first key that fails ends the whole check with false; later
                                // keys are not examined.
                                return pass;
                            }
                            break;

                        // 字符串比较
                        case 1:
                            // 判断有没有数组
                            JSONArray jsonArr = dataJson.optJSONArray(key);
                            // Same any-element rule as the integer case, using each element's
                            // string form.
                            if (jsonArr != null) {
                                // 数组中有一项满足即可
                                for (int index = 0; index < jsonArr.length(); index++) {
                                    // to string
                                    String stringValue = jsonArr.optString(index);
                                    // valid condition
                                    pass = matchesCondition(condition, stringValue);
                                    if (pass) {
                                        break;
                                    }
                                }
                            }
                            // 数据中存在的字段都要满足
                            else {
                                // optString gives the text form of non-string values, so a number
                                // 5 is compared as "5".
                                String valStr = dataJson.optString(key);
                                pass = matchesCondition(condition, valStr);
                            }
                            // 有一个不满足就返回
                            if (!pass) {
                                // As in the integer case, one failing string field rejects the
                                // whole object.
                                return pass;
                            }
                            break;

                        // 嵌套对象，递归检查
                        case 2:
                            // For a nested object condition, the sub-object is checked recursively
                            // against condition.nested. A value that is not an object makes
                            // getJSONObject throw, which the catch below turns into a logged
                            // error.
                            JSONObject jsonObject = dataJson.getJSONObject(key);
                            String jsonObjData = jsonObject != null ? jsonObject.toString() : null;
                            pass = checkObjectRegion(condition.nested, jsonObjData);
                            // 有一个不满足就返回
                            if (!pass) {
                                return pass;
                            }
                            break;
                    }
                }
            }
            return pass;
        } catch (Throwable e) {
            // Every false result returns immediately, so pass is usually still true here; a parse
            // or type error therefore leaves the object accepted.
            StreamLog.error(TAG, "checkObjectRegion Throwable:" + e);
        }

        return pass;
    }

    /**
     * 检查流是否符合规则
     *
     * @param visibilityRule 规则
     * @param streamData     一条流的信息
     * @return true：合法，false：非法
     */
    private static boolean matchesRule(VisibilityRule visibilityRule, StreamData streamData) {
        // A stream matches a rule only if all four checks pass, in this order: media type, role,
        // stream name, then data. The first failure stops the rest.
        boolean pass;

        pass = matchesCondition(visibilityRule.mediaTypeRule, streamData.mediaType);
        if (!pass) {
            return false;
        }

        pass = matchesCondition(visibilityRule.roleRule, streamData.role);
        if (!pass) {
            return false;
        }

        // The stream name is checked as JSON text, so a name that is not a JSON object is accepted
        // through the catch in checkObjectRegion.
        pass = checkObjectRegion(visibilityRule.streamNameRule, streamData.streamName);
        if (!pass) {
            return false;
        }

        pass = checkObjectRegion(visibilityRule.dataRule, streamData.data);
        if (!pass) {
            return false;
        }

        return true;
    }

    /**
     * 解析观众端流信息
     *
     * @param streams 服务器返回的数据
     * @param rule    规则
     * @return source=主|客 bundle
     */
    private static Map<Integer, List<StreamInfo>> parseViewerStreamInfos(StreamData[] streams, final AcceptanceRules rule) {
        // 音频信息
        Map<Integer, AudioInfo> audioInfoMap = new HashMap<>();
        Map<Integer, List<VideoInfo>> videoInfoMap = new HashMap<>();

        for (StreamData streamData : streams) {
            // 只需要关注 观众流 即可
            if (streamData.role == 3) {
                // Starts true, so without visibility rules every role 3 stream is accepted. With
                // rules, the loop stops at the first rule that matches, so a stream needs only one
                // match.
                boolean needChecking = true;

                // 检查是否符合任一可见规则
                if (!CollectionUtils.isArrayEmpty(rule.visibilityRules)) {
                    for (VisibilityRule visibilityRule : rule.visibilityRules) {
                        needChecking = matchesRule(visibilityRule, streamData);
                        if (needChecking) {
                            break;
                        }
                    }
                }

                // 基础校验通过
                if (needChecking) {
                    // Only media types 1 (audio) and 2 (video) are collected; any other type is
                    // silently ignored even after passing the rules.
                    switch (streamData.mediaType) {
                        // 音频
                        case 1:
                            Pair<Long, AudioInfo> audioPair = parseAudioInfo(streamData, true);
                            // Audio is keyed by its pair field, and a later audio stream with the
                            // same pair replaces the earlier one. parseAudioInfo never returns
                            // null, so no check is needed.
                            audioInfoMap.put(audioPair.second.pair, audioPair.second);
                            break;
                        // 视频
                        case 2:
                            Pair<Long, VideoInfo> videoPair = parseVideoInfo(streamData, true);
                            // A null pair means the video data lacked a required key; that stream
                            // is skipped. Videos that share a pair value are all kept in one list.
                            if (videoPair != null) {
                                List<VideoInfo> videoList = videoInfoMap.get(videoPair.second.pair);
                                if (videoList == null) {
                                    videoList = new ArrayList<>();
                                    videoInfoMap.put(videoPair.second.pair, videoList);
                                }
                                videoList.add(videoPair.second);
                            }
                            break;
                    }
                } else {
                    // drop invalid one
                    StreamLog.errorFormatted(TAG, "parseViewerStreamInfos, drop invalid stream: %s ",
                            streamData);
                }
            }
        }

        // 配对好音频与视频流
        Set<Integer> keys = new HashSet<>();
        // The union of pair keys lets a video without matching audio, or audio without video,
        // still produce entries.
        keys.addAll(videoInfoMap.keySet());
        keys.addAll(audioInfoMap.keySet());

        Map<Integer, List<StreamInfo>> viewerInfoMap = new HashMap<>();

        for (Integer key : keys) {
            AudioInfo audioInfo = audioInfoMap.get(key);
            List<VideoInfo> videoInfo = videoInfoMap.get(key);

            VideoInfo firstVideo = CollectionUtils.firstOrNull(videoInfo);
            // The source comes from the first video of the pair, else from the audio, else
            // defaults to 0.
            int source = 0;
            if (firstVideo != null) {
                source = firstVideo.source;
            } else if (audioInfo != null) {
                source = audioInfo.source;
            }

            // 同一个 source 的流合并到同一列表
            List<StreamInfo> streamInfo = viewerInfoMap.get(source);
            if (streamInfo == null) {
                streamInfo = new ArrayList<>();
            }
            if (CollectionUtils.isCollectionEmpty(videoInfo)) {
                // This branch only runs for pairs that came from audio, so audioInfo is set. In
                // the video branch audioInfo may be null when the pair had no audio. The third
                // argument is 2 for viewer streams, 0 for anchor main streams and 1 for transcoded
                // streams.
                streamInfo.add(new StreamInfo(null, audioInfo, 2)); // 只有音频
            } else {
                for (VideoInfo video : videoInfo) {
                    streamInfo.add(new StreamInfo(video, audioInfo, 2));    // 音视频
                }
            }
            viewerInfoMap.put(source, streamInfo);
        }

        return viewerInfoMap;
    }

    /**
     * 生成主播端数据
     *
     * @param streams 服务器返回的数据
     * @param rule    规则
     * @return AnchorStream -> LiveInfo(主|客) TransConfig -> TransConfig
     */
    private static Map<String, Object> makeAnchorBundle(StreamData[] streams, final AcceptanceRules rule) {
        // key = uid
        Map<Long, Map<String, Object>> anchorInfo = parseAnchorInfos(streams);
        // Transcoded videos are keyed by the uid of their role 5 streams, matched against anchor
        // uids below. The configs come from the anchors' own video data.
        Map<Long, List<VideoInfo>> transInfo = parseTransInfos(streams);
        Set<TransConfig> transConfig = parseTransConfigs(streams);
        StreamLog.infoFormatted(TAG, "makeAnchorBundle size: %d, anchorInfo: %s",
                CollectionUtils.mapSize(anchorInfo), anchorInfo);
        StreamLog.info(TAG, "makeAnchorBundle transInfo: " + transInfo);

        List<LiveInfo> builder = new ArrayList<>();
        // Builds one LiveInfo per anchor uid and skips the local user's uid from rule.selfUid, so
        // one's own stream is never listed.
        for (long uid : anchorInfo.keySet()) {
            if (uid == rule.selfUid) {
                StreamLog.info(TAG, "makeAnchorBundle filter same UID = [" + rule.selfUid + "]");
                continue;
            }

            Map<String, Object> bundle  = anchorInfo.get(uid);
            // These casts rely on parseAnchorInfos always storing Integer, StreamInfo and Integer
            // under these keys.
            int micNum                  = (int) bundle.get(MIC_NUM);
            StreamInfo streamInfo       = (StreamInfo) bundle.get(STREAM_INFO);
            int source                  = (int) bundle.get(SOURCE);
            // Every transcoded video is paired with the anchor's main audio, which is null when
            // the anchor only had a video stream.
            AudioInfo audioInfo         = streamInfo.audio;
            List<StreamInfo> streamInfos = new ArrayList<>();

            // The main stream always comes first; transcoded streams follow in the order their
            // role 5 entries appeared.
            streamInfos.add(streamInfo);
            // 主流，必有
            List<VideoInfo> videoInfo = transInfo.get(uid);
            if (videoInfo != null) {
                for (VideoInfo video : videoInfo) {
                    // 转码，选填
                    streamInfos.add(new StreamInfo(video, audioInfo, 1));
                }
            }

            builder.add(new LiveInfo(uid, micNum, source, streamInfos, false));
        }

        // The returned anonymous HashMap subclass fills itself in its initializer, capturing
        // builder and transConfig.
        return new HashMap<String, Object>(){
            {
                put(ANCHOR_STREAM, builder);
                put(TRANS_CONFIG, transConfig);
            }
        };
    }

    /**
     * 解析 转码配置
     *
     * @param streams 服务器返回的数据
     */
    private static Set<TransConfig> parseTransConfigs(StreamData[] streams) {
        Set<TransConfig> transBuilder = new HashSet<>();
        for (StreamData streamData : streams) {
            // Only video streams of roles 1 and 2 with a data JSON object carrying
            // compat.trans_config contribute; any missing level skips the stream.
            if (streamData.role == 1
                    || streamData.role == 2) {

                // 只需要视频信息
                if (streamData.mediaType != 2) {
                    continue;
                }

                long uid = streamData.uid;
                if (CollectionUtils.isTextEmpty(streamData.data)) {
                    continue;
                }

                JsonParser parser = new JsonParser();
                JsonElement element = parser.parse(streamData.data);
                if (element == null) {
                    continue;
                }

                // The data must be a JSON object at the top level, and trans_config must be an
                // array for getAsJsonArray below.
                JsonObject jsonObject = element.getAsJsonObject();
                JsonElement compatElement = jsonObject.get("compat");
                if (compatElement == null || compatElement.isJsonNull()) {
                    continue;
                }

                JsonObject compatObj = compatElement.getAsJsonObject();
                JsonElement transConfig = compatObj.get("trans_config");
                if (transConfig == null) {
                    continue;
                }

                // 一条流会有多路转码流
                JsonArray jsonArray = transConfig.getAsJsonArray();
                for (JsonElement jsonElement : jsonArray) {
                    JsonElement channelId = jsonElement.getAsJsonObject().get("channel_id");
                    JsonElement metadata  = jsonElement.getAsJsonObject().get("meta_data");

                    // Entries without meta_data are skipped, so an entry needs metadata to produce
                    // a config.
                    if (metadata == null || metadata.isJsonNull()) {
                        continue;
                    }

                    MetaData mKeyValue = new MetaData();
                    for (Map.Entry<String, JsonElement> metaEntry : metadata.getAsJsonObject().entrySet()) {
                        String key = metaEntry.getKey();
                        JsonElement value = metaEntry.getValue();

                        int realValue;
                        // Boolean values become 1 or 0 and other values are read as ints. For
                        // example, {"5": true, "12": 300} gives 5 mapped to 1 and 12 mapped to
                        // 300. Metadata keys must parse as Short.
                        if (value.getAsJsonPrimitive().isBoolean()) {
                            realValue = value.getAsBoolean() ? 1 : 0;
                        } else {
                            realValue = value.getAsInt();
                        }

                        mKeyValue.put(Short.valueOf(key), realValue);
                    }

                    int chId = channelId.getAsInt();
                    // Each trans_config entry with metadata gives one TransConfig of the anchor
                    // uid, its channel_id and the metadata.
                    transBuilder.add(new TransConfig(uid, chId, mKeyValue));
                }
            }
        }

        return transBuilder;
    }

    /**
     * 解析 主播端流信息
     */
    private static Map<Long, Map<String, Object>> parseAnchorInfos(StreamData[] streams) {
        // uid -> AudioInfo
        Map<Long, AudioInfo> audioInfoMap = new HashMap<>();
        // uid -> VideoInfo
        Map<Long, VideoInfo> videoInfoMap = new HashMap<>();
        // uid -> mic num
        Map<Long, Integer> videoMic = new HashMap<>();
        // Mic numbers are kept per media type so the video mic can take precedence over the audio
        // mic below.
        Map<Long, Integer> audioMic = new HashMap<>();

        for (StreamData streamData : streams) {
            if (streamData.role == 1
                    || streamData.role == 2) {

                int mediaType = streamData.mediaType;
                long uid = streamData.uid;
                int micNum = streamData.micNum;

                switch (mediaType) {
                    // 音频
                    case 1:
                        audioMic.put(uid, micNum);
                        Pair<Long, AudioInfo> audioPair = parseAudioInfo(streamData, false);
                        // One audio per uid: a later audio stream from the same uid replaces the
                        // earlier one.
                        audioInfoMap.put(audioPair.first, audioPair.second);
                        break;

                    // 视频
                    case 2:
                        videoMic.put(uid, micNum);
                        Pair<Long, VideoInfo> videoPair = parseVideoInfo(streamData, false);
                        if (videoPair != null) {
                            // Likewise one main video per uid. The video mic is recorded even when
                            // parsing fails and the video is dropped.
                            videoInfoMap.put(videoPair.first, videoPair.second);
                        }
                        break;
                }
            }
        }

        // A uid appears here if it kept an audio or a video, so either value below may be null but
        // not both.
        Set<Long> uidKeys = new HashSet<>();
        uidKeys.addAll(audioInfoMap.keySet());
        uidKeys.addAll(videoInfoMap.keySet());

        Map<Long, Map<String, Object>> bundles = new HashMap<>();
        for (final long uid : uidKeys) {
            final AudioInfo audio = audioInfoMap.get(uid);
            final VideoInfo video = videoInfoMap.get(uid);

            // The video stream's mic number wins; the audio one is used only when the uid had no
            // video stream, and -1 is stored if both are missing.
            Integer mic = videoMic.get(uid);
            if (mic == null) {
                mic = audioMic.get(uid);
            }

            final Integer micNum = mic;

            // 只有一条流
            final StreamInfo streamInfo = new StreamInfo(video, audio, 0);
            Map<String, Object> infoBundle = new HashMap<String, Object>() {
                {
                    // Same source preference as for viewers: video first, then audio, else 0.
                    int sv = 0;
                    if (video != null) {
                        sv = video.source;
                    }else if (audio != null) {
                        sv = audio.source;
                    }
                    put(SOURCE, sv);
                    put(MIC_NUM, micNum == null ? -1 : micNum);
                    put(STREAM_INFO, streamInfo);
                }
            };
            bundles.put(uid, infoBundle);
        }
        return bundles;
    }

    /**
     * 解析 转码信息
     */
    private static Map<Long, List<VideoInfo>> parseTransInfos(StreamData[] streams) {
        // uid -> List<VideoInfo>
        Map<Long, List<VideoInfo>> videoInfoMap = new HashMap<>();

        for (StreamData streamData : streams) {
            // Only role 5 video streams are gathered. Unlike the anchor main video, every valid
            // transcode per uid is kept in a list instead of being overwritten.
            if (streamData.role == 5) {

                // 只需要视频流
                if (streamData.mediaType != 2) {
                    continue;
                }

                // 只关注转码流
                Pair<Long, VideoInfo> videoPair = parseVideoInfo(streamData, false);
                if (videoPair != null) {
                    List<VideoInfo> videoList = videoInfoMap.get(videoPair.first);
                    if (videoList == null) {
                        videoList = new ArrayList<>();
                        videoInfoMap.put(videoPair.first, videoList);
                    }
                    // 用uid将所有转码都累计起来
                    videoList.add(videoPair.second);
                }
            }
        }

        return videoInfoMap;
    }

    /**
     * 解析 视频流信息
     *
     * @param streamData 流信息
     * @param verify     是否为观众流
     * @return Pair Of yyUid:UID, VideoInfo {@link VideoInfo}
     */
    private static Pair<Long, VideoInfo> parseVideoInfo(StreamData streamData, boolean verify) {
        // All three early exits return null, and every caller skips a null pair instead of
        // failing.
        if (streamData == null) {
            StreamLog.error(TAG, "服务器返回了错误的视频流信息（主信息错误）: " + streamData);
            return null;
        }

        if (CollectionUtils.isTextEmpty(streamData.data)) {
            StreamLog.error(TAG, "服务器视频数据为null");
            return null;
        }

        JsonParser parser = new JsonParser();
        JsonElement element = parser.parse(streamData.data);

        // The data must contain every key in REQUIRED_VIDEO_KEYS; they are read below with no
        // further null checks.
        if (!CodeRateParser.hasRequiredKeys(element, REQUIRED_VIDEO_KEYS)) {
            StreamLog.error(TAG, "服务器返回了错误的视频流信息（属性信息错误）: " + streamData.data);
            return null;
        }

        String streamName   = streamData.streamName;
        String alias        = streamData.alias;
        String streamKey    = streamData.streamKey;
        long yyUid          = streamData.uid;
        // A non-positive bitrate falls back to fallbackBitrate: bitrate 0 with fallback 800 gives
        // 800.
        int bitrate         = streamData.bitrate > 0 ? streamData.bitrate : streamData.fallbackBitrate;

        JsonObject videoObj     = element.getAsJsonObject();
        int mRate               = videoObj.get("rate").getAsInt();
        int encoderType         = videoObj.get("encoderType").getAsInt();
        int mWidth              = videoObj.get("width").getAsInt();
        int mHeight             = videoObj.get("height").getAsInt();
        int fps                 = videoObj.get("fps").getAsInt();
        // Optional fields default when absent: is_cdn to 0, stage to null.
        int isCdn               = videoObj.get("is_cdn") != null ? videoObj.get("is_cdn").getAsInt() : 0;
        String stage            = videoObj.get("stage") != null ? videoObj.get("stage").getAsString() : null;
        // source
        JsonElement srcElement  = videoObj.get("source");
        int source              = srcElement != null ? srcElement.getAsInt() : 0;
        // hasSource tells a source explicitly sent as 0 apart from a missing source, which also
        // reads as 0.
        boolean hasSource       = srcElement != null;
        // tags
        Set<String> tags        = new HashSet<>();
        JsonElement tagsElement = videoObj.get("tag");
        // Without a tag array the tag set defaults to "mob"; a present but empty array gives an
        // empty set.
        if (tagsElement != null) {
            for (JsonElement tagItem : tagsElement.getAsJsonArray()) {
                tags.add(tagItem.getAsString());
            }
        } else {
            tags.add("mob");
        }
        // buz Info
        BuzInfo buzInfo;
        JsonElement businessInfo = videoObj.get("businessInfo");
        if (businessInfo != null) {
            // lianmaiType and seat become dedicated fields, -1 when absent. Every other
            // businessInfo key goes into ext as its JSON text, so {"seat":2,"room":"a"} gives seat
            // 2, lianmai -1 and room mapped to "\"a\"" with quotes.
            List<String> reqKeys    = CollectionUtils.toList(new String[]{"lianmaiType", "seat"});
            JsonElement lm          = businessInfo.getAsJsonObject().get("lianmaiType");
            JsonElement seat        = businessInfo.getAsJsonObject().get("seat");
            // 连麦属性
            int lianmaiType         = lm != null ? lm.getAsInt() : -1;
            int seatType            = seat != null ? seat.getAsInt() : -1;
            // 额外属性
            Map<String, String> ext = new HashMap<>();
            for (String key : businessInfo.getAsJsonObject().keySet()) {
                if (!reqKeys.contains(key)) {
                    JsonElement jsonElement = businessInfo.getAsJsonObject().get(key);
                    if (jsonElement != null) {
                        ext.put(key, jsonElement.toString());
                    }
                }
            }
            // buz
            buzInfo = new BuzInfo(lianmaiType, seatType, ext);
        } else {
            buzInfo = new BuzInfo(-1, -1);
        }
        // video Gear
        VideoGearInfo vGear;
        JsonElement gearInfo = videoObj.get("gear_info");
        if (gearInfo != null) {
            // 没有就置为默认值
            JsonElement gear = gearInfo.getAsJsonObject().get("gear");
            JsonElement name = gearInfo.getAsJsonObject().get("name");
            JsonElement seq  = gearInfo.getAsJsonObject().get("seq");

            // With gear_info present, missing parts default to -1, "" and -1. If all three are
            // defaults, vGear is null instead of an empty gear.
            int gearStar = gear != null ? gear.getAsInt() : -1;
            String gearName = name != null ? name.getAsString() : "";
            int gearSeq = seq != null ? seq.getAsInt() : -1;
            // 非默认值，解析
            if (gearStar != -1 || !CollectionUtils.isTextEmpty(gearName) || gearSeq != -1) {
                vGear = new VideoGearInfo(gearStar, gearName, gearSeq, mRate);
            } else {
                // 没有就置为null
                vGear = null;
            }
        } else {
            // 没有档位信息时按码率生成默认档位
            int videoCodecId = encoderType != 100 ? 220 : 200;
            VideoQuality videoQuality = MediaConfigDefaults.qualityFor(mRate, videoCodecId);
            int gearStar = 1 + videoQuality.ordinal();
            String gearName = VideoQuality.description(videoQuality);
            int gearSeq = 100 * (1 + videoQuality.ordinal());
            vGear = new VideoGearInfo(gearStar, gearName, gearSeq, mRate);
            StreamLog.info(TAG, "parseVideoInfo fake video gear=" + vGear);
        }

        MixVideoLayout mixVideoLayout;
        JsonElement layoutJosn = videoObj.get("layout");
        // With a layout array the cells are parsed; otherwise a single default cell for this
        // stream's uid is used.
        if (layoutJosn != null) {
            // 有布局信息
            mixVideoLayout = parseLayout(videoObj);
        } else {
            // 构建默认布局
            mixVideoLayout = defaultLayout(yyUid);
        }
        // update time
        long updateTime = streamData.updateTime;
        ThunderInfo thunderInfo;
        if (streamData.thunder != null) {
            String primary = streamData.thunder.primary;
            String secondary = streamData.thunder.secondary;
            thunderInfo = new ThunderInfo(primary, secondary);
        } else {
            thunderInfo = null;
        }
        StreamLineInfo lineInfo = StreamLineInfo.of(streamKey, streamData.extType);
        // The verify flag is passed through unchanged: true for viewer streams, false for anchor
        // and transcoded ones.
        VideoInfo videoInfo = new VideoInfo(streamName, alias, streamKey, updateTime,
                source, hasSource, mWidth, mHeight,
                isCdn, mRate, encoderType, fps,
                bitrate, buzInfo, mixVideoLayout, verify, stage, vGear, tags,
                thunderInfo, lineInfo);

        return new Pair<>(yyUid, videoInfo);
    }

    /**
     * 解析 音频流信息
     *
     * @param streamData 流信息
     * @param verify     是否为观众流
     * @return Pair Of yyUid:UID, AudioInfo {@link AudioInfo}
     */
    private static Pair<Long, AudioInfo> parseAudioInfo(StreamData streamData, boolean verify) {
        // Unlike parseVideoInfo, this never returns null and needs no keys. With empty data,
        // source, isCdn and rate are 0, stage is null and hasSr is false.
        String streamName   = streamData.streamName;
        String alias        = streamData.alias;
        long updateTime     = streamData.updateTime;
        long yyUid          = streamData.uid;
        int bitrate         = streamData.bitrate > 0 ? streamData.bitrate : streamData.fallbackBitrate;

        // parse audio data
        String data     = streamData.data;
        int source      = 0;
        boolean hasSr   = false;
        int isCdn       = 0;
        String stage    = null;
        int rate        = 0;
        if (!CollectionUtils.isTextEmpty(data)) {
            JsonParser parser = new JsonParser();
            // When data is present it must be a JSON object, since getAsJsonObject is called on
            // the parsed element.
            JsonElement element = parser.parse(data);
            if (element != null) {
                JsonObject jsonObject = element.getAsJsonObject();
                if (jsonObject != null) {
                    // read source, is_cdn, stage, rate
                    JsonElement srcElement = jsonObject.get("source");
                    source = srcElement != null ? srcElement.getAsInt() : 0;
                    hasSr  = srcElement != null;
                    isCdn  = jsonObject.get("is_cdn") != null ? jsonObject.get("is_cdn").getAsInt() : 0;
                    stage  = jsonObject.get("stage") != null ? jsonObject.get("stage").getAsString() : null;
                    // Each data field is optional, and an absent one keeps the default set above.
                    rate   = jsonObject.get("rate") != null ? jsonObject.get("rate").getAsInt() : 0;
                }
            }
        }

        // thunder
        ThunderInfo thunderInfo;
        if (streamData.thunder != null) {
            String primary = streamData.thunder.primary;
            String secondary = streamData.thunder.secondary;
            thunderInfo = new ThunderInfo(primary, secondary);
        } else {
            thunderInfo = null;
        }
        StreamLineInfo lineInfo = StreamLineInfo.of(streamData.streamKey, streamData.extType);
        // audio
        AudioInfo audioInfo = new AudioInfo(streamName, alias, streamData.streamKey, source, hasSr, isCdn, updateTime, bitrate, verify, stage, rate, thunderInfo, lineInfo);

        return new Pair<>(yyUid, audioInfo);
    }

    /**
     * 解析 分组 信息
     *
     * @param streams 服务器返回的数据
     * @return {@link GroupInfo}
     */
    private static List<GroupInfo> parseGroupInfos(StreamData[] streams) {
        List<GroupInfo> groupInfos = new ArrayList<>();
        for (StreamData streamData : streams) {
            // Every media type 3 stream becomes a group regardless of its role; its streamName
            // serves as the group name.
            if (streamData.mediaType == 3) {

                String groupName    =  streamData.streamName;
                String groupKey     =  streamData.groupKey;
                int mediaType       =  streamData.mediaType;
                ThunderInfo thunderInfo = null;
                if (streamData.thunder != null) {
                    thunderInfo = new ThunderInfo(streamData.thunder.primary, streamData.thunder.secondary);
                }

                GroupInfo groupInfo = new GroupInfo(groupName, groupKey, mediaType, thunderInfo);
                groupInfos.add(groupInfo);
            }
        }

        return groupInfos;
    }

    /**
     * 解析 视频布局信息
     *
     * @param videoObj 视频信息，包括布局信息
     * @return {@link MixVideoLayout}
     */
    private static MixVideoLayout parseLayout(JsonObject videoObj) {
        JsonElement jVideoHeight    = videoObj.get("layout");
        List<Params> params         = new ArrayList<>();
        JsonArray jsonArray         = jVideoHeight.getAsJsonArray();

        for (JsonElement jsonElement : jsonArray) {
            JsonObject layoutObj = jsonElement.getAsJsonObject();

            int vH = layoutObj.get("w").getAsInt();
            int wH = layoutObj.get("h").getAsInt();
            int x  = layoutObj.get("x").getAsInt();
            int y  = layoutObj.get("y").getAsInt();
            int mic     = layoutObj.get("mic").getAsInt();
            // Each layout entry must have all six keys w, h, x, y, mic and uid.
            long layUid = layoutObj.get("uid").getAsLong();

            params.add(new Params(wH, vH, x, y, mic, layUid));
        }

        // 对 mic 进行排序
        if (CollectionUtils.collectionSize(params) > 1) {
            // Cells are ordered by ascending mic, so mics 2, 0, 1 become 0, 1, 2; lists of zero or
            // one cell are left as they are.
            Collections.sort(params, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return compareByMic((Params)o1, (Params)o2);
                }

                public int compareByMic(Params left, Params right) {
                    return left.mic - right.mic;
                }
            });
        }

        // Both parsed and default layouts use Style.NA; only the cell list differs.
        return new MixVideoLayout(MixVideoLayout.Style.NA, params);
    }

    /**
     * 构建 默认视频布局
     *
     * @param yyUid 用户ID
     * @return {@link MixVideoLayout}
     */
    private static MixVideoLayout defaultLayout(final long yyUid) {
        List<Params> params = new ArrayList<Params>() {
            {
                // The default layout is one cell of zero size and position that carries the
                // stream's uid.
                add(new Params(0, 0, 0, 0, 0, yyUid));
            }
        };

        return new MixVideoLayout(MixVideoLayout.Style.NA, params);
    }
}
