/*
 * Mic-queue event of type 12 that records the acting admin, the target uid and an int pos, from
 * which isMute is derived.
 */
package com.yy.mobile.sdkwrapper.yylive.event;

import java.util.List;

/**
 * An admin controlled the mic (pos != 0: muted).
 */
public class MicSeatUpdate extends MicUpdate {
    private final long admin;
    private final long uid;
    private final int pos;

    public MicSeatUpdate(long topSid, long aSid, String context, long channelId, long topSid2, List<Long> micList, int micTime, long admin, long uid, int pos) {
        super(topSid, aSid, context, channelId, topSid2, micList, micTime);
        this.admin = admin;
        this.uid = uid;
        this.pos = pos;
    }

    @Override
    public int getType() {
        return 12;
    }

    public long getAdmin() {
        return admin;
    }

    public long getUid() {
        return uid;
    }

    public int getPos() {
        return pos;
    }

    /**
     * Alias of getAdmin under the getAdminUid name shared with the other admin-driven mic events.
     */
    public long getAdminUid() { return admin; }

    /**
     * Any non-zero pos means muted: pos 3 gives true and pos 0 gives false.
     */
    public boolean isMute() { return pos != 0; }
}
