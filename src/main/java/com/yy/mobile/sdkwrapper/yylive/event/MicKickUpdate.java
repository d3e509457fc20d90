/*
 * Mic-queue event of type 11 that records the admin who dragged a user onto the mic and that
 * user's uid, alongside the MicUpdate fields.
 */
package com.yy.mobile.sdkwrapper.yylive.event;

import java.util.List;

/**
 * An admin dragged uid onto the mic.
 */
public class MicKickUpdate extends MicUpdate {
    private final long admin;
    private final long uid;

    public MicKickUpdate(long topSid, long aSid, String context, long channelId, long topSid2, List<Long> micList, int micTime, long admin, long uid) {
        super(topSid, aSid, context, channelId, topSid2, micList, micTime);
        this.admin = admin;
        this.uid = uid;
    }

    @Override
    public int getType() {
        return 11;
    }

    public long getAdmin() {
        return admin;
    }

    public long getUid() {
        return uid;
    }

    /**
     * Alias of getAdmin, matching the getAdminUid name shared by the other mic events that carry
     * an acting user.
     */
    public long getAdminUid() { return admin; }
}
