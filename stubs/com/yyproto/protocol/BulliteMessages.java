// Stand-in for the protocol SDK's user info answers (com.yyproto.protocol.BulliteMessages).
package com.yyproto.protocol;

import com.yyproto.base.BaseProtoEvent;
import java.util.List;
import java.util.Map;

public class BulliteMessages {
    /** Infos of mobile users (each user's properties: name -> bytes), for the query of this context. */
    public static class MobileUserInfoRes extends BaseProtoEvent {
        public int resCode;
        public long uid;
        public String context = "";
        public List<Map<String, byte[]>> userInfos = new java.util.ArrayList<>();

        @Override
        public int getEventType() {
            return 10;
        }
    }
}
