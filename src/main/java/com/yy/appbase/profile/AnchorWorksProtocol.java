/*
 * Pairs the QueryAnchorWorksListReq request type with its QueryAnchorWorksListResp response type
 * in ProtosMapper when registerProtocols is called.
 */
package com.yy.appbase.profile;

import com.yy.sv.videoinfo.bean.proto.nano.AnchorWorksList;
import com.yy.yyprotocol.base.ProtosMapper;

public class AnchorWorksProtocol {
    private static final String TAG = "AnchorWorksProtocol";

    public static void registerProtocols() {
        ProtosMapper.add(AnchorWorksList.QueryAnchorWorksListReq.class, AnchorWorksList.QueryAnchorWorksListResp.class);
    }
}
