/*
 * Describes a stream group. Equality and hashing use name, key and type, so a group is identified
 * without its thunder place.
 */
package tv.athena.live.streamaudience.model;

import java.util.Objects;

/**
 * A stream group (a mixed group of streams): its name, key, media type and thunder place.
 */
public class GroupInfo implements Cloneable {
    public final String name;
    public final String groupKey;
    public final int type;
    public final ThunderInfo thunderInfo;

    public GroupInfo(String name, String groupKey, int type, ThunderInfo thunderInfo) {
        this.name = name;
        this.groupKey = groupKey;
        this.type = type;
        this.thunderInfo = thunderInfo;
    }

    @Override
    public GroupInfo clone() {
        // The copy shares the same ThunderInfo object.
        return new GroupInfo(name, groupKey, type, thunderInfo);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GroupInfo)) return false;
        GroupInfo g = (GroupInfo) o;
        // thunderInfo is ignored, so groups that differ only in thunder place are equal and a set
        // such as RadioPlayer's keeps one of them.
        return type == g.type && Objects.equals(name, g.name) && Objects.equals(groupKey, g.groupKey);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares.
        return Objects.hash(name, groupKey, type);
    }

    @Override
    public String toString() {
        return "GroupInfo{name=" + name + ", groupKey=" + groupKey + ", type=" + type + '}';
    }
}
