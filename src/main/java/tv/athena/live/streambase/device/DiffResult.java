package tv.athena.live.streambase.device;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * How a new set differs from an old one: the old items with no match (removed), the new items
 * with no match (added) and the old items that have a match (updated: candidates for a change).
 */
public class DiffResult<T> {
    public final Set<T> removed = new LinkedHashSet<>();
    public final Set<T> added = new LinkedHashSet<>();
    public final Set<T> updated = new LinkedHashSet<>();

    @Override
    public String toString() {
        return "DiffResult{removed=" + removed + ", added=" + added + ", updated=" + updated + '}';
    }
}
