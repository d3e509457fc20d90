/*
 * Queries channel or user uid lists through YYSdk.queryInfo and decodes the returned bytes into a
 * uid list plus a total. query picks the decoder by invokeType: channel lists carry their own
 * total, user lists always report total 0, and any other type returns an empty list without
 * calling the SDK.
 */
package com.yy.mobile.sdkwrapper.yylive;

import androidx.annotation.NonNull;

import com.yyproto.api.QueryInfoResult;
import com.yyproto.jni.YYSdk;

import java.util.ArrayList;
import java.util.List;

public class ChannelQueryResult {

    public static final int TYPE_CHANNEL_LIST = 1;
    public static final int TYPE_USER_LIST = 2;

    private final List<Long> uidList;
    private final int total;

    public ChannelQueryResult(@NonNull List<Long> uidList, int total) {
        this.uidList = uidList;
        this.total = total;
    }

    @NonNull
    public List<Long> getUidList() {
        return uidList;
    }

    public int getTotal() {
        return total;
    }

    /**
     * invokeType is passed on as queryInfo's second argument, so the two TYPE_ constants double as
     * the SDK query codes; for example query(2, sid) unmarshalls a UserListInfo and returns its
     * uids with total 0.
     */
    public static ChannelQueryResult query(int invokeType, long param) {
        switch (invokeType) {
            case TYPE_CHANNEL_LIST: {
                byte[] data = YYSdk.queryInfo(1, TYPE_CHANNEL_LIST, param);
                QueryInfoResult.ChannelListInfo resp = new QueryInfoResult.ChannelListInfo();
                resp.unmarshall(data);
                return new ChannelQueryResult(resp.uids, resp.total);
            }
            case TYPE_USER_LIST: {
                byte[] data = YYSdk.queryInfo(1, TYPE_USER_LIST, param);
                QueryInfoResult.UserListInfo resp = new QueryInfoResult.UserListInfo();
                resp.unmarshall(data);
                return new ChannelQueryResult(resp.uids, 0);
            }
            default: {
                return new ChannelQueryResult(new ArrayList<Long>(), 0);
            }
        }
    }

}
