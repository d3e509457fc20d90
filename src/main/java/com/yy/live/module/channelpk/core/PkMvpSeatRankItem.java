/*
 * Describes one seat in a PK MVP ranking: user id, rank, avatar URL, nickname, and flags for team,
 * MVP, failure, first rank, self, special and guardian. Most flags are plain public fields set by
 * whoever builds the item. Only isMyself() computes a value: it compares uid with the logged-in
 * user's id and stores the answer in isMySelf.
 */
package com.yy.live.module.channelpk.core;

import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil;

public class PkMvpSeatRankItem {
    public long uid;
    public int rank;
    /**
     * headUrl and nick start as empty strings, so equals can call equals on them unless a caller
     * assigns null.
     */
    public String headUrl = "";
    public boolean isOurTeam;
    public boolean isMvp = false;
    public boolean isFailed = false;
    public String nick = "";
    public boolean isFirstRank = false;
    /**
     * isMyself() overwrites this field on every call, so a value assigned directly lasts only
     * until the next call.
     */
    public boolean isMySelf = false;
    public boolean isSpecial = false;
    public boolean isGuardian = false;

    public PkMvpSeatRankItem() {
    }

    public String getHeadImageUrl() {
        return headUrl;
    }

    public boolean isMyself() {
        // A uid of 0 never counts as self, even when getUid() also returns 0.
        if (uid != 0 && uid == LoginUtil.INSTANCE.getUid()) {
            isMySelf = true;
        } else {
            isMySelf = false;
        }
        return isMySelf;
    }

    public boolean isOurTeam() {
        return isOurTeam;
    }

    public int rankNum() {
        return rank;
    }

    public boolean isFailed() {
        return isFailed;
    }

    public boolean isMvp() {
        return isMvp;
    }

    public boolean isFirstRank() {
        return isFirstRank;
    }

    /**
     * Two items are equal only when every compared field matches, including the cached isMySelf.
     * Compare items after isMyself() has run on both of them or on neither, otherwise two items
     * for the same user can differ.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PkMvpSeatRankItem item = (PkMvpSeatRankItem) o;

        if (uid != item.uid) return false;
        if (rank != item.rank) return false;
        if (isOurTeam != item.isOurTeam) return false;
        if (isMvp != item.isMvp) return false;
        if (isFailed != item.isFailed) return false;
        if (isFirstRank != item.isFirstRank) return false;
        if (isMySelf != item.isMySelf) return false;
        if (isSpecial != item.isSpecial) return false;
        if (isGuardian != item.isGuardian) return false;
        if (!headUrl.equals(item.headUrl)) return false;
        return nick.equals(item.nick);

    }

    @Override
    public String toString() {
        return "PkMvpSeatRankItem{" +
                "uid=" + uid +
                ", rank=" + rank +
                ", headUrl='" + headUrl + '\'' +
                ", isOurTeam=" + isOurTeam +
                ", isMvp=" + isMvp +
                ", isFailed=" + isFailed +
                ", nick='" + nick + '\'' +
                ", isFirstRank=" + isFirstRank +
                ", isMySelf=" + isMySelf +
                '}';
    }
}
