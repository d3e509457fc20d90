// Stand-in for the short-video recommend service behind the protocol SDK's service channel: it
// answers the video page's recommend request (SendDataReq: service id, sid, a MobPacket of max 7202,
// min 170 GetSpeedVerHotRecommendVideoListReq) with min 171 GetSpeedVerHotRecommendVideoListResp on
// the same service id, after the current main-thread work (as a server's answer arrives), the
// request's appData kept. The list: the videos of its data file "video_recommend_service.json"
// (beside this class) but the playing one (playingvid), those of the playing video's anchor
// (curAnchorId) first, then the others in the file's order, at most the asked count (all when count
// is 0); result 0 and the file's token.
// The data: {"token": "...", "videos": [{Videoinfo fields: "id", "owneruid", "ownername", "resurl",
// "videoType", "imgUrl", "watchCount", "title", "startTime", "duration", "dpi"}]}.
// It also answers an anchor's works request (max 7202, min 161 QueryAnchorWorksListReq) with min 162
// QueryAnchorWorksListResp: the videos of that anchor in the file's "works" ([{"anchorId",
// "anchorName", "videos": [WorksInfo fields: "id", "resUrl", "videoType", "imageUrl",
// "watchCount", "title", "startTime", "duration"]}]) from the asked offsetRecord, at most the asked
// count (all when 0); result 0, the next offsetRecord, the end flag and the total in extendInfo.
package com.yyproto.api;

import com.google.protobuf.nano.MessageNano;
import com.yy.sv.videoinfo.bean.proto.nano.AnchorWorksList;
import com.yy.sv.videoinfo.bean.proto.nano.SpeedVerHotRecommend;
import com.yy.yyprotocol.base.protos.PMobcli;
import com.yyproto.base.ProtoRequest;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class VideoRecommendServiceStandIn {
    private static JSONObject data;

    private VideoRecommendServiceStandIn() {
    }

    /** Answers a SendDataReq on svc if it carries a recommend request; false when it is none. */
    static boolean answer(ProtoSvc svc, ProtoRequest req) {
        PMobcli.MobPacket packet = TaskServiceStandIn.mobPacket(req);
        if (packet != null && packet.head.maxType.intValue() == AnchorWorksList.QueryAnchorWorksListReq.max
                && packet.head.minType.intValue() == AnchorWorksList.QueryAnchorWorksListReq.min) {
            return works(svc, req, packet);
        }
        if (packet == null || packet.head.maxType.intValue() != SpeedVerHotRecommend.GetSpeedVerHotRecommendVideoListReq.max
                || packet.head.minType.intValue() != SpeedVerHotRecommend.GetSpeedVerHotRecommendVideoListReq.min) {
            return false;
        }
        SpeedVerHotRecommend.GetSpeedVerHotRecommendVideoListReq ask = new SpeedVerHotRecommend.GetSpeedVerHotRecommendVideoListReq();
        try {
            MessageNano.mergeFrom(ask, packet.data);
        } catch (Exception e) {
            return false;
        }
        List<SpeedVerHotRecommend.Videoinfo> own = new ArrayList<>();
        List<SpeedVerHotRecommend.Videoinfo> others = new ArrayList<>();
        JSONArray videos = data().optJSONArray("videos");
        for (int i = 0; videos != null && i < videos.length(); i++) {
            SpeedVerHotRecommend.Videoinfo video = video(videos.optJSONObject(i));
            if (video.id.equals(ask.playingvid)) {
                continue;
            }
            (String.valueOf(ask.curAnchorId).equals(video.owneruid) ? own : others).add(video);
        }
        own.addAll(others);
        List<SpeedVerHotRecommend.Videoinfo> list = ask.count > 0 && own.size() > ask.count ? own.subList(0, ask.count) : own;
        SpeedVerHotRecommend.GetSpeedVerHotRecommendVideoListResp res = new SpeedVerHotRecommend.GetSpeedVerHotRecommendVideoListResp();
        res.result = 0;
        res.token = data().optString("token");
        res.datalist = list.toArray(new SpeedVerHotRecommend.Videoinfo[0]);
        byte[] frame = TaskServiceStandIn.packet(SpeedVerHotRecommend.GetSpeedVerHotRecommendVideoListResp.max,
                SpeedVerHotRecommend.GetSpeedVerHotRecommendVideoListResp.min,
                packet.head.getExtend(TaskServiceStandIn.APP_DATA_KEY), MessageNano.toByteArray(res));
        return TaskServiceStandIn.deliver(svc, (int) req.argLong(0), Collections.singletonList(frame));
    }

    /** Answers an anchor's works request from the file's "works" (see the top). */
    private static boolean works(ProtoSvc svc, ProtoRequest req, PMobcli.MobPacket packet) {
        AnchorWorksList.QueryAnchorWorksListReq ask = new AnchorWorksList.QueryAnchorWorksListReq();
        try {
            MessageNano.mergeFrom(ask, packet.data);
        } catch (Exception e) {
            return false;
        }
        AnchorWorksList.QueryAnchorWorksListResp res = new AnchorWorksList.QueryAnchorWorksListResp();
        res.anchorId = ask.anchorId;
        JSONArray anchors = data().optJSONArray("works");
        JSONArray videos = new JSONArray();
        for (int i = 0; anchors != null && i < anchors.length(); i++) {
            if (anchors.optJSONObject(i).optLong("anchorId") == ask.anchorId) {
                res.anchorName = anchors.optJSONObject(i).optString("anchorName");
                videos = anchors.optJSONObject(i).optJSONArray("videos");
            }
        }
        int end = ask.count > 0 ? Math.min(videos.length(), ask.offsetRecord + ask.count) : videos.length();
        List<AnchorWorksList.WorksInfo> list = new ArrayList<>();
        for (int i = ask.offsetRecord; i < end; i++) {
            list.add(work(videos.optJSONObject(i)));
        }
        res.dataList = list.toArray(new AnchorWorksList.WorksInfo[0]);
        res.offsetRecord = Math.max(end, ask.offsetRecord);
        res.offsetSq = ask.offsetSq;
        res.offsetBright = ask.offsetBright;
        res.offsetUpload = ask.offsetUpload;
        res.endFlag = end >= videos.length() ? AnchorWorksList.QueryAnchorWorksListResp.END
                : AnchorWorksList.QueryAnchorWorksListResp.NOT_END;
        res.extendInfo = Collections.singletonMap("total", String.valueOf(videos.length()));
        byte[] frame = TaskServiceStandIn.packet(AnchorWorksList.QueryAnchorWorksListResp.max,
                AnchorWorksList.QueryAnchorWorksListResp.min,
                packet.head.getExtend(TaskServiceStandIn.APP_DATA_KEY), MessageNano.toByteArray(res));
        return TaskServiceStandIn.deliver(svc, (int) req.argLong(0), Collections.singletonList(frame));
    }

    private static AnchorWorksList.WorksInfo work(JSONObject w) {
        AnchorWorksList.WorksInfo work = new AnchorWorksList.WorksInfo();
        work.id = w.optString("id");
        work.resUrl = w.optString("resUrl");
        work.videoType = w.optString("videoType");
        work.imageUrl = w.optString("imageUrl");
        work.watchCount = w.optString("watchCount");
        work.title = w.optString("title");
        work.startTime = w.optString("startTime");
        work.duration = w.optString("duration");
        return work;
    }

    private static SpeedVerHotRecommend.Videoinfo video(JSONObject v) {
        SpeedVerHotRecommend.Videoinfo video = new SpeedVerHotRecommend.Videoinfo();
        if (v == null) {
            return video;
        }
        video.id = v.optString("id");
        video.owneruid = v.optString("owneruid");
        video.ownername = v.optString("ownername");
        video.resurl = v.optString("resurl");
        video.videoType = v.optString("videoType");
        video.imgUrl = v.optString("imgUrl");
        video.watchCount = v.optString("watchCount");
        video.title = v.optString("title");
        video.startTime = v.optString("startTime");
        video.duration = v.optString("duration");
        video.dpi = v.optString("dpi");
        return video;
    }

    private static synchronized JSONObject data() {
        if (data == null) {
            try {
                data = StreamServiceStandIn.read("video_recommend_service.json");
            } catch (Exception e) {
                data = new JSONObject();
            }
        }
        return data;
    }
}
