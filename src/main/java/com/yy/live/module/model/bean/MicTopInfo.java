package com.yy.live.module.model.bean;

/**
 * A user on the channel's mic queue: uid and nickname. mIsActualTimeName marks a name taken from
 * the live mic queue rather than from a cache. Two entries are the same user when their uids are
 * equal.
 */
public class MicTopInfo {
    public long uid;
    public String name;
    public boolean mIsActualTimeName;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MicTopInfo)) return false;
        return uid == ((MicTopInfo) o).uid;
    }

    @Override
    public int hashCode() {
        return Long.valueOf(uid).hashCode();
    }

    @Override
    public String toString() {
        return "MicTopInfo{uid=" + uid + ", name=" + name + ", mIsActualTimeName=" + mIsActualTimeName + '}';
    }
}
