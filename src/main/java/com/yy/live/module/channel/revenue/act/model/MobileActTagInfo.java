/*
 * Pairs an activity tag with a tag id, but equality and hashing look only at actTag, so it behaves
 * as a map or set key by tag alone.
 */
package com.yy.live.module.channel.revenue.act.model;

public class MobileActTagInfo {
    public static final String TAG_MOBILE_ACT = "tag_ActName";
    public static final String TAG_ID = "tag_ActId";
    public String actTag;
    public String tagId;

    public MobileActTagInfo(String actTag, String tagId) {
        this.actTag = actTag;
        this.tagId = tagId;
    }

    @Override
    public String toString() {
        return "MobileActTagInfo{" +
                "actTag='" + actTag + '\'' +
                ", tagId='" + tagId + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MobileActTagInfo that = (MobileActTagInfo) o;

        // tagId is ignored, so ("a", "1") equals ("a", "2"), and two instances with null actTag
        // are equal.
        return actTag != null ? actTag.equals(that.actTag) : that.actTag == null;

    }

    @Override
    public int hashCode() {
        // A null actTag hashes to 0, which stays consistent with equals treating two null tags as
        // equal.
        int result = actTag != null ? actTag.hashCode() : 0;
        return result;
    }
}
