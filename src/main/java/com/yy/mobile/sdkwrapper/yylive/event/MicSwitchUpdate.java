/*
 * Mic-queue event of type 7 recording the admin who doubled a user's time, that user's uid and his
 * position pos in the queue.
 */
package com.yy.mobile.sdkwrapper.yylive.event;

import java.util.List;

/**
 * An admin doubled the mic time of the user at pos.
 */
public class MicSwitchUpdate extends MicUpdate {
    private final long admin;
    private final long uid;
    private final int pos;

    public MicSwitchUpdate(long topSid, long aSid, String context, long channelId, long topSid2, List<Long> micList, int micTime, long admin, long uid, int pos) {
        super(topSid, aSid, context, channelId, topSid2, micList, micTime);
        this.admin = admin;
        this.uid = uid;
        this.pos = pos;
    }

    @Override
    public int getType() {
        return 7;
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
     * Alias of getAdmin, exposed as getAdminUid like the other mic events that name an acting
     * admin.
     */
    public long getAdminUid() { return admin; }
}
