// Stand-in for the protocol SDK's user info answers (com.yyproto.protocol.BulliteMessages).
package com.yyproto.protocol;

import com.yyproto.base.bgg;
import com.yy.mobile.bizmodel.channel.ImUserProps;
import java.util.List;

public class BulliteMessages {
    /** Infos of mobile users, for the query of this context. */
    public static class MobileUserInfoRes extends bgg {
        public int resCode;
        public long uid;
        public String context = "";
        public List<ImUserProps> userInfos = new java.util.ArrayList<>();

        @Override
        public int getEventType() {
            return 10;
        }
    }
}
