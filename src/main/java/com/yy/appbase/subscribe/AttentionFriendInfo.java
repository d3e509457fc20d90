/*
 * Holds one followed friend's uid, name, portrait and a reserve string. Equality and hashing look
 * only at uid, so two instances with the same uid but different names count as duplicates in sets
 * and as the same map key.
 */
package com.yy.appbase.subscribe;

public class AttentionFriendInfo {
    public long uid;
    public String name;
    public String portraitUrl;
    public int portraitIndex;
    public String reserve;

    @Override
    public String toString() {
        return "AttentionFriendInfo{" +
                "portraitUrl='" + portraitUrl + '\'' +
                ", portraitIndex=" + portraitIndex + '\'' +
                ", name='" + name + '\'' +
                ", uid=" + uid +
                ", reserve=" + reserve +
                '}';
    }

    @Override
    public int hashCode() {
        // Hashes the boxed uid so the hash agrees with equals, which compares uid alone.
        return Long.valueOf(this.uid).hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj){
            return true;
        }
        if (obj == null || getClass() != obj.getClass()){
            return false;
        }
        AttentionFriendInfo other = (AttentionFriendInfo) obj;

        if(this.uid == other.uid) {
            return true;
        }
        return false;
    }
}
