/*
 * Immutable response to setting user artist properties: a long result code plus a string-to-string
 * extension map, kept by reference as passed.
 */
package com.yy.appbase.profile.event;

import java.util.Map;

public class SetUserArtistPropRspEventArgs {

    private final long result;

    private final Map<String, String> extendInfo;

    public SetUserArtistPropRspEventArgs(long result, Map<String, String> extendInfo) {
        this.result = result;
        this.extendInfo = extendInfo;
    }

    public long getResult() {
        return result;
    }

    public Map<String, String> getExtendInfo() {
        return extendInfo;
    }
}
