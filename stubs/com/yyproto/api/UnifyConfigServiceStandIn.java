// Stand-in for the unify config service behind the protocol SDK's service channel: it answers the
// config request that the app sends there (SendDataReq: service id, sid, a MobPacket of max 3314,
// min 1: bss code, bss version, bss mode, the client's version, os, market, net, isp, model and an
// extend map) with the config of that bss code in its data file "unify_config.json" beside this
// class, as 3314/2 (result 0, the bss code, the data's version of it, the asked mode, its configs, no
// deletes, the request's extend map), the request's appData kept, after the current main-thread
// work. A bss code that the data lacks is answered result 1 with no configs.
// The data: {"bss code": {"version": n, "configs": {"key": "value"}}}.
package com.yyproto.api;

import com.yy.base.yyprotocol.Int64;
import com.yy.base.yyprotocol.MarshalContainer;
import com.yy.base.yyprotocol.Pack;
import com.yy.base.yyprotocol.Uint32;
import com.yy.base.yyprotocol.UnmarshalContainer;
import com.yy.base.yyprotocol.Unpack;
import com.yy.yyprotocol.base.protos.PMobcli;
import com.yyproto.base.ProtoRequest;

import org.json.JSONObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

final class UnifyConfigServiceStandIn {
    static final int MAX = 3314;

    private static JSONObject data;

    private UnifyConfigServiceStandIn() {
    }

    /** Answers a SendDataReq on svc if it carries a config request; false when it is none. */
    static boolean answer(ProtoSvc svc, ProtoRequest req) {
        PMobcli.MobPacket packet = TaskServiceStandIn.mobPacket(req);
        if (packet == null || packet.head.maxType.intValue() != MAX || packet.head.minType.intValue() != 1) {
            return false;
        }
        Unpack in = new Unpack(packet.data);
        String bssCode = in.popString();
        in.popInt64();
        String mode = in.popString();
        for (int i = 0; i < 7; i++) {
            in.popString();
        }
        Map<String, String> extend = new HashMap<>();
        UnmarshalContainer.unmarshalMapStringString(in, extend);

        JSONObject config = data().optJSONObject(bssCode);
        Map<String, String> configs = new HashMap<>();
        JSONObject values = config == null ? null : config.optJSONObject("configs");
        for (Iterator<String> keys = values == null ? Collections.<String>emptyIterator() : values.keys(); keys.hasNext(); ) {
            String key = keys.next();
            configs.put(key, values.optString(key));
        }
        Pack body = new Pack().push(new Uint32(config == null ? 1 : 0)).push(bssCode)
                .push(new Int64(config == null ? 0 : config.optLong("version"))).push(mode);
        MarshalContainer.marshalMapStringString(body, configs);
        MarshalContainer.marshalMapStringString(body, new HashMap<String, String>());
        MarshalContainer.marshalMapStringString(body, extend);
        byte[] frame = TaskServiceStandIn.packet(MAX, 2, packet.head.getExtend(TaskServiceStandIn.APP_DATA_KEY), body.toBytes());
        return TaskServiceStandIn.deliver(svc, (int) req.argLong(0), Collections.singletonList(frame));
    }

    private static synchronized JSONObject data() {
        if (data == null) {
            try {
                data = StreamServiceStandIn.read("unify_config.json");
            } catch (Exception e) {
                data = new JSONObject();
            }
        }
        return data;
    }
}
