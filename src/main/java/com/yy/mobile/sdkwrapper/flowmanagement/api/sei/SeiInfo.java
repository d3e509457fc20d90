/*
 * Plain data carrier that pairs an anchor uid, a pts and a render stamp with a list of raw SEI
 * payload byte arrays. Its fields are public and can be reassigned.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.api.sei;

import java.util.List;

public class SeiInfo {
    public long anchorUid;
    public int pts;
    public int renderStamp;
    public List<byte[]> seiList;

    public SeiInfo(long anchorUid, int pts, int renderStamp, List<byte[]> seiList) {
        this.anchorUid = anchorUid;
        this.pts = pts;
        this.renderStamp = renderStamp;
        this.seiList = seiList;
    }

    /**
     * List.toString prints each byte[] as its type and identity hash, not its bytes.
     */
    @Override
    public String toString() {
        return "SeiInfo{" +
                "anchorUid=" + anchorUid +
                ", pts=" + pts +
                ", renderStamp=" + renderStamp +
                ", seiList=" + seiList + "}";
    }
}
