/*
 * Mic-queue event of type 22 that records who invited (admin) and who was invited (uid), on top of
 * the MicUpdate fields.
 */
package com.yy.mobile.sdkwrapper.yylive.event;

import java.util.List;

/**
 * An admin invited uid to the mic.
 */
public class MicInviteUpdate extends MicUpdate {
    private final long admin;
    private final long uid;

    public MicInviteUpdate(long topSid, long aSid, String context, long channelId, long topSid2, List<Long> micList, int micTime, long admin, long uid) {
        super(topSid, aSid, context, channelId, topSid2, micList, micTime);
        this.admin = admin;
        this.uid = uid;
    }

    @Override
    public int getType() {
        return 22;
    }

    public long getAdmin() {
        return admin;
    }

    public long getUid() {
        return uid;
    }

    /**
     * Alias of getAdmin, giving the inviting admin under the getter name that the other mic events
     * with an acting admin also use.
     */
    public long getAdminUid() { return admin; }
}
