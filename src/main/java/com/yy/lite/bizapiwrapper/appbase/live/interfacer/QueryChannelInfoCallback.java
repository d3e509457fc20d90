/*
 * Receives the result of a channel-info query: either a list of MyChannelInfo or a failure with no
 * details.
 */
package com.yy.lite.bizapiwrapper.appbase.live.interfacer;

import com.garvato.core.profile.MyChannelInfo;

import java.util.List;

public interface QueryChannelInfoCallback {
    void onSuccess(List<MyChannelInfo> listData);

    void onFailure();
}
