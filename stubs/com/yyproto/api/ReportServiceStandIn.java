// Stand-in for the report service behind the protocol SDK's service channel: a report (SendDataReq
// of a MobPacket 3300/1: type, channel, the reason's style, the reported uid, the content JSON, the
// anchor's and the product's JSON, an extend map) is answered 3300/2, the request's appData kept,
// after the current main-thread work: code 0, "举报成功" and the report's id (the content's "id",
// which names the reporter and the reported user) when that report with that reason is new; code 1,
// "重复举报", when it was taken before; code -1 for a report whose content names no id.
package com.yyproto.api;

import com.google.gson.JsonParser;
import com.yy.base.yyprotocol.MarshalContainer;
import com.yy.base.yyprotocol.Pack;
import com.yy.base.yyprotocol.Unpack;
import com.yy.yyprotocol.base.protos.PMobcli;
import com.yyproto.base.ProtoRequest;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

final class ReportServiceStandIn {
    static final int MAX = 3300;

    /** The reports taken: each its id and reason style. */
    private static final Set<String> taken = new HashSet<>();

    private ReportServiceStandIn() {
    }

    /** Answers a SendDataReq on svc if it carries a report; false when it is none. */
    static boolean answer(ProtoSvc svc, ProtoRequest req) {
        PMobcli.MobPacket packet = TaskServiceStandIn.mobPacket(req);
        if (packet == null || packet.head.maxType.intValue() != MAX || packet.head.minType.intValue() != 1) {
            return false;
        }
        Unpack in = new Unpack(packet.data);
        in.popUint32();
        in.popUint32();
        long style = in.popUint32().longValue();
        in.popUint32();
        String id;
        try {
            id = new JsonParser().parse(in.popString()).getAsJsonObject().get("id").getAsString();
        } catch (RuntimeException e) {
            id = "";
        }
        int code;
        synchronized (taken) {
            code = id.isEmpty() ? -1 : taken.add(id + "/" + style) ? 0 : 1;
        }
        Map<String, String> data = new HashMap<>();
        data.put("id", id);
        Pack body = new Pack().push(code).push(code == 0 ? "举报成功" : code == 1 ? "重复举报" : "举报内容有误");
        MarshalContainer.marshalMapStringString(body, data);
        byte[] frame = TaskServiceStandIn.packet(MAX, 2, packet.head.getExtend(TaskServiceStandIn.APP_DATA_KEY), body.toBytes());
        return TaskServiceStandIn.deliver(svc, (int) req.argLong(0), Collections.singletonList(frame));
    }
}
